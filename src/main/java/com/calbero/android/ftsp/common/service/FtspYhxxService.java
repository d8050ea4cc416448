/*
 * Handles the signed-in user's account calls to the server: login, role lookup, profile lookup and
 * password reset. Each call posts a parameter map to a URL taken from a string resource and
 * answers through a caller-supplied Handler with one Message. That Message's what is a REQ_CODE
 * constant, and its arg1 is 1 for success or 0 for a server-reported failure, in which case obj
 * holds the server's message; userLogin also uses 2 for a request error. Successful login and
 * profile lookups write fields into the user cache held by FtspInfraUserService. Later calls, such
 * as resetPassWord and the lifecycle listener, read the cached mtNo back, so login is expected to
 * run first.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.AutoLogin;
import com.calbero.android.ftsp.common.application.ActivityCollector;
import com.calbero.android.ftsp.utils.ActivityUtil;
import com.calbero.android.ftsp.utils.AppUtil;
import com.calbero.android.ftsp.utils.GTtool.CpuTool;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.NetworkUtil;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.application.ActivityLifecycleListener;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraUser;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 当前用户基础信息 Service
 *
 */
public class FtspYhxxService extends AbstractBaseAppService {

    /**
     * Request codes go into Message.what so that one Handler shared by several calls can tell
     * which call a reply belongs to.
     */
    public static final byte REQ_CODE_TOKEN = 1;
    public static final byte REQ_CODE_USERINFO = 2;
    public static final byte REQ_CODE_RESET_PWD = 2;
    public static final byte REQ_CODE_INFRO_ROLE = 3;

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspYhxxService.class);

    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * Context it was built with.
     */
    private static FtspYhxxService instance;

    private Context mContext;

    private FtspInfraUserService ftspInfraUserService;

    /**
     * Resolves the FtspInfraUserService singleton once; this same instance is used below for
     * clearing the cache and reading mtNo.
     */
    private FtspYhxxService(Context context) {
        mContext = context;
        ftspInfraUserService = FtspInfraUserService.getInstance(mContext);
    }

    /**
     * 获取单例对象
     *
     * @return 实例
     */
    public static FtspYhxxService getInstance(Context context) {
        // Only the first caller's context is stored; later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (FtspPushService.class) {
                if (instance == null) {
                    instance = new FtspYhxxService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 用户登录
     *
     * @param username 用户名
     * @param password 密码
     * @param handler  Handler
     */
    public void userLogin(final String username, final String password, final Handler handler) {
        // 第一次进入
        final SharedPreferences loginUserPref = SysApplication.getInstance().getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        // The first-run flag is set to false as soon as a login is attempted, before the result is
        // known; apply writes the change asynchronously.
        final SharedPreferences.Editor loginUserEditor = loginUserPref.edit();
        loginUserEditor.putBoolean("isFirstIn", false);
        loginUserEditor.apply();
        // 清空用户缓存信息
        ftspInfraUserService.clearUserCacheInfo();

        // The previous user's cache has already been cleared at this point, so a failed login
        // leaves no cached user behind.
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_userauthentication);
        Map<String, String> paramsMap = new HashMap<>();
        // The password is sent under the key ciphertext.
        paramsMap.put("ciphertext", password);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public void onError(Exception ex, FtspObject objectBean) {
                // Request errors reply with arg1 2 and no obj, which keeps them distinct from the
                // 0 sent when the server answers with success false.
                Message msg = handler.obtainMessage();
                msg.what = REQ_CODE_TOKEN;
                msg.arg1 = 2;
                handler.sendMessage(msg);
            }

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                final FtspInfraUser loginUser = new FtspInfraUser();
                loginUser.setUsername(username);
                loginUser.setPassword(password);
                Message msg = handler.obtainMessage();
                msg.what = REQ_CODE_TOKEN;
                // Parses the response envelope with FtspInfraUser as the data type; isSuccess
                // decides which branch fills the message.
                SapApiBean<FtspInfraUser> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspInfraUser.class);
                if (sapApiBean.isSuccess()) {
                    FtspInfraUser ftspInfraUser = sapApiBean.getData();
                    // The lifecycle listener is installed on every successful login, before the
                    // cache is updated.
                    setActivityLifecycleListener();
                    WeakHashMap<String, String> userInfoMap = new WeakHashMap<>();
                    // The token and mtNo are cached only when the server returned data; the
                    // username and password are always cached.
                    if (ftspInfraUser != null) userInfoMap.put(UserInfoEnum.TOKENS.getKey(), ftspInfraUser.getToken());
                    SysApplication.username = username;
                    userInfoMap.put(UserInfoEnum.LOGIN_NAME.getKey(), username);
                    userInfoMap.put(UserInfoEnum.PASSWORD.getKey(), password);
                    if (ftspInfraUser != null) userInfoMap.put(UserInfoEnum.MTNO.getKey(), ftspInfraUser.getMtNo());
                    FtspInfraUserService.getInstance(mContext).updateCacheInfo(userInfoMap);
                    msg.arg1 = 1;
                    // On success obj is the parsed FtspInfraUser, which may be null; on failure
                    // obj is the server's message string.
                    msg.obj = ftspInfraUser;
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取登录用户角色
     *
     * @param handler handler
     */
    public void getUserRole(final Handler handler) {
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_getuserrole);
        Map<String, String> paramsMap = new HashMap<>();
        // The message is obtained before posting and filled in later by the callback, so each call
        // has its own Message.
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_INFRO_ROLE;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                Gson gson = new Gson();
                // Builds the parameterized type SapApiBean4List<FtspInfraRole>, so Gson fills
                // getData with FtspInfraRole objects rather than untyped maps.
                Type objectType = type(SapApiBean4List.class, FtspInfraRole.class);
                SapApiBean4List<FtspInfraRole> sapApiBean4List = gson.fromJson(response, objectType);
                if (sapApiBean4List.isSuccess()) {
                    msg.arg1 = 1;
                    // On success obj is the role list; otherwise it is the server's message
                    // string.
                    msg.obj = sapApiBean4List.getData();
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean4List.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 设置生命周期监听
     */
    private void setActivityLifecycleListener() {
        try {
            // Any exception thrown while registering is logged and swallowed, so the login still
            // reports success.
            SysApplication.getInstance().setActivityLifecycleListener(new ActivityLifecycleListener() {
                @Override
                public void onActivityStarted(Set<String> activitySet) {
                    // The listener acts only when the set passed in is empty. It then logs the
                    // active event with the cached mtNo and, if AutoLogin reports that the session
                    // has expired, starts the app's login activity from the current activity with
                    // an empty Bundle.
                    if (activitySet.size() == 0) {
                        FtspInfraLogService.getInstance(mContext).logActive(ftspInfraUserService.getCacheMtNo());
                        if (AutoLogin.hasExpired()) {
                            ActivityUtil.startComponentNameBundle(ActivityCollector.getCurActivity(), AppUtil.getAppID(SysApplication.getInstance()), AppUtil.getAppLoginActivity(), new Bundle());
                        }
                    }
                }

                @Override
                public void onActivityStopped(Set<String> activitySet) {
                    // With an empty set it logs the suspend event and uploads logs at once only
                    // when Wi-Fi is active. It then calls CpuTool.CpuCancle and stores the current
                    // time in milliseconds under last_kill_time.
                    if (activitySet.size() == 0) {
                        FtspInfraLogService.getInstance(mContext).logSuspend(ftspInfraUserService.getCacheMtNo());
                        if (NetworkUtil.isWiFiActive(SysApplication.getInstance())) {
                            FtspInfraLogService.getInstance(mContext).uploadLogInstant();
                        }
                        CpuTool.CpuCancle();
                        final SharedPreferences pref = SysApplication.getInstance().getSharedPreferences("last_kill_time", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putLong("last_kill_time", System.currentTimeMillis());
                        editor.apply();
                    }
                }
            });
        } catch (Exception e) {
            log.error("设置Activity生命周期监听器错误", e);
        }

    }

    /**
     * 查询用户信息
     *
     * @param mtNo       主体编号
     * @param handler    Handler
     * @param saveToDb   是否存入缓存
     */
    public void findLoginUserInfo(final String mtNo, final Handler handler, final boolean saveToDb) {
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_findbaseuserinfo);
        Map<String, String> paramsMap = new HashMap<>();
        // mtNo is optional; a null or empty value leaves it out of the request.
        if (!TextUtils.isEmpty(mtNo)) {
            paramsMap.put("mtNo", mtNo);
        }
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_USERINFO;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String response, FtspObject objectBean) {
                SapApiBean<FtspInfraUserInfo> sapApiBean = JsonUtil.toObject(response, SapApiBean.class, FtspInfraUserInfo.class);
                if (sapApiBean.isSuccess()) {
                    final FtspInfraUserInfo loginUserVO = sapApiBean.getData();
                    // With saveToDb false, the profile is only handed to the Handler and the cache
                    // is left untouched.
                    if (saveToDb) {
                        saveUserInfo(loginUserVO);
                    }
                    msg.arg1 = 1;
                    msg.obj = loginUserVO;
                } else {
                    msg.arg1 = 0;
                    msg.obj = sapApiBean.getMessage();
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param loginUserVO 用户信息对象
     */
    private void saveUserInfo(FtspInfraUserInfo loginUserVO) {
        // Copies eleven profile fields into the cache in one updateCacheInfo call, with keys from
        // UserInfoEnum; MTNO overwrites the value written at login.
        WeakHashMap<String, String> userInfoMap = new WeakHashMap<>();
        userInfoMap.put(UserInfoEnum.USER_ID.getKey(), loginUserVO.getUserId());
        userInfoMap.put(UserInfoEnum.NAME.getKey(), loginUserVO.getUserName());
        userInfoMap.put(UserInfoEnum.EMAIL.getKey(), loginUserVO.getEmail());
        userInfoMap.put(UserInfoEnum.MTNO.getKey(), loginUserVO.getMtNo());
        userInfoMap.put(UserInfoEnum.WECHAT.getKey(), loginUserVO.getWeixinNo());
        userInfoMap.put(UserInfoEnum.QQ.getKey(), loginUserVO.getQq());
        userInfoMap.put(UserInfoEnum.TELEPHONE.getKey(), loginUserVO.getMobilePhone());
        userInfoMap.put(UserInfoEnum.SEX.getKey(), loginUserVO.getGender());
        userInfoMap.put(UserInfoEnum.BIRTHDAY.getKey(), loginUserVO.getBirthday());
        userInfoMap.put(UserInfoEnum.LOGIN_COUNT.getKey(), loginUserVO.getLoginCount());
        userInfoMap.put(UserInfoEnum.CREATE_DATE.getKey(), loginUserVO.getCreateDate());
        FtspInfraUserService.getInstance(mContext).updateCacheInfo(userInfoMap);
    }

    /**
     * 重置密码
     *
     * @param oldPsw 原始密码
     * @param newPwd 新密码
     * @param handler Handler
     */
    public void resetPassWord(final String oldPsw, final String newPwd, final Handler handler){
        String url = getResourcesURL(R.string.sdp_jcgl_yhgl_resetpwd);
        log.info(url);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("newPwd", newPwd);
        // oldPwd is sent only when it is given; a null old password leaves the key out.
        if (oldPsw != null) {
            paramsMap.put("oldPwd", oldPsw);
        }
        // mtNo comes from the cache, so it reflects the last successful login or the last profile
        // save.
        paramsMap.put("mtNo", ftspInfraUserService.getCacheMtNo());
        final Message msg = handler.obtainMessage();
        msg.what = REQ_CODE_RESET_PWD;
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                Gson gson = new Gson();
                // Parsed with FtspObject as the data type; only success and message are used.
                Type objectType = type(SapApiBean.class, FtspObject.class);
                SapApiBean<FtspObject> sapApiBean = gson.fromJson(response, objectType);
                if (sapApiBean.isSuccess()) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                // obj carries the server message in both outcomes, so arg1 alone tells success
                // from failure.
                msg.obj = sapApiBean.getMessage();
                handler.sendMessage(msg);
            }
        });
    }

}
