/*
 * A key/value table in which each unique key_ maps to one TEXT value_. Because key_ is the primary
 * key, a second insert with the same key fails unless it is done as a replace.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface InfraUserInfoCacheSchema {

    /**
     * 表，PK: key_
     */
    String TABLE_NAME = "ftsp_infra_userinfo_cache";

    /**
     * 用户信息键
     */
    String COLUMN_KEY = "key_";

    /**
     * 用户信息值
     */
    String COLUMN_VALUE = "value_";


    /**
     * 缓存用户信息表创建语句
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" +

            COLUMN_KEY + " TEXT PRIMARY KEY, " +

            COLUMN_VALUE + " TEXT " +

            ")";
}
