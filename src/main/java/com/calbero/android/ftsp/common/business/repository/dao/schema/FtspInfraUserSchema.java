/*
 * Holds the table name, column names and CREATE statement for the user table, so other code can
 * refer to columns by constant instead of by literal. mt_no_ is the primary key, so a plain insert
 * of a second row with the same mt_no_ value fails. Every column is TEXT except user_type_.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface FtspInfraUserSchema {

    /**
     * 表名 ,PK: mt_no_
     */
    String TABLE_NAME = "ftsp_infra_user";

    String COLUMN_MTNO = "mt_no_";

    String COLUMN_USER_ID = "id_";

    String COLUMN_NAME = "name_";

    String COLUMN_EMAIL = "email_";

    String COLUMN_MOBILE_PHONE = "mobile_phone_";

    String COLUMN_WEIXINNO = "weixin_no_";

    String COLUMN_GENDER = "gender_";

    String COLUMN_QQ = "qq_";

    String COLUMN_BIRTHDAY = "birthday_";

    String COLUMN_BM_ID = "bm_id_";

    String COLUMN_BM_NAME = "bm_name_";

    String COLUMN_KH_NAME = "kh_name_";

    String COLUMN_KH_NAME_XX = "kh_name_xx_";

    String COLUMN_ROLE_NAMES = "role_names_";

    /**
     * This is the only INTEGER column in the CREATE statement below, so it should be read and
     * written as a number, not a string.
     */
    String COLUMN_USER_TYPE = "user_type_";

    /**
     * 用户信息表创建语句
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" +

            COLUMN_MTNO + " TEXT PRIMARY KEY, " +  //主体码

            COLUMN_USER_ID + " TEXT," + //用户ID

            COLUMN_NAME + " TEXT," + //用户名称

            COLUMN_EMAIL + " TEXT," + // 用户邮箱

            COLUMN_MOBILE_PHONE + " TEXT," + //手机号

            COLUMN_WEIXINNO + " TEXT," +  //微信号

            COLUMN_GENDER + " TEXT," + //性别

            COLUMN_QQ + " TEXT," + //QQ

            COLUMN_BIRTHDAY + " TEXT," + //生日

            COLUMN_BM_ID + " TEXT," +  //部门ID

            COLUMN_BM_NAME + " TEXT," +  //部门名称

            COLUMN_KH_NAME + " TEXT," +

            COLUMN_KH_NAME_XX + " TEXT," + //所有客户简称

            COLUMN_ROLE_NAMES + " TEXT," + //用户角色

            COLUMN_USER_TYPE + " INTEGER " +//用户类型

            ")";
}
