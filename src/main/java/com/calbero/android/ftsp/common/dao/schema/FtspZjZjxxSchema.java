/*
 * Defines the ftsp_zj_zjxx table: three TEXT columns with id_ as the primary key, so there is one
 * row per id_, and BEAN_COLUMNS gives the columns in CREATE order for queries.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface FtspZjZjxxSchema {

    //Table
    String TABLE_NAME = "ftsp_zj_zjxx";
    //Column
    String COLUMN_ID = "id_";
    String COLUMN_AREA_CODE = "area_code_";
    String COLUMN_NAME = "name_";

    String[] BEAN_COLUMNS = {
            COLUMN_ID,
            COLUMN_AREA_CODE,
            COLUMN_NAME
    };


    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_AREA_CODE + " TEXT," +
            COLUMN_NAME + " TEXT" +
            ")";

}
