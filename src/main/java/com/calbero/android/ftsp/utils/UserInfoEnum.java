/*
 * Fixed string keys for stored user info fields, one per constant, returned by getKey.
 */
package com.calbero.android.ftsp.utils;

public enum UserInfoEnum {


    LOGIN_NAME("user_info_loginName"),
    PASSWORD("user_info_password"),
    TOKENS("user_info_tokens"),
    USER_ID("user_info_userId"),
    NAME("user_info_name"),
    EMAIL("user_info_email"),
    MTNO("user_info_mtNo"),
    WECHAT("user_info_wechat"),
    QQ("user_info_QQ"),
    TELEPHONE("user_info_telephone"),
    SEX("user_info_sex"),
    BIRTHDAY("user_info_birthday"),
    USER_TYPE("user_info_userType"),
    SSZJMC("user_info_sszjmc"),
    /**
     * These three keys end with an underscore, unlike those above them.
     */
    LOGIN_COUNT("login_count_"),
    CREATE_DATE("create_date_"),
    BMXX("bmxx_");

    /**
     * Set once in the constructor and never changed afterward.
     */
    private String key;

    UserInfoEnum(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
