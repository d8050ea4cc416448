/*
 * Keeps IM conversation records in local storage through a DAO, with no network calls. A single
 * instance is created lazily and bound to the Context from its first getInstance call; the DAO
 * comes from DaoManager for that Context. saveOrUpdate checks whether a conversationId is already
 * stored and then inserts or updates, and the list and default-flag overloads all pass through
 * that check. clearData empties both the stored records and the in-memory IMConversationCache.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;

import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.cache.im.IMConversationCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.FtspImConversationDAO;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.List;

public class FtspImConversationService extends AbstractBaseAppService {
	private static final FtspLog log = FtspLog
			.getFtspLogInstance(FtspImConversationService.class);

	/**
	 * Stays null until the first getInstance call, which fixes the Context and DAO for the life of
	 * the process.
	 */
	private static FtspImConversationService instance;

	private FtspImConversationDAO ftspImConversationDAO;

	private Context mContext;

	private FtspImConversationService(Context context) {
		mContext = context;
		// The DAO is fetched once here, and every method below shares it.
		ftspImConversationDAO = DaoManager.getImConversationDAO(mContext);
	}

	/**
	 * 线程安全的getInstance方法, 以便处理多线程场景
	 * 
	 * @return
	 */

	public static FtspImConversationService getInstance(Context context) {
		if (instance == null) {
			synchronized (FtspImConversationService.class) {
				if (instance == null) {
					// Only the first caller's context is kept. The context passed on any later
					// call is ignored.
					instance = new FtspImConversationService(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 查询最近会话
	 * 
	 * @return
	 */
	public List<FtspImConversationVO> queryRecentConversations() {
		List<FtspImConversationVO> ftspImConversationVOs = ftspImConversationDAO
				.queryRecentConversation();

		return ftspImConversationVOs;
	}

	/**
	 * 根据conversationId获取
	 * 
	 * @param conversationId
	 * @return
	 */
	public FtspImConversationVO findConversationById(String conversationId) {
		return ftspImConversationDAO.findByConversationId(conversationId);
	}

	/**
	 * 保存或更新Im会话 保存或更新
	 * 
	 * @param conversationVO
	 * @return
	 */
	public boolean saveOrUpdate(FtspImConversationVO conversationVO,
			boolean isUpdateUnreadCount) {
		// It stays false if the lookup, insert or update throws, because the exception is logged
		// and swallowed.
		boolean isSuccess = false;
		try {
			FtspImConversationDAO dao = ftspImConversationDAO;
			FtspImConversationVO existedVO = dao
					.findByConversationId(conversationVO.getConversationId());
			// The existing row is found by conversationId, so two VOs with the same id update one
			// record rather than adding a second.
			if (existedVO == null) {
				// 如果数据库中原来不存在，则新建即可
				isSuccess = dao.insertImConversationBean(conversationVO);

			} else {
				// 如果原来存在，直接按照conversationId更新Conversation即可
				isSuccess = dao.updateImConversationBean(conversationVO,
						isUpdateUnreadCount);
			}

		} catch (Exception e) {
			log.error("保存或更新失败", e);
		}
		return isSuccess;
	}

	/**
	 * 保存或更新，同时更新未读数
	 * 
	 * @param conversationVO
	 * @return
	 */
	public boolean saveOrUpdate(FtspImConversationVO conversationVO) {
		// Passes true, so by default the update path also writes the unread count.
		return saveOrUpdate(conversationVO, true);

	}

	/**
	 * 批量保存或更新会话列表
	 * 
	 * @param conversationList
	 * @param isUpdateUnreadCount
	 */
	public void saveOrUpdate(List<FtspImConversationVO> conversationList,
			boolean isUpdateUnreadCount) {
		// Each item is saved on its own and its boolean result is dropped. A failure on one item
		// does not stop the rest, and a null list throws before the loop starts.
		for (FtspImConversationVO tmpVO : conversationList) {
			saveOrUpdate(tmpVO, isUpdateUnreadCount);
		}
	}

	/**
	 * 批量保存或更新会话列表，同时更新未读数
	 * 
	 * @param conversationList
	 */
	public void saveOrUpdate(List<FtspImConversationVO> conversationList) {
		saveOrUpdate(conversationList, true);
	}

	/**
	 * 退出时清除数据
	 */
	public void clearData() {
		// The stored rows are deleted first, then the in-memory cache is cleared.
		ftspImConversationDAO.deleteAllImConversationBean();
		// 清除缓存中的数据
		IMConversationCache.clear();
	}

	/**
	 * 更新会话包含的消息条数
	 * 
	 * @param conversationId
	 * @param count
	 */
	public boolean updateConversationMessageCount(String conversationId, int count) {
		// A fresh bean with only the conversationId and count set is passed to update with the
		// flag true; nothing is read from the existing row first.
		FtspImConversationVO bean = new FtspImConversationVO();
		bean.setConversationId(conversationId);
		bean.setCount(count);
		boolean b=ftspImConversationDAO.updateImConversationBean(bean, true);
		return b;
	}
	/**
	 * 获取本地消息未读数
	 */
	public int getUnreadCount(){
		return ftspImConversationDAO.findUnreadCount();
	}
}
