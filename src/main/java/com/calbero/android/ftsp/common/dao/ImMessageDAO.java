package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.bean.im.FtspImMessage;

import java.util.List;

/**
 * Message lookups always pair msgId with conversationId rather than using msgId alone. The paged
 * finder takes its timestamp as a String, and its page size is not a parameter.
 */
public interface ImMessageDAO {

    /**
     * 添加消息到数据库 文本消息。
     *
     * @param msg
     */
    int insert(FtspImMessage msg);

    /**
     * 更新消息状态
     *
     */
    int update(FtspImMessage msg);

    /**
     * @param msgId
     * @param conversationId
     * @return
     */
    FtspImMessage findByMsgIdAndConversationId(String msgId,
                                                        String conversationId);

    /**
     * <br>查询所有消息</br>
     * @param conversationId
     * @return
     */
    List<FtspImMessage> findByConversationId(String conversationId);

    /**
     * <br>查询指定数量消息</br>
     * @param conversationId
     * @param timestamp
     * @return
     */
    List<FtspImMessage> findByConversationIdAndTimestampAndLimit(String conversationId,
                                                                          String timestamp);

    /**
     * 删除所有消息
     */
    void deleteAll();
}
