/*
 * Holds the ftsp_zj_zjxx table name, its ten column names, the CREATE TABLE statement and a
 * projection of all ten.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface FtspZjZjxxSchema {
    String TABLE_NAME = "ftsp_zj_zjxx";
    String COLUMN_ID = "id_";
    String COLUMN_AREA_CODE = "area_code_";
    String COLUMN_NAME = "name_";
    String COLUMN_LCTX = "lctx_";
    String COLUMN_NO = "no_";
    String COLUMN_ADDRESS = "address_";
    String COLUMN_LEGAL_PERSION = "legal_person_";
    String COLUMN_AREA_NAME = "area_name_";
    String COLUMN_STATUS = "status_";
    String COLUMN_HZXZ = "hzxz_";
    /**
     * id_ is the TEXT primary key and all other columns are TEXT; IF NOT EXISTS makes repeat runs
     * harmless.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_AREA_CODE + " TEXT, " +
            COLUMN_LCTX + " TEXT, " +
            COLUMN_NAME + " TEXT, " +
            COLUMN_NO + " TEXT, " +
            COLUMN_ADDRESS + " TEXT, " +
            COLUMN_LEGAL_PERSION + " TEXT, " +
            COLUMN_AREA_NAME + " TEXT, " +
            COLUMN_STATUS + " TEXT, " +
            COLUMN_HZXZ
            + " TEXT )";

    /**
     * name_ comes before lctx_ here, the reverse of the CREATE order, which changes only column
     * positions in a query result, not which columns are read.
     */
    String[] BEAN_COLUMNS = {COLUMN_ID,COLUMN_AREA_CODE, COLUMN_NAME,COLUMN_LCTX,COLUMN_NO,COLUMN_ADDRESS,COLUMN_LEGAL_PERSION,COLUMN_AREA_NAME,COLUMN_STATUS,COLUMN_HZXZ};


}
