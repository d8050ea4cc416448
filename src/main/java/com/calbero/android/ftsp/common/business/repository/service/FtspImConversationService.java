/*
 * Shared access point for stored IM conversations, wrapping the DAO that DaoManager returns for
 * the application context. getInstance creates the single instance lazily, using double-checked
 * locking on a volatile field. The saveOrUpdate overloads insert when the DAO finds no row for the
 * conversation id and update otherwise; the single-item overloads log any exception and return
 * false. Reads return the DAO's recent-conversation list, optionally filtered to
 * SpecialConversationId entries. Helper methods lower unread counts for fixed notification keys.
 */
package com.calbero.android.ftsp.common.business.repository.service;

import android.content.Context;

import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.FtspImConversationDAO;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.im.bean.SpecialConversationId;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FtspImConversationService {

    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed instance.
     */
    private static volatile FtspImConversationService sInstance;
    private FtspImConversationDAO mFtspImConversationDAO;

    private FtspImConversationService(Context context) {
        mFtspImConversationDAO = DaoManager.getImConversationDAO(context);
    }

    /**
     * 获取这个类的实例
     * @return FtspImConversationService对象
     */
    public static FtspImConversationService getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (sInstance == null) {
            synchronized (FtspImConversationService.class) {
                if (sInstance == null) {
                    sInstance = new FtspImConversationService(SysApplication.getInstance());
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存或更新
     * @param bean bean
     */
    public boolean saveOrUpdate(FtspImConversationVO bean) {
        boolean result = false;
        try {
            // The row for this id is deleted before the lookup, so the update branch runs only if
            // a row with that id is still present after the delete.
            mFtspImConversationDAO.deleteByKey(bean.getConversationId());
            if (mFtspImConversationDAO.findByConversationId(bean.getConversationId()) == null) {
                result = mFtspImConversationDAO.insertImConversationBean(bean);
            } else {
                result = mFtspImConversationDAO.updateImConversationBean(bean, true);
            }
        } catch (Exception e) {
            FtspLog.error("保存或更新失败", e);
        }

        return result;
    }

    /**
     * 保存或更新
     * @param beans 要保存或更新的数据
     */
    public void saveOrUpdate(List<FtspImConversationVO> beans) {
        // Each bean is saved on its own. A failure is logged inside saveOrUpdate and the loop
        // moves on, and the per-item results are discarded.
        for (FtspImConversationVO bean : beans) {
            saveOrUpdate(bean);
        }
    }

    /**
     * 保存或更新, 已有的会话按isUpdateUnreadCount决定是否更新未读数
     */
    public boolean saveOrUpdate(FtspImConversationVO bean, boolean isUpdateUnreadCount) {
        boolean result = false;
        try {
            // Unlike the single-argument overload, nothing is deleted first, so an existing row is
            // updated and isUpdateUnreadCount decides whether its unread count changes.
            if (mFtspImConversationDAO.findByConversationId(bean.getConversationId()) == null) {
                result = mFtspImConversationDAO.insertImConversationBean(bean);
            } else {
                result = mFtspImConversationDAO.updateImConversationBean(bean, isUpdateUnreadCount);
            }
        } catch (Exception e) {
            FtspLog.error("保存或更新失败", e);
        }
        return result;
    }

    public FtspImConversationVO findConversationById(String conversationId) {
        return mFtspImConversationDAO.findByConversationId(conversationId);
    }

    /**
     * 与该用户的单聊会话, 没有时为null
     */
    public FtspImConversationVO findChatConversationByMtNo(FtspInfraUserVO user) {
        // Returns the first matching chat. mtNos is split on commas and compared by exact string,
        // so for mtNos "a,b" a user whose mtNo is "b" matches, but " b" with a leading space would
        // not.
        for (FtspImConversationVO conversation : queryRecentConversations()) {
            if ("chat".equals(conversation.getType()) && conversation.getMtNos() != null
                    && Arrays.asList(conversation.getMtNos().split(",")).contains(user.getMtNo())) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * 设置会话的未读数
     */
    public boolean updateConversationMessageCount(String conversationId, int count) {
        // Only the id and count are set on a new bean, and true is passed as the same unread-count
        // flag the saveOrUpdate overloads use, so the count is written for that id.
        FtspImConversationVO bean = new FtspImConversationVO();
        bean.setConversationId(conversationId);
        bean.setCount(count);
        return mFtspImConversationDAO.updateImConversationBean(bean, true);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        mFtspImConversationDAO.deleteAllImConversationBean();
    }

    /**
     * 查询所有最近联系人
     * @return List<FtspImConversationVO>
     */
    public List<FtspImConversationVO> queryRecentConversations() {
        return mFtspImConversationDAO.queryRecentConversation();
    }


    /**
     * 最近会话; 代账已停用(isAgentStopped)时只留下系统通知类会话
     */
    public List<FtspImConversationVO> queryRecentConversations(boolean isAgentStopped) {
        List<FtspImConversationVO> conversations = queryRecentConversations();
        // When the agent is not stopped, the DAO list is returned unfiltered.
        if (!isAgentStopped) {
            return conversations;
        }
        List<FtspImConversationVO> notifications = new ArrayList<>();
        for (FtspImConversationVO conversation : conversations) {
            // A conversation is kept when its id equals the id of any SpecialConversationId value,
            // and the DAO's order is preserved.
            for (SpecialConversationId id : SpecialConversationId.values()) {
                if (id.getId().equals(conversation.getConversationId())) {
                    notifications.add(conversation);
                }
            }
        }
        return notifications;
    }

    /**
     * 获取未读总数
     * @return int
     */
    public int getUnreadCount() {
        return mFtspImConversationDAO.findUnreadCount();
    }


    /**
     * 减少消息通知的未读数
     */
    public void decreaseXtxxCount () {
        // Each decrease method passes one fixed key string to the same DAO call and differs from
        // the others only in that key.
        mFtspImConversationDAO.decreaseUnreadCountByKey("xxtx");
    }

    /**
     * 减少签到通知的未读数
     */
    public void decreaseQdtzCount() {
        mFtspImConversationDAO.decreaseUnreadCountByKey("qdtz");
    }

    /**
     * 减少收费确认通知的未读数
     */
    public void decreaseSfqrCount() {
        mFtspImConversationDAO.decreaseUnreadCountByKey("sfqr");
    }

    /**
     * 减少认证结果确认通知的未读数
     */
    public void decreaseRzseqrCount() {
        mFtspImConversationDAO.decreaseUnreadCountByKey("rzseqr");
    }

    /**
     * 减少核算期间确认通知的未读数
     */
    public void decreaseHsqjqrCount() {
        mFtspImConversationDAO.decreaseUnreadCountByKey("hsqjqr");
    }
}
