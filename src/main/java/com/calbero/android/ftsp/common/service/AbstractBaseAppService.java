/*
 * Sends form-encoded POST requests through the shared Volley queue and rewrites their JSON replies
 * before handing them to an IFtspCallBack. post checks connectivity, resolves the URL, and adds
 * token, user name and channel headers. For known error codes it replaces the reply's message
 * field. When a reply carries one of the two token-expiry codes, refreshToken asks for a new token
 * using cached login data, stores it, and re-posts the original request once. The instance field
 * refreshTokenCount limits each chain to a single refresh.
 */
package com.calbero.android.ftsp.common.service;

import com.calbero.android.ftsp.common.im.ImpService;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.TyywczParam;
import com.calbero.android.ftsp.common.base.utils.SessionUtil;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.DialogUtil;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.VolleyUtil;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.base.FtspToast;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraUser;

import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地基础service
 *
 */
public abstract class AbstractBaseAppService {

	private static final FtspLog log = FtspLog.getFtspLogInstance(AbstractBaseAppService.class);
	/**
	 * Relative URLs, compared as passed to post before the base URL is added, for which a missing
	 * network is not reported; matching is by exact string equality.
	 */
	private static final List<String> filterStrs = new ArrayList<String>();
	static {
		// 无网络时不提示的请求地址
		filterStrs.add(SysApplication.getInstance().getString(R.string.ftsp_im_notification_count));
		filterStrs.add(SysApplication.getInstance().getString(R.string.sap_zjfw_order_count));
	}
	/**
	 * Shared by all instances; supplies the cached token, login name and login info used for
	 * headers and token refresh.
	 */
	private static FtspInfraUserService ftspInfraUserService = FtspInfraUserService.getInstance(SysApplication.getInstance().getApplicationContext());
	/**
	 * Refresh guard: 0 allows a refresh, 1 blocks one. Example: an expiry reply arrives with 0 and
	 * calls refreshToken, which sets 1. The refresh reply's own handling resets it to 0, then its
	 * success handler sets 1 and re-posts. A second expiry reply therefore finds 1 and goes to the
	 * caller with a login-timeout message, after which the guard is reset to 0.
	 */
	private int refreshTokenCount = 0;
	
