package com.calbero.android.ftsp.common.business.repository.sharedpreference;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraRole;

import java.util.List;

/**
 * 数据仓库接口，缓存用户相关信息。
 *
 */
public interface UserProfileDataRepos {
    /**
     * 保存登录用户名和原密码
     */
    void rememberUserNameAndRawPassword(String userName, String rawPassword);

    /**
     * 保存记住的用户名
     */
    void rememberUserName(String userName);

    /**
     * 获取记住的用户名
     */
    String getRememberUserName();

    /**
     * 获取记住的密码
     */
    String getRememberPassword();

    /**
     * 获取记住的原密码
     */
    String getRememberRawPassword();

    /**
     * 获取记住的原密码备份
     */
    String getRememberRawPasswordBak();

    /**
     * 备份原密码。
     */
    void rememberRawPasswordBak(String rawPassword);

    /**
     * 保存最后一次直接kill进程的时间戳。
     */
    void saveLastKillTime(long time);

    /**
     * 设置第一次启动程序的标志
     */
    void setFirstUse();

    /**
     * 判断是否第一次启动程序
     */
    boolean isFirstUse();

    /**
     * 设置是否需要自动关闭提示框
     */
    void setNeedAuto(boolean need);

    /**
     * 判断是否需要自动关闭提示框
     */
    boolean getNeedAuto();

    /**
     * 账单是否已显示
     */
    boolean isBillShown();

    /**
     * 清除登录密码，用于密码错误重新登录
     */
    void clearPwd();

    /**
     * 保存用户角色列表
     */
    boolean saveRoleCodes(List<FtspInfraRole> ftspInfraRoleList);

    /**
     * 获取用户角色编码列表
     */
    List<String> getRoleCodes();


    /**
     * 获取用户角色列表
     */
    List<FtspInfraRole> getRoleInfoList();

    /**
     * App登录接口返回的sequence
     */
    String getSeq();

    /**
     * App登录接口返回的sequence
     */
    void saveSeq(String seq);

    /**
     * 判断能不能使用日报周报功能
     *
     * @return true，能使用
     */
    boolean canUseDailyWeeklyReport();

    /**
     * @return 外勤的代理人状态
     */
    String getAgentStatus(String userId);

    /**
     * 外勤的代理人状态值
     */
    void saveAgentStatus(String status);

    /**
     * 代理状态是否为停止代理
     */
    boolean isAgentStatusStopped();

    /**
     * 判断当前用户是否含有外勤助手的角色
     */
    boolean hasOutWorkAssistantRoleCode();

    /**
     * 判断登录缓存信息是否过期，如果过期，需要重新登录，以获取最新用户数据
     */
    boolean hasLoginCacheExpired();

    /**
     * 清除 登录 时的部分缓存数据 （ 会话ID ）
     */
    void clearLoginSession();
}
