/*
 * Defines the ftsp_infra_log table as four TEXT columns with no declared primary key, so identical
 * rows can be stored side by side and SQLite's implicit rowid is the only unique handle.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface FtspInfraLogSchema {

    //Table
    String TABLE_NAME = "ftsp_infra_log";
    //Column
    String COLUMN_LOG_MTNO = "log_mtno_";
    String COLUMN_LOG_TYPE = "log_type_";
    String COLUMN_CONTENT = "content_";
    String COLUMN_LOG_TIME = "log_time_";


    String[] BEAN_COLUMNS = {
            COLUMN_LOG_MTNO,
            COLUMN_LOG_TYPE,
            COLUMN_CONTENT,
            COLUMN_LOG_TIME
    };


    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_LOG_MTNO + " TEXT," +
            COLUMN_LOG_TYPE + " TEXT," +
            COLUMN_CONTENT + " TEXT," +
            COLUMN_LOG_TIME + " TEXT " +
            ")";

}
