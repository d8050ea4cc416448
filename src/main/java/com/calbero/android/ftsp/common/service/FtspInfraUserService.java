/*
 * Wraps the back-end user endpoints and two local stores: a table of business users keyed by mtNo
 * and a key/value cache of the logged-in user's details. Each API method builds a form map, calls
 * the inherited post, and parses the JSON reply in an AbstractFtspCallback. It then upserts users
 * or cache rows, and may send a Message to the caller's Handler. The other public methods read or
 * clear those two stores through the DAOs that the singleton obtains once, from the first Context
 * it receives.
 */
package com.calbero.android.ftsp.common.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.base.SapApiResponse;
import com.calbero.android.ftsp.common.dao.DaoManager;
import com.calbero.android.ftsp.common.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.dao.FtspInfraUserInfoCacheDAO;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.UserInfoEnum;
import com.calbero.android.ftsp.utils.application.SysApplication;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspObject;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean;
import com.calbero.android.ftsp.common.ftspapi.bean.SapApiBean4List;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.constant.im.ImConstant;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A single shared instance holds both DAOs, so every caller reads and writes the same user table
 * and cache.
 */
public class FtspInfraUserService extends AbstractBaseAppService {
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraUserService.class);
    private        Context                        mContext;
    private        FtspInfraUserDAO               ftspInfraUserDAO;
    private        FtspInfraUserInfoCacheDAO      ftspInfraUserInfoCacheDAO;
    /**
     * Created lazily by getInstance; once set, it is never replaced.
     */
    private static FtspInfraUserService instance;

    /**
     * Private so that the only way in is getInstance, which ensures both DAOs come from one
     * Context.
     */
    private FtspInfraUserService(Context context) {
        this.mContext = context;
        this.ftspInfraUserDAO = DaoManager.getFtspInfraUserDAO(this.mContext);
        this.ftspInfraUserInfoCacheDAO = DaoManager.getInfraUserInfoCacheDAO(this.mContext);
    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists. The
     * inner test stops two threads that both passed the outer test from each building an instance.
     * The context argument is used only on the very first call; later calls ignore it.
     */
    public static FtspInfraUserService getInstance(Context context) {
        if (instance == null) {
            synchronized (FtspInfraUserService.class) {
                if (instance == null) {
                    instance = new FtspInfraUserService(context);
                }
            }
        }
        return instance;
    }

    /**
     * 业务用户信息列表接口
     *
     * @param handler 接收后端响应的数据
     * @param mtNos   用户的mtNo,逗号分隔
     */
    public void getBizUserInfoAPI(final Handler handler, final String mtNos) {
        String url = SysApplication.getInstance()
                .getString(R.string.sdp_yhxx_yhgl_getbizuserinfo);
        // The mtNos key is added only when the string is non-empty; for null or "" the request is
        // posted with no parameters at all.
        final Map<String, String> paramsMap = new HashMap<>();
        if (StringUtils.isNotEmpty(mtNos)) {
            paramsMap.put("mtNos", mtNos);
        }

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    // The trailing ArrayList.class is handed to JsonUtil as an extra type argument
                    // alongside the element type FtspInfraUserVO.
                    SapApiBean4List<FtspInfraUserVO> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspInfraUserVO.class, ArrayList.class);
                    // Only a successful reply produces a message. On a failed reply or a parse
                    // exception the handler hears nothing, so callers must not wait on it.
                    if (sapApiBean4List.isSuccess()) {
                        List<FtspInfraUserVO> dataArray = sapApiBean4List.getData();
                        Message msg = new Message();
                        // The list reaches the handler unchanged in obj; arg1 = 1 marks success,
                        // and what identifies this request among others the handler may serve.
                        msg.what = ImConstant.WHAT_GET_BIZUSERINFO;
                        msg.arg1 = 1;
                        msg.obj = dataArray;
                        //将结果发送回主线程
                        if (handler != null) {
                            handler.sendMessage(msg);
                        }
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }

            }
        });
    }

    /**
     * 根据登录用户的名称即userId查询业务用户信息,并用于用户信息的缓存
     * 依赖userId,必须在判断是否用户登录的情况下使用。使用后需清除缓存
     *
     * @param handler 接收后端响应的数据
     */
    public void findByUserIdAPI(@Nullable final Handler handler) {
        String url = SysApplication.getInstance()
                .getString(R.string.sdp_jcgl_zjjggl_findbyuserid);
        // No parameters are sent; the server is left to resolve the user from the current login,
        // which is why the doc requires a logged-in state.
        Map<String, String> paramsMap = new HashMap<>();

        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                // Returns null because onSuccess here ignores objectBean and parses the raw
                // response itself.
                return null;
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    SapApiResponse sapApiResponse = JsonUtil.toObject(response, SapApiResponse.class);
                    // Assumes data deserialised as a map; if it is null or of another shape, the
                    // cast or get throws and lands in the catch below, leaving the cache
                    // unchanged.
                    LinkedTreeMap map = (LinkedTreeMap) sapApiResponse.data;
                    Map<String, String> userInfo = new HashMap<>();
                    // Only the "name" field is kept, and it is stored under the SSZJMC cache key,
                    // not under NAME.
                    userInfo.put(UserInfoEnum.SSZJMC.getKey(), (String) map.get("name"));
                    ftspInfraUserInfoCacheDAO.insertOrUpdateInfraUserInfoCache(userInfo);
                } catch (Exception e) {
                    log.error("查询失败", e);
                }
                // Sent whether or not the cache write worked: arg1 is always 1 and obj is the raw
                // JSON, so arg1 here does not signal parse success.
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 1;
                    msg.obj = response;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 从后端查询用户的基本信息
     *
     * @param handler 接收后端响应的数据
     * @param mtNo    用户的mtNo
     */
    public void findbaseuserinfoAPI(final Handler handler, String mtNo) {
        // Created before the request so the callback can fill in obj. If parsing fails or the
        // reply is not successful, obj stays null and the handler still receives the message.
        final Message msg = new Message();
        final String url = SysApplication.getInstance()
                .getString(R.string.sdp_yhxx_yhgl_findbaseuserinfo);
        Map<String, String> paramsMap = new HashMap<>();
        // mtNo is put even when it is null or empty; no check is made before posting.
        paramsMap.put("mtNo", mtNo);
        post(url, paramsMap, new AbstractFtspCallback<FtspInfraUserVO>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspInfraUserVO();
            }

            @Override
            public void onSuccess(String response, FtspInfraUserVO objectBean) {
                try {
                    Gson gson = new Gson();
                    // Builds the parameterized SapApiBean<FtspInfraUserVO> type so Gson fills data
                    // with a typed user, not a generic map.
                    Type objectType = type(SapApiBean.class, FtspInfraUserVO.class);
                    SapApiBean<FtspInfraUserVO> spApiBean = gson.fromJson(response, objectType);
                    if (spApiBean.isSuccess()) {
                        msg.obj = spApiBean.getData();
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        });


    }

    /**
     * 查询出资金行卡业务用户信息列表
     */
    public void listbyzjkhAPI() {
        // Overload for callers that only want the local table refreshed; with a null handler,
        // nothing is notified.
        listbyzjkhAPI(null);
    }

    /**
     * 查询出资金行卡业务用户信息列表
     *
     * @param handler 接收后端响应的数据
     */
    public void listbyzjkhAPI(final Handler handler) {
        // Resolves the endpoint through the inherited getResourcesURL instead of reading the
        // string resource directly as the methods above do.
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_listbyzjkh);
        Map<String, String> paramsMap = new HashMap<String, String>();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    Gson gson = new Gson();
                    // The parameterized SapApiBean4List<FtspInfraUserVO> type makes getData return
                    // typed users for the loop below.
                    Type objectType = type(SapApiBean4List.class, FtspInfraUserVO.class);
                    SapApiBean4List<FtspInfraUserVO> sapApiBean4List = gson.fromJson(response, objectType);
                    if (sapApiBean4List.isSuccess()) {
                        ArrayList<FtspInfraUserVO> userList = sapApiBean4List.getData();
                        for (FtspInfraUserVO userBean : userList) {
                            // Every user from this endpoint is tagged ENTERPRISE before saving, so
                            // queryEnterpriseUsers can later select them by type.
                            userBean.setUserType(UserType.ENTERPRISE.getIdx());
                            // Upsert by mtNo. The result is only logged: a row that fails to save
                            // does not stop the loop or change the message.
                            boolean insert = insertOrUpdateInfraUserVO(userBean);
                            log.debug("insertOrUpdateInfraUserVO success: " + insert);
                        }
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            // The resource id of the endpoint doubles as the message code, so one
                            // handler can tell this reply from the listbyzjts one. obj carries the
                            // raw JSON, not the parsed list.
                            msg.what = R.string.sdp_yhxx_yhgl_listbyzjkh;
                            msg.arg1 = 1;
                            msg.obj = response;
                            handler.sendMessage(msg);
                        }
                    } else {
                        log.error(sapApiBean4List.getMessage());
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
            }
        });
    }

    /**
     * 查询业务用户信息列表
     */
    public void listbyzjtsAPI() {
        // Same as the one-argument form with no handler: the table is updated silently.
        listbyzjtsAPI(null);
    }

    /**
     * 查询业务用户信息列表
     *
     * @param handler 接收后端响应的数据
     */
    public void listbyzjtsAPI(final Handler handler) {
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_listbyzjts);
        Map<String, String> paramsMap = new HashMap<String, String>();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    Gson gson = new Gson();
                    Type objectType = type(SapApiBean4List.class, FtspInfraUserVO.class);
                    SapApiBean4List<FtspInfraUserVO> sapApiBean4List = gson.fromJson(response, objectType);
                    if (sapApiBean4List.isSuccess()) {
                        ArrayList<FtspInfraUserVO> userList = sapApiBean4List.getData();
                        for (FtspInfraUserVO userBean : userList) {
                            // Users from this endpoint are tagged AGENT, so they appear in
                            // queryAgents.
                            userBean.setUserType(UserType.AGENT.getIdx());
                            // The upsert result is ignored here.
                            insertOrUpdateInfraUserVO(userBean);
                        }
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            // Uses this endpoint's own resource id as what; obj is the raw
                            // response string.
                            msg.what = R.string.sdp_yhxx_yhgl_listbyzjts;
                            msg.arg1 = 1;
                            msg.obj = response;
                            handler.sendMessage(msg);
                        }
                    } else {
                        log.error(sapApiBean4List.getMessage());
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
            }
        });
    }

    /**
     * 查询业务用户信息列表
     */
    public void listbyqyqbAPI() {
        // Handler-less form; results only go into the local user table.
        listbyqyqbAPI(null);
    }

    /**
     * 查询业务用户信息列表
     *
     * @param handler 接收后端响应的数据
     */
    public void listbyqyqbAPI(final Handler handler) {
        String url = getResourcesURL(R.string.sdp_yhxx_yhgl_listbyqyqb);
        Map<String, String> paramsMap = new HashMap<String, String>();
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {

            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    // Parsed with JsonUtil instead of Gson plus type(); the list element type is
                    // given as FtspInfraUserVO.
                    SapApiBean4List<FtspInfraUserVO> sapApiBean4List = JsonUtil.toObject(response, SapApiBean4List.class, FtspInfraUserVO.class);
                    if (sapApiBean4List.isSuccess()) {
                        List<FtspInfraUserVO> userList = sapApiBean4List.getData();
                        for (FtspInfraUserVO userBean : userList) {
                            // Also tagged AGENT, so rows from this endpoint and from listbyzjts
                            // land in the same category and overwrite each other when their mtNo
                            // matches.
                            userBean.setUserType(UserType.AGENT.getIdx());
                            boolean insert = insertOrUpdateInfraUserVO(userBean);

                            log.debug("insertOrUpdateInfraUserVO success: " + insert);
                        }
                        if (handler != null) {
                            Message msg = handler.obtainMessage();
                            // Unlike the sibling list methods, what is the fixed value 1 and obj
                            // is the parsed list rather than the raw JSON.
                            msg.what = 1;
                            msg.arg1 = 1;
                            msg.obj = userList;
                            handler.sendMessage(msg);
                        }
                    } else {
                        log.error(sapApiBean4List.getMessage());
                    }
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
            }
        });
    }

    /**
     * 二维码认证
     */
    public void authenticateQRCode(final Handler handler, String ticket, String ciphertext) {
        // handler must not be null: obtainMessage is called before any request, and the message
        // code is the endpoint's resource id.
        final Message msg = handler.obtainMessage(R.string.sdp_yhxx_yhgl_qrcodeauthentication);
        String url = SysApplication.getInstance()
                .getString(R.string.sdp_yhxx_yhgl_qrcodeauthentication);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ticket", ticket);
        // Both values are posted exactly as given; no null or empty check is made.
        paramsMap.put("ciphertext", ciphertext);
        post(url, paramsMap, new AbstractFtspCallback<FtspObject>() {
            @Override
            public FtspObject initObjectBean() {
                return new FtspObject();
            }

            @Override
            public void onSuccess(String response, FtspObject objectBean) {
                try {
                    Gson gson = new Gson();
                    Type objectType = type(SapApiBean.class, FtspObject.class);
                    SapApiBean<FtspObject> sapApiBean =
                            gson.fromJson(response, objectType);
                    Bundle bundle = new Bundle();
                    // The handler reads the outcome from the Bundle keys "isSuccess" and
                    // "errCode", not from arg1 or obj.
                    bundle.putBoolean("isSuccess", sapApiBean.isSuccess());
                    bundle.putString("errCode", sapApiBean.getErrCode());
                    msg.setData(bundle);
                } catch (Exception e) {
                    log.error("JSON转换异常", e);
                }
                // Sent even when parsing threw; in that case the message carries no Bundle, so the
                // handler must tolerate missing keys.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 按mtNo判断用户是否已存在，存在则更新，否则保存。
     */
    private boolean insertOrUpdateInfraUserVO(FtspInfraUserVO userBean) {
        boolean updateFlag = false;
        if (userBean != null) {
            try {
                // An existing row with the same mtNo decides between update and insert. For
                // example, a user whose mtNo is already stored is updated and never duplicated.
                FtspInfraUserVO existedUserVO = ftspInfraUserDAO.findByMtNo(userBean.getMtNo());
                if (existedUserVO == null) {
                    updateFlag = ftspInfraUserDAO.insert(userBean);
                } else {
                    updateFlag = ftspInfraUserDAO.update(userBean);
                }
            } catch (Exception e) {
                log.error("保存用户信息失败", e);
            }
        }
        return updateFlag;

    }

    /* **************************************** 缓存业务数据库 **************************************** */

    /**
     * 根据缓存数据库的键名key获取对应的值value
     *
     * @param key 缓存键
     * @return 值
     */
    public String findInfraUserInfoCacheBeanByKey(String key) {
        // Single-key lookup in the cache store; the shown code does not define what comes back for
        // a missing key.
        return ftspInfraUserInfoCacheDAO.findByKey(key);
    }

    /**
     * 查询所有
     *
     * @return 查询结果
     */
    public Map<String, String> queryUserInfo() {
        // Returns every cached key/value pair of the logged-in user, keyed by the UserInfoEnum
        // keys used elsewhere in this class.
        return ftspInfraUserInfoCacheDAO.queryAll();
    }

    /**
     * Looks up only the cache keys named by the given enum values. A null or empty argument skips
     * the database and returns a new empty HashMap.
     */
    public Map<String, String> queryUserInfoBy(UserInfoEnum... userInfoEnums) {
        Map<String, String> map;
        if (userInfoEnums == null || userInfoEnums.length == 0) {
            map = new HashMap<>();
        } else {
            List<String> keyList = new ArrayList<>();
            for (UserInfoEnum uEnum : userInfoEnums) {
                keyList.add(uEnum.getKey());
            }
            // Sized to the list, so toArray fills this array instead of allocating another; the
            // DAO receives exactly one key per enum passed, duplicates included.
            String[] keys = new String[keyList.size()];
            //获取到查询条件
            map = ftspInfraUserInfoCacheDAO.queryBy(keyList.toArray(keys));
        }
        return map;
    }

    /**
     * 将用户信息缓存到数据库
     */
    public boolean updateCacheInfo(Map<String, String> map) {
        // Returns false when the DAO throws; the exception is logged and not rethrown.
        boolean saved = false;
        try {
            saved = ftspInfraUserInfoCacheDAO.insertOrUpdateInfraUserInfoCache(map);
        } catch (Exception e) {
            log.error("保存失败", e);
        }
        return saved;
    }

    /**
     * 查询所有
     *
     * @return 查询结果
     */
    public List<FtspInfraUserVO> queryAll() {
        // Reads the local user table filled by the list*API methods; it does not contact the
        // server.
        return ftspInfraUserDAO.queryAll();
    }

    /**
     * 根据mtNo查询用户
     *
     * @return 查询结果
     */
    public FtspInfraUserVO findByMtNo(String mtNo) {
        // Local lookup by mtNo, the same key insertOrUpdateInfraUserVO uses to detect existing
        // users.
        return ftspInfraUserDAO.findByMtNo(mtNo);
    }


    /**
     * 查询所有agent
     *
     * @return 查询结果
     */
    public List<FtspInfraUserVO> queryAgents() {
        // Returns the users that the list methods tagged AGENT, according to the DAO's own
        // condition.
        return ftspInfraUserDAO.queryAgentUsers();
    }

    /**
     * 查询所有企业用户
     *
     * @return 查询结果
     */
    public List<FtspInfraUserVO> queryEnterpriseUsers() {
        // 使用dao里的条件
        return ftspInfraUserDAO.queryEnterpriseUsers();
    }

    /**
     * The getCache* readers each fetch one value from the user cache by its UserInfoEnum key.
     */
    public String getCacheUserName() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.NAME.getKey());
    }

    public String getCacheTokens() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.TOKENS.getKey());
    }

    public String getCacheMtNo() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.MTNO.getKey());
    }

    public String getCacheUserId() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.USER_ID.getKey());
    }

    public String getCacheLoginName() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.LOGIN_NAME.getKey());
    }

    public String getCacheLoginCount() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.LOGIN_COUNT.getKey());
    }

    /**
     * @return 缓存用户的创建时间
     */
    public String getCacheCreateDate() {
        return ftspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.CREATE_DATE.getKey());
    }

    /**
     * Fetches just the login name and password entries in one query, as a key/value map.
     */
    public Map<String, String> getCacheLoginInfo() {
        return ftspInfraUserInfoCacheDAO.queryBy(
                        UserInfoEnum.LOGIN_NAME.getKey(),
                        UserInfoEnum.PASSWORD.getKey());
    }

    /**
     * 清除缓存的用户信息
     */
    public void clearUserCacheInfo() {
        // Empties only the user-info cache; the user table is left intact (see clearUserList).
        ftspInfraUserInfoCacheDAO.deleteAll();
    }

    public void clearUserList() {
        // Empties the business-user table; the user-info cache is untouched, so logout code may
        // need both clears.
        ftspInfraUserDAO.deleteAll();
    }
}
