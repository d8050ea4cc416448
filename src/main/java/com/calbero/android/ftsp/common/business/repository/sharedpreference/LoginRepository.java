/*
 * Declares login-related storage: last kill time, city name, sequence, agent status, remembered
 * user name and passwords, an auto-login flag, advertising image, name and url, and role,
 * permission and menu data. Most methods are plain save and get pairs.
 */
package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.UserMenuResult;

import java.util.List;

/**
 * 缓存一些登录相关的信息
 */
public interface LoginRepository {
    long getLastKillTime();

    void saveLastKillTime(long timeInLong);

    void saveCityName(@NonNull String name);

    /**
     * The city getter takes a key string that the saver does not take; the advertising getters
     * below likewise each take one string argument.
     */
    String getCityName(@NonNull String key);

    boolean hasLoginCacheExpired();

    boolean isFirstUse();

    void setFirstUse();

    void clearPwd();

    String getSeq();

    void saveSeq(String seq);

    void saveAgentStatus(@NonNull String userCzyId);

    String getAgentStatus(@NonNull String userCzyId);

    void rememberUserName(String userName);

    String getRememberUserName();

    String getRememberPassword();

    void clearRememberPassword();

    void rememberUserNameAndRawPassword(String userName, String rawPassword);

    void setNeedAuto(boolean isNeed);

    boolean getNeedAuto();

    boolean hasPermission(String menuCode);

    void clearLoginSession();

    String getRememberRawPassword();

    void rememberRawPasswordBak(String encodedPassword);

    String getRememberRawPasswordBak();

    boolean getPurchaseAccessed(boolean isSb);

    void savePurchaseAccessed(boolean accessed);

    void saveAdvertisingImgUrl(@NonNull String url);

    String getAdvertisingImgUrl(@NonNull String url);

    void removeAdvertisingImgUrl();

    void saveAdvertisingName(@NonNull String name);

    String getAdvertisingName(@NonNull String name);

    void saveAdvertisingUrl(@NonNull String url);

    String getAdvertisingUrl(@NonNull String url);

    void savePermissionCodes(List<String> list);

    List<String> getRoleCodes();

    boolean hasOutWorkAssistantRoleCode();

    /**
     * Role codes are saved from FtspInfraRole objects, but getRoleCodes returns strings; among the
     * savers in this interface, only saveRoleCodes returns a success flag.
     */
    boolean saveRoleCodes(List<FtspInfraRole> list);

    void saveUserMenus(List<UserMenuResult> list);
}
