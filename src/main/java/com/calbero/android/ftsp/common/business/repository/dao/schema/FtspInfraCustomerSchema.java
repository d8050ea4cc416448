/*
 * Holds the ftsp_infra_customer table name, its thirteen column names, the CREATE TABLE statement
 * and a projection of every column.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface FtspInfraCustomerSchema {
    String TABLE_NAME = "ftsp_infra_customer";
    String COLUMN_ID = "id_";
    String COLUMN_MTNO = "mt_no_";
    String COLUMN_NAME = "name_";
    String COLUMN_MOBILE_PHONE = "mobile_phone_";
    String COLUMN_LEGAL_PERSON = "legal_person_";
    String COLUMN_PHONE_NO = "phone_no_";
    String COLUMN_ZTID = "zt_id_";
    String COLUMN_ZZSNSLX = "zzsnslx_";
    String COLUMN_GSSWDJ_NO="gsswdj_no_";
    String COLUMN_ADDRESS="address_";
    String COLUMN_BANK="bank_";
    String COLUMN_CODE="code_";
    String COLUMN_BANKCARDNO="bank_card_no_";


    /**
     * Every column is TEXT, phone and card numbers included, so values are kept as given, leading
     * zeros too, and compare as text. id_ is the only key, and IF NOT EXISTS leaves an existing
     * table untouched, so columns added here do not reach it.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_MTNO + " TEXT,"+
            COLUMN_NAME + " TEXT,"+
            COLUMN_MOBILE_PHONE + " TEXT,"+
            COLUMN_LEGAL_PERSON + " TEXT,"+
            COLUMN_PHONE_NO + " TEXT,"+
            COLUMN_ZTID + " TEXT,"+
            COLUMN_ZZSNSLX + " TEXT,"+
            COLUMN_GSSWDJ_NO + " TEXT,"+
            COLUMN_ADDRESS + " TEXT,"+
            COLUMN_BANK + " TEXT,"+
            COLUMN_CODE + " TEXT,"+
            COLUMN_BANKCARDNO + " TEXT "
            + ")";

    /**
     * The same thirteen columns in the same order as the CREATE statement.
     */
    String[] BEAN_COLUMNS = {COLUMN_ID,
            COLUMN_MTNO,
            COLUMN_NAME,
            COLUMN_MOBILE_PHONE,
            COLUMN_LEGAL_PERSON,
            COLUMN_PHONE_NO,
            COLUMN_ZTID,
            COLUMN_ZZSNSLX,
            COLUMN_GSSWDJ_NO,
            COLUMN_ADDRESS,
            COLUMN_BANK,
            COLUMN_CODE,
            COLUMN_BANKCARDNO};


}
