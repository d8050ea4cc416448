/*
 * Defines a key/value table, ftsp_infra_userinfo_cache, with two TEXT columns; key_ is the primary
 * key, so each key holds at most one value row.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface InfraUserInfoCacheSchema {
    //Table
    String TABLE_NAME = "ftsp_infra_userinfo_cache";
    //Column
    String COLUMN_KEY = "key_";
    String COLUMN_VALUE = "value_";


    String[] BEAN_COLUMNS = {
            COLUMN_KEY,
            COLUMN_VALUE
    };


    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_KEY + " TEXT PRIMARY KEY, " +
            COLUMN_VALUE + " TEXT " +
            ")";

}
