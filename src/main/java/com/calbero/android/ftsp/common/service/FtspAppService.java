/*
 * A singleton that issues queries through the inherited post and reports results to a caller's
 * Handler as Messages. Each query sets the message's what code and marks arg1 with 1 for success
 * and 0 for a server-side failure. Some queries also update shared state: the static
 * FormCommonCache fields, or the local ZjZjxx table through DaoManager. All callbacks extend
 * AbstractFtspCallback, whose onError is empty, so on a network or server error no message reaches
 * the handler.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.cache.danju.FormCommonCache;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.constant.ztxx.FtspZtxxConst;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.ztxx.FtspZtZtxx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FtspAppService extends AbstractBaseAppService {
	/**
	 * Message what codes for handler callers; REQ_CODE_ALLZT and REQ_CODE_FIND_ZJ are set by the
	 * queries below.
	 */
	public static final int REQ_CODE_SEL_HSQJ_MSG = 2;
	public static final int REQ_CODE_UPDATE_HSQJ_MSG = 3;
	public static final byte REQ_CODE_ALLZT = 6;
	public static final int REQ_CODE_FIND_ZJ = 321;

	private static volatile FtspAppService instance;
	private static final FtspLog log = FtspLog.getFtspLogInstance(FtspAppService.class);
	/**
	 * Context from the first getInstance call; used here only for DAO access.
	 */
	private Context mContext;

	private FtspAppService(Context context) {
		this.mContext = context;
	}

	/**
	 * Double-checked locking over the volatile field creates one instance; a context passed on
	 * later calls is ignored.
	 */
	public static FtspAppService getInstance(Context context) {

		FtspAppService tmpService = instance;
		if (tmpService == null) {
			synchronized (FtspAppService.class) {
				tmpService = instance;
				if (tmpService == null) {
					instance = tmpService = new FtspAppService(context);
				}
			}

		}
		return tmpService;
	}

	/**
	 * Looks up the record for the given khId and, on success, copies its name, id and period
	 * fields into the static FormCommonCache.
	 */
	public void findZtxxByKhid(String id, final Handler handler) {
		String url = getResourcesURL(R.string.ztgl_findbykhid);

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("khId", id);

		final Message msg = new Message();
		// what comes from FtspZtxxConst, not from the constants of this class.
		msg.what = FtspZtxxConst.REQ_CODE_ZTXX;
		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
			public FtspObject initObjectBean() {
				return new FtspObject();
			}

			@Override
			public void onSuccess(String response, FtspObject objectBean) {
				try {
					SapApiBean<FtspZtZtxx> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspZtZtxx.class);
					if (sapApiBean.isSuccess()) {
						msg.arg1 = 1;
						FtspZtZtxx ftspZtZtxx = sapApiBean.getData();
						FormCommonCache.CURR_CUSTOMER_NAME = ftspZtZtxx.getKhMc();
						// CURR_KJQJ joins the current year and month; it is assigned again below
						// from the same bean, with the same result.
						FormCommonCache.CURR_KJQJ = sapApiBean.getData().getCurrYear() + sapApiBean.getData().getCurrMonth();
						FormCommonCache.CURR_ZT_ZTXX_ID = ftspZtZtxx.getId();
						FormCommonCache.CURR_KJQJ = ftspZtZtxx.getCurrYear() + ftspZtZtxx.getCurrMonth();
						FormCommonCache.CURR_INIT_KJQJ = ftspZtZtxx.getStartYear() + ftspZtZtxx.getStartMonth();

						// The working period starts equal to the current period.
						FormCommonCache.CURR_WORK_KJQJ = FormCommonCache.CURR_KJQJ;
					} else {
						msg.obj = sapApiBean.getMessage();
						msg.arg1 = 0;
					}

					// Sent for both outcomes; if parsing or a field access throws, the catch only
					// logs and no message is sent.
					handler.sendMessage(msg);
				} catch (Exception e) {
					log.error("JSON转换异常", e);
				}
			}
		});
	}

	/**
	 * 返回当前企业主所能查询到的工作区
	 * 
	 * @param handler
	 */
	public void selectFtspZtZtxxByQyzUserId(final Handler handler) {
		String url = getResourcesURL(R.string.ztgl_listbyqyzuserid);
		// No parameters are added; the request relies on the token and user name headers that post
		// adds.
		Map<String, String> paramsMap = new HashMap<String, String>();
		final Message message = handler.obtainMessage();
		message.what = REQ_CODE_ALLZT;

		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
			public FtspObject initObjectBean() {
				return new FtspObject();
			}

			@Override
			public void onSuccess(String response, FtspObject objectBean) {
				try {
					SapApiBean4List<FtspZtZtxx> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspZtZtxx.class);

					// 对客户工作区排序
					ArrayList<FtspZtZtxx> ztxxList = new ArrayList<FtspZtZtxx>();
					// Sorting uses FtspZtZtxx's natural order and runs before the success check; a
					// null data list makes addAll throw, which lands in the catch with arg1 = 2.
					ztxxList.addAll(sapApiBean4List.getData());
					Collections.sort(ztxxList);
					sapApiBean4List.setData(ztxxList);

					if (sapApiBean4List.isSuccess()) {
						message.arg1 = 1;
						Bundle bundle = new Bundle();
						// The whole response bean, not just the list, is stored under the key
						// ztxxList.
						bundle.putParcelable("ztxxList", sapApiBean4List);
						message.setData(bundle);
					} else {
						message.arg1 = 0;
					}

				} catch (Exception e) {
					message.arg1 = 2;
					log.error("JSON转换异常", e);
				} finally {
					// finally sends the message for every reply that reaches onSuccess: arg1 is 1
					// on success, 0 on failure, 2 on a parse error.
					handler.sendMessage(message);
				}
			}
		});
	}

	/**
	 * 查询Zjxx信息，并替换本地数据库中的记录
	 * 
	 * @param handler
	 */
	public void findZjZjxx(final Handler handler) {
		String url = getResourcesURL(R.string.ftsp_find_zjxx);
		Map<String, String> paramsMap = new HashMap<String, String>();
		final Message msg = handler.obtainMessage();
		msg.what = REQ_CODE_FIND_ZJ;

		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
			public FtspObject initObjectBean() {
				return new FtspObject();
			}

			@Override
			public void onSuccess(String response, FtspObject objectBean) {
				// There is no try here: a parse or DAO exception propagates to post's response
				// listener, which logs it, and no message is sent.
				SapApiBean<FtspZjZjxxBean> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspZjZjxxBean.class);
				if (sapApiBean.isSuccess()) {
					msg.arg1 = 1;
					msg.obj = sapApiBean.getData();
					// Existing rows are deleted before the returned record is inserted, replacing
					// the local data with the server's.
					DaoManager.getFtspZjZjxxDAO(mContext).deleteAll();
					DaoManager.getFtspZjZjxxDAO(mContext).insertFtspZjZjxx(sapApiBean.getData());
				} else {
					msg.arg1 = 0;
					msg.obj = sapApiBean.getMessage();
				}

				handler.sendMessage(msg);
			}
		});
	}

}