	/**
	 * 请求方法
	 * @param url
	 * @param paramsMap
	 */
	public void post(final String url, final Map<String, String> paramsMap, final IFtspCallBack ftspCallBack) {
		final Context context = SysApplication.getInstance();
		// Without a network nothing is queued: the progress dialog is closed, a toast is shown
		// unless the URL is in filterStrs, and the callback is never invoked.
		if (!NetworkUtil.isNetworkAvailable(SysApplication.getInstance().getApplicationContext())) {
			DialogUtil.closeRoundProcessDialog();
			boolean needToast = true;
			for (String str : filterStrs) {
				if (str.equals(url)) {
					needToast = false;
					break;
				}
			}

			if (needToast) {
				FtspToast.showShort(context, context.getText(R.string.no_net_available));
			}
			return;
		}

		String http_url;
		// Absolute URLs are used as given; anything else is treated as a path and appended to the
		// base URL from AppUtil.
		if (url.startsWith("http")) {
			http_url = url;
		} else {
			http_url = AppUtil.getHttpUrl() + url;
		}

		log.info("http_url=" + http_url);
		log.info(paramsMap.keySet().toString());

		Response.Listener<String> responseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				final FtspObject objectBean = ftspCallBack.initObjectBean();
				log.info(response);
				try {
					JSONObject jsonObj = new JSONObject(response);
					// getString throws if errCode is absent or the body is not JSON; the catch
					// below then leaves the response text unchanged.
					String errCode = jsonObj.getString("errCode");
					//00020000005/00020000008  token过期, 调用刷新接口
					if(("00020000005".equals(errCode) || "00020000008".equals(errCode)) && refreshTokenCount < 1){
						refreshToken(url, paramsMap, ftspCallBack);
						return;
						
					}else if(errCode.endsWith("20000005") || errCode.endsWith("20000008")){
						//登录超时，请重新登录
						jsonObj.put("message", "登录超时，请重新登录");
					}
					
					if(errCode.endsWith("20000009") || errCode.endsWith("20000010") || errCode.endsWith("20000002") || errCode.endsWith("20000003") || errCode.endsWith("20000004")){
						jsonObj.put("message", "发生错误，请稍侯");
					}
					
					if(errCode.endsWith("20000001") || errCode.endsWith("20000006") || errCode.endsWith("20000007") || errCode.endsWith("20000011") || errCode.endsWith("20000012")){
						jsonObj.put("message", "网络异常");
					}
					
					if(errCode.endsWith("20020001")){
						jsonObj.put("message", "请求的部门信息不存在");
					}
					
					if(errCode.endsWith("20020002")){
						jsonObj.put("message", "所选的公司没有账套信息");
					}
					// The callback sees the re-serialized JSON with any replaced message, not the
					// raw server text.
					response = jsonObj.toString();
					
				} catch (JSONException e) {
					log.error(e.getMessage());
				}
				// Reset before the callback, so the next reply may refresh again unless the
				// refresh success handler sets the guard back to 1.
				refreshTokenCount = 0;
				try {
					// Exceptions from the callback are logged and swallowed so they do not escape
					// into Volley's delivery.
					ftspCallBack.onSuccess(response, objectBean);
				} catch (Exception e) {
					log.error("回调错误", e);
				}
			}
		};

		Response.ErrorListener responseErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				FtspObject objectBean = ftspCallBack.initObjectBean();
				DialogUtil.closeRoundProcessDialog();
				
				log.info(error.getClass().getName());
				log.error("网络异常",error);
				
				//超时或服务器异常
				if (error.getClass().getName().contains("TimeoutError")) {
					FtspToast.showShort(SysApplication.getInstance(), SysApplication.getInstance().getText(R.string.no_net_available));
				} else if (error.getClass().getName().contains("ServerError")) {
					if (error.networkResponse.statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
						FtspToast.showShort(SysApplication.getInstance(), "系统正在升级，请稍后重试");
					} else {
						FtspToast.showShort(SysApplication.getInstance(), "服务器繁忙");
					}
				}
				
				ftspCallBack.onError(error, objectBean);
			}
			
		};

		StringRequest stringRequest = new StringRequest(Request.Method.POST, http_url, responseListener, responseErrorListener) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// The same map is sent as the form body, so a token placed in it travels both as a
				// parameter and as a header.
				return paramsMap;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {

				StringBuffer sbToken = new StringBuffer();
				// A token supplied in the parameters overrides the cached one.
				if (paramsMap.containsKey("token")) {
					sbToken.append(paramsMap.get("token"));
				} else {
					sbToken.append(ftspInfraUserService.getCacheTokens());
				}

				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("token", sbToken.toString());

				headers.put("userName", ftspInfraUserService.getCacheLoginName());

				headers.put("channel", AppUtil.getChannel());

				return headers;
			}

		};

		// 15-second timeout, one retry, backoff multiplier 1.0.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));

		// 将新请求添加到队列中
		VolleyUtil.getRequestQueue().add(stringRequest);
	}

	/**
	 * Raises refreshTokenCount before posting so the guard is already set while the refresh is
	 * pending. The refresh reply then either re-posts the original request or is reported to the
	 * original callback.
	 */
	private void refreshToken(final String oldUrl, final Map<String, String> oldParamsMap,final IFtspCallBack ftspCallBack) {
		
		// 调用刷新接口
		refreshTokenCount++;
		String url = getResourcesURL(R.string.sdp_yhxx_yhgl_userauthentication);
		
		log.info("url=" + url);
		
		final Map<String, String> paramsMap = new HashMap<String, String>();
		Map<String, String> cacheLoginInfo = ftspInfraUserService.getCacheLoginInfo();
		
		// The cached value stored under the PASSWORD key is sent as ciphertext; no token is passed
		// in the parameters, so the header carries the cached token.
		paramsMap.put("ciphertext", cacheLoginInfo.get(UserInfoEnum.PASSWORD.getKey()));
		
		post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
			
			@Override
			public FtspObject initObjectBean() {
				return new FtspObject();
			}
			
			@Override
			public void onSuccess(String response, FtspObject objectBean) {

				SapApiBean<FtspInfraUser> sapApiBean = JsonUtil.toObject(response, SapApiBean.class,FtspInfraUser.class);
				if(sapApiBean.isSuccess()){
					String newToken = sapApiBean.getData().getToken();
					
					WeakHashMap<String,String> userInfoMap = new WeakHashMap<String,String>();
					// The new token replaces the cached TOKENS entry before the re-post, so the
					// re-posted request's header picks it up.
					userInfoMap.put(UserInfoEnum.TOKENS.getKey(), newToken);
					
					FtspInfraUserService.getInstance(SysApplication.getInstance().getApplicationContext()).updateCacheInfo(userInfoMap);
					
					// Set back to 1 because handling the refresh reply reset it to 0; this stops
					// the re-posted request from refreshing again.
					refreshTokenCount = 1;
					AbstractBaseAppService.this.post(oldUrl, oldParamsMap, ftspCallBack);
				}else{
					if(sapApiBean.getErrCode().equals("00020000014")){
						//账号信息变更，提示后跳转到登录页面
						final Activity curActivity = ActivityCollector.getCurActivity();
						// With a current activity, a dialog that cannot be cancelled is shown and
						// the original callback is never called. Without one, this case falls
						// through to the generic path below.
						if(null != curActivity){
							AlertDialog.Builder builder = new AlertDialog.Builder(curActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							builder.setMessage("您的账号信息有变更，请重新登录");
							builder.setTitle("提示");
							builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// On confirm: the session is cleared, the IM service is told
									// to disconnect, the login screen opens, and all other
									// activities are finished.
									SessionUtil.clearLoginSession(curActivity.getApplicationContext());
									//断开im
									Intent intent=new Intent(curActivity.getApplicationContext(),ImpService.class);
									intent.setAction("com.calbero.android.common.imp.action.DISCONNECT");
									curActivity.startService(intent);
									//跳转到登录页面
									ActivityUtil.startComponentNameBundle(ActivityCollector.getCurActivity(), ActivityCollector.getCurActivity().getPackageName(), AppUtil.getAppLoginActivity(), new Bundle());
									ActivityCollector.finishAllExpectLogin();
								}
							});
							builder.setCancelable(false);
							builder.create().show();
							return;
						}
					}

					try {
						// The original callback receives the refresh reply, not a reply to its own
						// request, together with a new empty bean.
						ftspCallBack.onSuccess(response, new FtspObject());
					} catch (Exception e) {
						log.error("回调错误", e);
					}
				}
			}
		});
	}

	/**
	 * 统一业务处理，通用post请求
	 * @param paramsList
	 */
	public void postTyywcz(ArrayList<TyywczParam> paramsList, final  IFtspCallBack ftspCallBack){
		String http_url = getResourcesURL(R.string.tyywcz);

		// The whole parameter list travels as one JSON string under the form key list.
		String jsonValue = JsonUtil.toJson(paramsList);
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("list", jsonValue);
		log.info(JsonUtil.toJson(paramsMap));

		// 发送请求
		post(http_url, paramsMap, ftspCallBack);
	}

	public final String getResourcesURL(int resourcesId) {
		return getResources(resourcesId);
	}

	public final String getResources(int resourcesId) {
		return SysApplication.getInstance().getResources().getString(resourcesId);
	}

	/**
	 * Builds a runtime ParameterizedType from a raw class and type arguments, with no owner; for
	 * example type(List.class, String.class) describes List<String>.
	 */
	public final ParameterizedType type(final Class raw, final Type... args) {
		return new ParameterizedType() {
			public Type getRawType() {
				return raw;
			}

			public Type[] getActualTypeArguments() {
				return args;
			}

			public Type getOwnerType() {
				return null;
			}
		};
	}
}
