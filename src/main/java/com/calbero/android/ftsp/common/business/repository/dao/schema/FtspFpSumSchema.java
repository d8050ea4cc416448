/*
 * Holds the ftsp_fp_sum table name, its nine column names, the CREATE TABLE statement and the
 * projection used to read every column.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

/**
 * 发票概括信息
 */
public interface FtspFpSumSchema {
    String TABLE_NAME = "ftsp_fp_sum";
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
     * All columns are TEXT with id_ as primary key. IF NOT EXISTS makes the statement a no-op once
     * the table exists, so it cannot change the schema of an existing table.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_ZT_ZTXX_ID + " TEXT," +
            COLUMN_KJ_QJ + " TEXT," +
            COLUMN_XF_MC + " TEXT," +
            COLUMN_XF_SBH + " TEXT," +
            COLUMN_STATUS + " TEXT," +
            COLUMN_JSHJ + " TEXT," +
            COLUMN_KP_RQ + " TEXT," +
            COLUMN_CREATE_TIME
            + " TEXT )";

    String[] BEAN_COLUMNS = {COLUMN_ID,
            COLUMN_ZT_ZTXX_ID,
            COLUMN_KJ_QJ,
            COLUMN_XF_MC,
            COLUMN_XF_SBH,
            COLUMN_STATUS,
            COLUMN_JSHJ,
            COLUMN_KP_RQ,
            COLUMN_CREATE_TIME};


}
