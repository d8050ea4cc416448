/*
 * Declares the ftsp_cache key-value table: two TEXT columns with key_ as primary key, its CREATE
 * statement and the query projection.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface FtspCacheSchema {
    String TABLE_NAME = "ftsp_cache";
    String COLUMN_KEY = "key_";
    String COLUMN_VALUE_= "value_";
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_KEY + " TEXT PRIMARY KEY, " +
            COLUMN_VALUE_ + " TEXT)";

    String[] BEAN_COLUMNS = {COLUMN_KEY, COLUMN_VALUE_};


}
