/*
 * Each constant carries a fixed string key read through getKey(). The first fourteen share the
 * "user_info_" prefix, while the last three end in an underscore, for example "login_count_".
 */
package com.calbero.android.ftsp.common.base.constant;

public enum UserInfoEnum {

    // 登录账号
    LOGIN_NAME("user_info_loginName"),

    // 密码
    PASSWORD("user_info_password"),

    // token
    TOKENS("user_info_tokens"),

    // 用户id
    USER_ID("user_info_userId"),

    // 姓名
    NAME("user_info_name"),

    // email
    EMAIL("user_info_email"),

    // 手机号
    MTNO("user_info_mtNo"),

    // wechat
    WECHAT("user_info_wechat"),

    // qq
    QQ("user_info_QQ"),

    // 电话号
    TELEPHONE("user_info_telephone"),

    // 性别
    SEX("user_info_sex"),

    // 出生日期
    BIRTHDAY("user_info_birthday"),

    // 用户类型
    USER_TYPE("user_info_userType"),

    // 所属组织名称
    SSZJMC("user_info_sszjmc"),

    // 用户登录次数
    LOGIN_COUNT("login_count_"),

    // 用户创建日期
    CREATE_DATE("create_date_"),

    // bmxx
    BMXX("bmxx_");

    private String key;

    private UserInfoEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
