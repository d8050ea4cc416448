/*
 * Keeps login and profile state for the signed-in user in a private SharedPreferences file: the
 * user name, two encoded password forms, flags, agent status, sequence, last kill time and role
 * lists. One password form comes from FtspApiUtil.encryptText. The other is AES-encrypted with a
 * key and offset read from string resources, and its getters decrypt it, logging failures and
 * returning "". The role codes saved here as JSON feed the permission checks at the end of the
 * class. Those checks also read the ZjxxDataRepos record and the user service's info map.
 * hasLoginCacheExpired depends on saveLastKillTime having been called earlier.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;
import com.calbero.android.ftsp.common.R;
import com.calbero.android.ftsp.common.application.SysApplication;
import com.calbero.android.ftsp.common.base.constant.UserInfoEnum;
import com.calbero.android.ftsp.common.business.login.domain.usecase.RoleCode;
import com.calbero.android.ftsp.common.business.repository.dao.DaoManager;
import com.calbero.android.ftsp.common.business.repository.service.FtspInfraUserService;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.UserProfileDataRepos;
import com.calbero.android.ftsp.common.business.repository.sharedpreference.ZjxxDataRepos;
import com.calbero.android.ftsp.common.ftspapi.FtspApiUtil;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.utils.AesEncryptUtil;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.JsonUtil;
import com.calbero.android.ftsp.utils.StorageUtils;
import com.calbero.android.ftsp.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cache;

public class UserProfileDataReposImpl implements UserProfileDataRepos {
    private static final String LOGIN_SHARED_PREF = "LOGIN_SHARED_PREF";
    private static final String USER_NAME = "userName";
    private static final String CIPHER_PASSWORD = "cipherPassword";
    private static final String RAW_PASSWORD = "rawPassword";
    private static final String RAW_PASSWORD_BAK = "rawPasswordBak";
    private static final String FIRST_USE = "firstUse";
    private static final String AGENT_STATUS = "agentStatus";
    private static final String SEQ = "seq";
    private static final String LAST_KILL_TIME = "lastKillTime";
    private static final String ROLE_CODES = "roleCodes";
    private static final String ROLE_INFO_LIST = "roleInfoList";
    private static final String NEED_AUTO = "needAuto";

    /**
     * Single private preferences file holding every key declared above, written with apply().
     */
    private final SharedPreferences mSharedPreferences;
    private final FtspInfraUserService mFtspInfraUserService;
    /**
     * Record store read only by isBillShown.
     */
    private ZjxxDataRepos mFtspZjZjxxDAO;
    /**
     * AES key and offset, loaded once from resources and shared by every encrypt and decrypt call
     * here; values stored under one key/offset pair cannot be assumed to decrypt under another.
     */
    private final String encryptKey;
    private final String offset;

    public UserProfileDataReposImpl(Context context) {
        // Uses the application context so this long-lived repository does not hold on to an
        // Activity.
        final Context appContext = context.getApplicationContext();
        this.mSharedPreferences = appContext.getSharedPreferences(LOGIN_SHARED_PREF, Context.MODE_PRIVATE);
        mFtspInfraUserService = FtspInfraUserService.getInstance(appContext);
        mFtspZjZjxxDAO = DaoManager.getFtspZjZjxxDAO(appContext);
        encryptKey = appContext.getString(R.string.ftsp_im_encrypt_key);
        offset = appContext.getString(R.string.ftsp_im_encrypt_offset);
    }

    @Override
    public void rememberUserName(String userName) {
        this.mSharedPreferences.edit().putString(USER_NAME, userName).apply();
    }

    @Override
    public void rememberUserNameAndRawPassword(String userName, String password) {
        // The cipher form is computed from the caller's plain password before the parameter is
        // overwritten with its AES form below.
        final String cipherPassword = FtspApiUtil.encryptText(userName, password);
        try {
            password = AesEncryptUtil.encrypt(password, encryptKey, offset);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
        // All three keys go through one editor, so a single apply() writes them together.
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putString(USER_NAME, userName);
        editor.putString(CIPHER_PASSWORD, cipherPassword);
        editor.putString(RAW_PASSWORD, password);
        editor.apply();
    }

    @Override
    public void rememberRawPasswordBak(String rawPwd) {
        try {
            // The backup copy uses the same AES key and offset as RAW_PASSWORD, but clearPwd does
            // not touch it.
            rawPwd = AesEncryptUtil.encrypt(rawPwd, encryptKey, offset);
            SharedPreferences.Editor editor = this.mSharedPreferences.edit();
            editor.putString(RAW_PASSWORD_BAK, rawPwd);
            editor.apply();
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
    }

    @Override
    public String getRememberRawPasswordBak() {
        try {
            // Any decryption exception is logged and the method falls through to return "".
            return AesEncryptUtil.decrypt(this.mSharedPreferences.getString(RAW_PASSWORD_BAK, ""), encryptKey, offset);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
        return "";
    }

    @Override
    public boolean getNeedAuto() {
        // Defaults to true, so auto mode holds until setNeedAuto(false) is stored.
        return this.mSharedPreferences.getBoolean(NEED_AUTO, true);
    }

    @Override
    public void setNeedAuto(boolean needAuto) {
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean(NEED_AUTO, needAuto);
        editor.apply();
    }

    @Override
    public String getRememberUserName() {
        return this.mSharedPreferences.getString(USER_NAME, "");
    }

    @Override
    public String getRememberPassword() {
        // Returns the encryptText form, not the AES one, or "" when nothing was stored.
        return this.mSharedPreferences.getString(CIPHER_PASSWORD, "");
    }

    @Override
    public String getRememberRawPassword() {
        try {
            return AesEncryptUtil.decrypt(this.mSharedPreferences.getString(RAW_PASSWORD, ""), encryptKey, offset);
        } catch (Exception e) {
            FtspLog.error(e.getMessage());
        }
        return "";
    }

    @Override
    public void clearPwd() {
        // Blanks both password forms but keeps the user name and the RAW_PASSWORD_BAK copy.
        SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        editor.putString(CIPHER_PASSWORD, "");
        editor.putString(RAW_PASSWORD, "");
        editor.apply();
    }

    @Override
    public void setFirstUse() {
        final SharedPreferences.Editor editor = this.mSharedPreferences.edit();
        // One-way switch: only false is ever written, so isFirstUse stays true until this is
        // called.
        editor.putBoolean(FIRST_USE, false);
        editor.apply();
    }

    @Override
    public boolean isFirstUse() {
        return this.mSharedPreferences.getBoolean(FIRST_USE, true);
    }

    @Override
    public void clearLoginSession() {
        // Application state is cleared before the on-disk HTTP cache is opened at cache_res.tmp
        // under the cache directory, with a 50 MiB size (50 * 1024 * 1024 = 52,428,800 bytes).
        SysApplication.getInstance().clear();
        final Context appContext = SysApplication.getInstance();
        final File cacheDir = new File(StorageUtils.getCacheDirectory(appContext), "cache_res.tmp");
        final Cache httpCache = new Cache(cacheDir, 50 * 1024 * 1024);
        try {
            // evictAll removes the entries stored in that directory, and the finally block closes
            // the Cache so its file handles are released even if eviction throws.
            httpCache.evictAll();
        } catch (IOException ignored) {
            // eviction failures are ignored; the cache is still closed below
        } finally {
            try {
                httpCache.close();
            } catch (IOException e) {
                FtspLog.error(e.getMessage(), e);
            }
        }
    }

    @Override
    public void saveAgentStatus(String agentStatus) {
        this.mSharedPreferences.edit().putString(AGENT_STATUS, agentStatus).apply();
    }

    @Override
    public String getAgentStatus(String defaultValue) {
        return this.mSharedPreferences.getString(AGENT_STATUS, defaultValue);
    }

    @Override
    public boolean isAgentStatusStopped() {
        // An absent value reads as "0", so only an explicitly stored "1" counts as stopped.
        return "1".equals(getAgentStatus("0"));
    }

    @Override
    public void saveSeq(String seq) {
        this.mSharedPreferences.edit().putString(SEQ, seq).apply();
    }

    @Override
    public String getSeq() {
        return this.mSharedPreferences.getString(SEQ, "");
    }

    @Override
    public void saveLastKillTime(long time) {
        this.mSharedPreferences.edit().putLong(LAST_KILL_TIME, time).apply();
    }

    @Override
    public boolean hasLoginCacheExpired() {
        final long now = System.currentTimeMillis();
        // Defaulting to now makes the gap 0 when no kill time was ever saved, so a fresh install
        // is never expired.
        final long lastKill = this.mSharedPreferences.getLong(LAST_KILL_TIME, now);
        // expires after one week
        if (now - lastKill > 604800000L) {
            clearPwd();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean saveRoleCodes(List<FtspInfraRole> roleList) {
        // roleList must be non-null; the codes keep the list's order.
        final List<String> roleCodes = new ArrayList<>(roleList.size());
        for (FtspInfraRole role : roleList) {
            roleCodes.add(role.getCode());
        }
        try {
            // Two separate apply() calls: if serializing roleList throws, ROLE_CODES has already
            // been written and false is returned.
            this.mSharedPreferences.edit().putString(ROLE_CODES, JsonUtil.toJson(roleCodes)).apply();
            this.mSharedPreferences.edit().putString(ROLE_INFO_LIST, JsonUtil.toJson(roleList)).apply();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public List<String> getRoleCodes() {
        List<String> ret = new ArrayList<>();
        try {
            // A null or empty parse result, or a JsonParseException, leaves ret as the fresh empty
            // list, so callers always get a non-null list.
            final List<String> databaseValue = JsonUtil.toList(this.mSharedPreferences.getString(ROLE_CODES, ""), String.class);
            if (databaseValue != null && databaseValue.size() > 0) {
                ret = databaseValue;
            }
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }

        return ret;
    }

    @Override
    public List<FtspInfraRole> getRoleInfoList() {
        List<FtspInfraRole> result = new ArrayList<>();
        try {
            // Unlike getRoleCodes, whatever toList returns is used without a null or empty check;
            // the empty list remains only when parsing throws.
            result = JsonUtil.toList(this.mSharedPreferences.getString(ROLE_INFO_LIST, ""), FtspInfraRole.class);
        } catch (JsonParseException e) {
            FtspLog.error(e.getMessage());
        }
        return result;
    }


    @Override
    public boolean hasOutWorkAssistantRoleCode() {
        boolean hasRoleCode = false;
        List<String> roleCodes = getRoleCodes();
        // Linear scan that stops at the first PORTAL_WQZL_GWS code.
        for (String roleCode : roleCodes) {
            if (StringUtils.equals(roleCode, RoleCode.PORTAL_WQZL_GWS.getCode())) {
                hasRoleCode = true;
                break;
            }
        }
        return hasRoleCode;
    }

    @Override
    public boolean isBillShown() {
        List<String> roleCodes = getRoleCodes();
        boolean hasRoleAuth = false;
        // Role condition: any one of the eleven listed codes is enough.
        if (roleCodes != null && (roleCodes.contains(RoleCode.PORTAL_QYZ.getCode())
                || roleCodes.contains(RoleCode.PORTAL_JGFZR.getCode())
                || roleCodes.contains(RoleCode.PORTAL_BMJL.getCode())
                || roleCodes.contains(RoleCode.PORTAL_ZBKJ.getCode())
                || roleCodes.contains(RoleCode.PORTAL_ZL.getCode())
                || roleCodes.contains(RoleCode.PORTAL_QYZ_GWS.getCode())
                || roleCodes.contains(RoleCode.PORTAL_JGFZR_GWS.getCode())
                || roleCodes.contains(RoleCode.PORTAL_KJZG_GWS.getCode())
                || roleCodes.contains(RoleCode.PORTAL_ZBKJ_GWS.getCode())
                || roleCodes.contains(RoleCode.PORTAL_KJZL_GWS.getCode())
                || roleCodes.contains(RoleCode.PORTAL_KJJL_GWS.getCode()))) {
            hasRoleAuth = true;
        }

        // Record condition: a stored record must exist and its getHzxz value must be exactly "0"
        // to "4"; the result is true only when both conditions hold.
        FtspZjZjxxBean ftspZjZjxxBean = mFtspZjZjxxDAO.findFtspZjZjxx();
        boolean hasHzxz = false;
        if (ftspZjZjxxBean != null &&
                (StringUtils.equals(ftspZjZjxxBean.getHzxz(), "0")
                        || StringUtils.equals(ftspZjZjxxBean.getHzxz(), "1")
                        || StringUtils.equals(ftspZjZjxxBean.getHzxz(), "2")
                        || StringUtils.equals(ftspZjZjxxBean.getHzxz(), "3")
                        || StringUtils.equals(ftspZjZjxxBean.getHzxz(), "4"))) {
            hasHzxz = true;
        }
        return hasRoleAuth && hasHzxz;
    }

    @Override
    public boolean canUseDailyWeeklyReport() {
        List<String> roleCodes = getRoleCodes();
        // A single role grants access only if it is PORTAL_WQZL_GWS, while an empty list falls
        // into the else branch, where isCorrect stays false and the result is false.
        if (roleCodes.size() == 1) {
            return roleCodes.get(0).equals(RoleCode.PORTAL_WQZL_GWS.getCode());
        } else {
            boolean isGroupCode = false;
            boolean isNormalCode = false;
            boolean isCorrect = false;
            // One pass sets three flags: isGroupCode for PORTAL_WQZG_GWS, isCorrect for
            // PORTAL_WQZL_GWS, and isNormalCode for any of the six listed codes.
            for (String roleCode : roleCodes) {
                if (StringUtils.equals(roleCode, RoleCode.PORTAL_WQZG_GWS.getCode())) {
                    isGroupCode = true;
                }

                if (StringUtils.equals(roleCode, RoleCode.PORTAL_WQZL_GWS.getCode())) {
                    isCorrect = true;
                }

                if (StringUtils.equals(roleCode, RoleCode.PORTAL_JGFZR_GWS.getCode())
                        || StringUtils.equals(roleCode, RoleCode.PORTAL_KJJL_GWS.getCode())
                        || StringUtils.equals(roleCode, RoleCode.PORTAL_KJZG_GWS.getCode())
                        || StringUtils.equals(roleCode, RoleCode.PORTAL_CSGW_GWS.getCode())
                        || StringUtils.equals(roleCode, RoleCode.PORTAL_ZBKJ_GWS.getCode())
                        || StringUtils.equals(roleCode, RoleCode.PORTAL_KJZL_GWS.getCode())) {
                    isNormalCode = true;
                }
            }
            boolean isQyzCan;
            // User info is queried on every call. When BMXX is "2", only the group code blocks
            // access; otherwise the normal codes block it too. For example, roles
            // [PORTAL_WQZL_GWS, PORTAL_KJJL_GWS] yield true with "2" and false otherwise.
            String bmxxStatus = mFtspInfraUserService.queryUserInfo().get(UserInfoEnum.BMXX.getKey());
            if (StringUtils.isNotEmpty(bmxxStatus) && "2".equals(bmxxStatus)) {
                isQyzCan = !isGroupCode && isCorrect;
            } else {
                isQyzCan = !(isNormalCode || isGroupCode) && isCorrect;
            }

            return isQyzCan;
        }
    }
}
