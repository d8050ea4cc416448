/*
 * Declares operations on FtspImConversationVO records: single and list insert, deleting every row,
 * an update that takes an autoRead flag, lookup by conversation id, two list queries and an unread
 * count.
 */
package com.calbero.android.ftsp.common.dao;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;

import java.util.List;

public interface FtspImConversationDAO {
    boolean insertImConversationBean(FtspImConversationVO bean);

    boolean insertImConversationBean(List<FtspImConversationVO> beans);

    boolean deleteAllImConversationBean();

    boolean updateImConversationBean(FtspImConversationVO bean, boolean autoRead);

    FtspImConversationVO findByConversationId(String id);

    List<FtspImConversationVO> queryRecentConversation();

    List<FtspImConversationVO> queryImConversationBean();

    int findUnreadCount();
}
