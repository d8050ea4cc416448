/*
 * Holds the table name, column names and CREATE statement for the ftsp_fp_sum table, so the code
 * that builds the table and the code that queries it share one set of names. BEAN_COLUMNS lists
 * the same nine columns in the same order as the CREATE statement.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface FtspFpSumSchema {
    //Table
    String TABLE_NAME = "ftsp_fp_sum";
    //Column
    String COLUMN_ID = "id_";
    String COLUMN_ZT_ZTXX_ID = "zt_ztxx_id_";
    String COLUMN_KJ_QJ = "kj_qj_";
    String COLUMN_XF_MC = "xf_mc_";
    String COLUMN_XF_SBH = "xf_sbh_";
    String COLUMN_STATUS = "status_";
    String COLUMN_JSHJ = "jshj_";
    String COLUMN_KP_RQ = "kp_rq_";
    String COLUMN_CREATE_TIME = "create_time_";

    /**
     * Column list in table order; when passed as a query projection, cursor indexes 0 to 8 match
     * the columns of the CREATE statement.
     */
    String[] BEAN_COLUMNS = {
            COLUMN_ID,
            COLUMN_ZT_ZTXX_ID,
            COLUMN_KJ_QJ,
            COLUMN_XF_MC,
            COLUMN_XF_SBH,
            COLUMN_STATUS,
            COLUMN_JSHJ,
            COLUMN_KP_RQ,
            COLUMN_CREATE_TIME
    };


    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_ZT_ZTXX_ID + " TEXT," +
            COLUMN_KJ_QJ + " TEXT," +
            COLUMN_XF_MC + " TEXT," +
            COLUMN_XF_SBH + " TEXT," +
            COLUMN_STATUS + " TEXT," +
            COLUMN_JSHJ + " TEXT," +
            COLUMN_KP_RQ + " TEXT," +
            COLUMN_CREATE_TIME + " TEXT " +
            ")";

}
