/*
 * Keeps the logged-in user's data in two local stores: a list of user records through
 * FtspInfraUserDAO, and a key-value cache of the current user's profile through
 * FtspInfraUserInfoCacheDAO. saveUserInfo turns one server result into a map keyed by UserInfoEnum
 * keys and passes it to updateCacheInfo, and the getCache getters read single keys back from that
 * cache. The user id is the exception: it comes from the static GlobalVariable.sUserId, not from
 * the cache. isExperienceAccount reads the agent status from the shared-preferences profile
 * repository instead.
 */
package com.calbero.android.ftsp.common.business.repository.service;

import android.content.Context;

import com.calbero.android.ftsp.common.base.GlobalVariable;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserInfoCacheDAO;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.impl.UserProfileDataReposImpl;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserInfo;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class FtspInfraUserService {

    /**
     * volatile is needed by the double-checked locking in getInstance, so a thread that skips the
     * lock never sees a reference to a half-built instance.
     */
    private static volatile FtspInfraUserService sInstance;
    private FtspInfraUserDAO mFtspInfraUserDAO;
    private FtspInfraUserInfoCacheDAO mFtspInfraUserInfoCacheDAO;
    private Context mContext;

    private FtspInfraUserService(Context context) {
        // Only the application context is kept, so the process-wide singleton does not hold on to
        // an Activity that was passed in.
        mContext = context.getApplicationContext();
        mFtspInfraUserDAO = DaoManager.getFtspInfraUserDAO(context);
        mFtspInfraUserInfoCacheDAO = DaoManager.getInfraUserInfoCacheDAO(context);
    }

    /**
     * Only the context from the first call is used; contexts passed on later calls are ignored
     * once sInstance is set.
     */
    public static FtspInfraUserService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (FtspInfraUserService.class) {
                if (sInstance == null) {
                    sInstance = new FtspInfraUserService(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存服务器返回的所有用户
     */
    public boolean save(List<FtspInfraUserVO> userInfo) {
        return mFtspInfraUserDAO.insert(userInfo);
    }

    /**
     * 保存服务器返回的一个用户
     */
    public void saveUserInfo(FtspInfraUserInfo resultInfo) {
        // The map gets twelve fields, and values are passed through exactly as the getters return
        // them, null included. Keys read elsewhere in this class, such as TOKENS, LOGIN_NAME and
        // PASSWORD, are not set here.
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put(UserInfoEnum.USER_ID.getKey(), resultInfo.getUserId());
        weakHashMap.put(UserInfoEnum.NAME.getKey(), resultInfo.getUserName());
        weakHashMap.put(UserInfoEnum.EMAIL.getKey(), resultInfo.getEmail());
        weakHashMap.put(UserInfoEnum.MTNO.getKey(), resultInfo.getMtNo());
        weakHashMap.put(UserInfoEnum.WECHAT.getKey(), resultInfo.getWeixinNo());
        weakHashMap.put(UserInfoEnum.QQ.getKey(), resultInfo.getQq());
        weakHashMap.put(UserInfoEnum.TELEPHONE.getKey(), resultInfo.getMobilePhone());
        weakHashMap.put(UserInfoEnum.SEX.getKey(), resultInfo.getGender());
        weakHashMap.put(UserInfoEnum.BIRTHDAY.getKey(), resultInfo.getBirthday());
        weakHashMap.put(UserInfoEnum.LOGIN_COUNT.getKey(), resultInfo.getLoginCount());
        weakHashMap.put(UserInfoEnum.CREATE_DATE.getKey(), resultInfo.getCreateDate());
        weakHashMap.put(UserInfoEnum.BMXX.getKey(), resultInfo.getBmsx());
        updateCacheInfo(weakHashMap);
    }

    /**
     * 查询用户信息
     */
    public Map<String, String> queryUserInfo() {
        return mFtspInfraUserInfoCacheDAO.queryAll();
    }

    /**
     * 更新用户信息
     */
    public boolean updateCacheInfo(Map<String, String> weakHashMap) {
        FtspLog.debug("开始保存信息");
        // isSaved starts as false, so a DAO exception reaches the caller as false and is only
        // logged, never rethrown.
        boolean isSaved = false;
        try {
            isSaved = mFtspInfraUserInfoCacheDAO.insertOrUpdateInfraUserInfoCache(weakHashMap);
            FtspLog.debug("保存" + isSaved);
        } catch (Exception e) {
            FtspLog.error("保存失败", e);
        }
        return isSaved;
    }

    /**
     * 获取用户名称
     */
    public String getCacheUserName() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.NAME.getKey());
    }

    /**
     * 获取用户token
     */
    public String getCacheTokens() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.TOKENS.getKey());
    }

    /**
     * 获取用户MtNo
     */
    public String getCacheMtNo() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.MTNO.getKey());
    }

    /**
     * 获取用户id
     */
    public String getCacheUserId() {
        FtspLog.debug("获取用户id");
        // Unlike the other getters, this returns the static global and not the cache, so its value
        // can differ from the USER_ID stored by saveUserInfo.
        return GlobalVariable.sUserId;
    }

    /**
     * 获取用户登录名称
     */
    public String getCacheLoginName() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.LOGIN_NAME.getKey());
    }

    /**
     * 获取用户手机号码
     */
    public String getCacheMobilePhone() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.TELEPHONE.getKey());
    }

    /**
     * 获取用户创建日期
     */
    public String getCacheCreateDate() {
        return mFtspInfraUserInfoCacheDAO.findByKey(UserInfoEnum.CREATE_DATE.getKey());
    }

    /**
     * 获取用户登录名称和密码
     */
    public Map<String, String> getCacheLoginInfo() {
        // Both the login-name key and the password key go to a single queryBy call, so one map
        // comes back instead of two findByKey lookups.
        return mFtspInfraUserInfoCacheDAO.queryBy(UserInfoEnum.LOGIN_NAME.getKey(), UserInfoEnum.PASSWORD.getKey());
    }

    /**
     * 清除用户信息
     */
    public void clearUserCacheInfo() {
        // Only the profile cache is cleared; the user list stays until clearUserList is called.
        mFtspInfraUserInfoCacheDAO.deleteAll();
    }

    /**
     * 清除用户列表
     */
    public void clearUserList() {
        mFtspInfraUserDAO.deleteAll();
    }

    public FtspInfraUserVO findByMtNo(String mtNo) {
        return mFtspInfraUserDAO.findByMtNo(mtNo);
    }

    /**
     * 查询所有代账用户
     */
    public List<FtspInfraUserVO> queryAgents() {
        return mFtspInfraUserDAO.queryAgentUsers();
    }

    /**
     * 查询所有企业用户
     */
    public List<FtspInfraUserVO> queryEnterpriseUsers() {
        return mFtspInfraUserDAO.queryEnterpriseUsers();
    }

    /**
     * 是否体验账号: 登录时保存的代账状态为"1"
     */
    public boolean isExperienceAccount() {
        // A new preferences repository is built on each call, and "0" is passed as
        // getAgentStatus's argument. "1".equals returns false for null, so a stored "1" gives
        // true, and any other value or no value gives false.
        return "1".equals(new UserProfileDataReposImpl(mContext).getAgentStatus("0"));
    }
}
