/*
 * Defines the ftsp_infra_user table, with fifteen columns listed in BEAN_COLUMNS in the same order
 * as the CREATE statement. The key here is mt_no_, not id_, so at most one row exists per mt_no_
 * value, while id_ carries no unique constraint and may repeat.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface FtspInfraUserSchema {

    //Table
    String TABLE_NAME = "ftsp_infra_user";
    //Column
    String COLUMN_MTNO = "mt_no_";
    /**
     * The constant name differs from its column: COLUMN_USER_ID maps to id_, the same column name
     * the other tables use as their primary key.
     */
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
    String COLUMN_USER_TYPE = "user_type_";

    String[] BEAN_COLUMNS = {
            COLUMN_MTNO,
            COLUMN_USER_ID,
            COLUMN_NAME,
            COLUMN_EMAIL,
            COLUMN_MOBILE_PHONE,
            COLUMN_WEIXINNO,
            COLUMN_GENDER,
            COLUMN_QQ,
            COLUMN_BIRTHDAY,
            COLUMN_BM_ID,
            COLUMN_BM_NAME,
            COLUMN_KH_NAME,
            COLUMN_KH_NAME_XX,
            COLUMN_ROLE_NAMES,
            COLUMN_USER_TYPE
    };


    /**
     * user_type_ is the only INTEGER column; every other column is TEXT, so values in them,
     * birthday_ included, are stored and compared as text.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_MTNO + " TEXT PRIMARY KEY, " +
            COLUMN_USER_ID + " TEXT," +
            COLUMN_NAME + " TEXT," +
            COLUMN_EMAIL + " TEXT," +
            COLUMN_MOBILE_PHONE + " TEXT," +
            COLUMN_WEIXINNO + " TEXT," +
            COLUMN_GENDER + " TEXT," +
            COLUMN_QQ + " TEXT," +
            COLUMN_BIRTHDAY + " TEXT," +
            COLUMN_BM_ID + " TEXT," +
            COLUMN_BM_NAME + " TEXT," +
            COLUMN_KH_NAME + " TEXT," +
            COLUMN_KH_NAME_XX + " TEXT," +
            COLUMN_ROLE_NAMES + " TEXT," +
            COLUMN_USER_TYPE + " INTEGER " +
            ")";

}
