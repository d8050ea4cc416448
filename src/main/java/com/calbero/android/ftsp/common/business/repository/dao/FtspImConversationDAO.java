/*
 * Declares storage operations for conversation records keyed by conversation id: lookup, recent
 * listing, insert, update, deletion and unread-count bookkeeping.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;

import java.util.List;

public interface FtspImConversationDAO  {
    FtspImConversationVO findByConversationId(String conversationId);

    List<FtspImConversationVO> queryRecentConversation();

    boolean deleteByKey(String conversationId);

    void deleteAllImConversationBean();

    boolean insertImConversationBean(FtspImConversationVO imConversationBean);

    /**
     * The flag lets each caller choose whether this update also resets the unread count.
     */
    boolean updateImConversationBean(FtspImConversationVO imConversationBean, boolean isResetUnreadCount);

    int findUnreadCount();

    void decreaseUnreadCountByKey(String conversationId);
}
