/*
 * Syncs server notification messages into a local store and reports results to an Android Handler.
 * The class is a lazily created singleton that keeps the first Context it is given and the
 * notification DAO built from it. Each API method posts form parameters through the inherited post
 * call and handles the reply in an anonymous callback. Listing and status updates send a Message
 * with what 4, and the unread count sends what 5; arg1 is always 1. The local store is only read,
 * cleared or added to; rows already stored are never refreshed from the server.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.internal.LinkedTreeMap;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.SapApiPageResult;
import com.calbero.android.ftsp.common.base.SapApiResponse;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.FtspImNotificationDAO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.utils.im.commonutils.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtspImNotificationService extends AbstractBaseAppService {
    
	private static final FtspLog log = FtspLog.getFtspLogInstance(FtspImNotificationService.class);
	
	
    private Context mContext;
    
    private static FtspImNotificationService instance;
    
    private FtspImNotificationDAO ftspImNotificationDAO;
    
    private FtspImNotificationService(Context context) {
    	this.mContext = context;
    	this.ftspImNotificationDAO = DaoManager.getImNotificationDAO(this.mContext);
	}
    
    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static FtspImNotificationService getInstance(Context context) {
		if (instance == null) {
			synchronized (FtspImNotificationService.class) {
				if (instance == null) {
					instance = new FtspImNotificationService(context);
				}
			}
		}
		return instance;
	}
    
    public void listmsgAPI(final Handler handler) {
    	// Sends page 0 and size 0, which the full overload raises to page 1 and size 10.
    	this.listmsgAPI(handler, null, 0, 0);
    }
    
    
    /**
     * 查询通知消息
     * @param handler
     * @param pageIndex
     * @param pageSize
     */
	public void listmsgAPI(final Handler handler, Integer pageIndex, Integer pageSize) {
		// The Integer arguments are unboxed for the int overload, so a null page value throws a
		// NullPointerException before any request is made.
		this.listmsgAPI(handler, null, pageIndex, pageSize);
	}
	
	/**
	 * 查询通知消息
	 * @param handler
	 * @param keyWord
	 * @param pageIndex
	 * @param pageSize
	 */
	public void listmsgAPI(final Handler handler, String keyWord, int pageIndex, int pageSize) {
		// init url
		String url = SysApplication.getInstance().getString(
                R.string.ftsp_im_notification_list);

		// init body
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (StringUtils.isNotEmpty(keyWord)) {
			paramsMap.put("keyWord", keyWord);
		}
		// Small values are raised to floors: a pageSize of 5 is sent as 10 while 20 stays 20, and
		// a pageIndex of 0 or less is sent as 1.
		pageSize = 10 > pageSize ? 10 : pageSize;
		paramsMap.put("pageIndex", String.valueOf(1 > pageIndex ? 1 : pageIndex));
		paramsMap.put("pageSize", String.valueOf(pageSize));

		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

	            @Override
	            public FtspObject initObjectBean() {
	            	return null;
	            }
	            
				@Override
				public void onSuccess(String responseStr, FtspObject imNotificationBean) {
					// 接收服务端返回结果
					try {
						// The extra classes tell JsonUtil how to type the nested data, so each
						// entry of data.list arrives as a Gson LinkedTreeMap rather than a bean.
						SapApiResponse result = (SapApiResponse) JsonUtil.toObject(responseStr,
								SapApiResponse.class, SapApiPageResult.class, ArrayList.class, HashMap.class);
						SapApiPageResult data = (SapApiPageResult) result.data;
						
						for (Object object : data.list) {
							// Each item has its own try, so a malformed item is logged and skipped
							// while the rest are still saved.
							try {
								LinkedTreeMap<String, Object> om = (LinkedTreeMap<String, Object>) object;
								String id = (String)om.get("id");
								

								// Only ids not yet stored are inserted; a stored message keeps its
								// old status even if the server's has changed.
								ImNotificationBean findByKey = ftspImNotificationDAO.findByKey(id);
								if(findByKey == null){
									ImNotificationBean bean = new ImNotificationBean();
									String msg = (String)om.get("msgDetail");
									String sendTime = (String)om.get("sendTime");
									bean.setId(id);
									bean.setSceneType((String)om.get("sceneType"));
									bean.setTitle((String)om.get("msgTitle"));
									// This strips the two-character text sequences backslash-n and
									// backslash-t, not real newline or tab characters; a missing
									// msgDetail throws here and skips the item.
									bean.setMessage(msg.replace("\\n", "").replace("\\t", ""));
									// Going through toString lets the parse accept a value that
									// arrives either as text or as another JSON type, as long as
									// its text is an integer.
									bean.setStatus(Integer.parseInt((om.get("status").toString())));
									bean.setType(Integer.parseInt((om.get("type").toString())));
									bean.setTime(sendTime);
									bean.setTimemillis(TimeUtil.getTime(sendTime));
									ftspImNotificationDAO.insert(bean);
								}
							} catch (Exception e) {
								log.error("保存失败", e);
							}
						}
					} catch (Exception e) {
						log.error("查询失败", e);
					}
					
					// The handler is notified even when parsing failed, and it gets the raw
					// response string rather than the parsed list.
					if (handler != null) {
						Message msg = handler.obtainMessage();
						msg.what = 4;
						msg.arg1 = 1;
						msg.obj = responseStr;
						handler.sendMessage(msg);//返回结果
					}
				}
			
            
		});
	}
	
	/**
     * 查询消息的未读消息数量
     * @param handler
	 * @param status 消息状态
     */
	public void countmsgbyqyzidAPI(final Handler handler, int status, boolean includeConversationUnreadCount) {
		// init url
		String url = SysApplication.getInstance().getString(
                R.string.ftsp_im_notification_count);

		// init body
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("status", String.valueOf(status));


		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

			@Override
            public FtspObject initObjectBean() {
            	return null;
            }
            
			@Override
			public void onSuccess(String responseStr, FtspObject imNotificationBean) {
			    // If parsing fails, the count stays at whatever was reached before the failure,
			    // often 0, and the message is still sent.
			    int count = 0;
				// 接收服务端返回结果
				try {
					SapApiResponse result = (SapApiResponse) JsonUtil.toObject(responseStr,
							SapApiResponse.class, String.class);
					// 返回数量
					String data = (String) result.data;
					// An empty data string leaves the server part at 0, and non-numeric text
					// throws into the catch below.
					if(StringUtils.isNotEmpty(data)) {
                        count = Integer.valueOf(data);
                    }
					// Add the im conversations' unread count if necessary.
					if (includeConversationUnreadCount) {
                        int conUnreadCount = 0;
                        List<FtspImConversationVO> conversationVOList = DaoManager.getImConversationDAO(mContext)
                                .queryRecentConversation();
                        for (FtspImConversationVO tmpVO : conversationVOList) {
                            conUnreadCount += tmpVO.getCount();
                        }
                        count += conUnreadCount;
                    }
					
					
				} catch (Exception e) {
					log.error("查询失败", e);
				}
				
				if (handler != null) {
					Message msg = handler.obtainMessage();
					msg.what = 5;
					msg.arg1 = 1;
					// The int is autoboxed, so the receiver reads msg.obj as an Integer.
					msg.obj = count;
					handler.sendMessage(msg);//返回结果
				}
			}
			
			
		});
	}
	
	/**
	 * 修改云端通知消息为：已读
	 */
	public void updateUnreadMsgStatus() {
        // Every local row with status 1 gets its own update request with no handler; the local
        // rows are not changed here.
        List<String> ids = ftspImNotificationDAO.findIdsByStatus(1);
        for (String id : ids) {
        	this.updatemsgztAPI(null, id);
		}
    }
	
	/**
     * 修改消息状态
     * @param msgId
     */
    public void updatemsgztAPI(String msgId) {
    	this.updatemsgztAPI(null, msgId);
	}
	
	/**
	 * 修改消息状态
	 * @param msgId
	 */
	public void updatemsgztAPI(final Handler handler, String msgId) {
		// A null or empty id sends no request and never calls the handler back.
		if (!StringUtils.isEmpty(msgId)) {
			// init url
			String url = SysApplication.getInstance().getString(
	                R.string.ftsp_im_notification_update);
	
			// init body
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("msgId", msgId);

			post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

				@Override
	            public FtspObject initObjectBean() {
	            	return null;
	            }
	            
				@Override
				public void onSuccess(String responseStr, FtspObject imNotificationBean) {
					// 接收服务端返回结果
					try {
						SapApiResponse result = (SapApiResponse) JsonUtil.toObject(responseStr,
								SapApiResponse.class, Integer.class);
						// Any success text other than true, ignoring case, counts as failure, but
						// a failure is only left unlogged here.
						boolean success = Boolean.parseBoolean(result.success);
						if(success) {
	        				log.debug("更新消息成功");
	        			}
						
						// The handler hears back whether or not the update succeeded; it is
						// skipped only when parsing throws.
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = 4;
							msg.arg1 = 1;
							msg.obj = responseStr;
							handler.sendMessage(msg);//返回结果
						}
					} catch (Exception e) {
						log.error("查询失败", e);
					}
				}
			});
		}
	}
	

	
	/**
     * 清空本地所有通知消息
     */
    public void clearCacheNotification() {
        this.ftspImNotificationDAO.deleteAll();
    }

    /**
     * 查询本地通知信息，按通知时间排序
     * @param pageIndex 页码
     * @param pageSize 每页大小
     * @return 结果
     */
    public List<ImNotificationBean> queryNotifications(int pageIndex, int pageSize) {
        return this.ftspImNotificationDAO.findByTimeMillis(pageIndex, pageSize);
    }
	
}
