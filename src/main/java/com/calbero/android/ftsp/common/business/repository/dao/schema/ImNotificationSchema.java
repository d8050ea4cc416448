/*
 * Defines the ftsp_im_notification table: its name, nine column constants, the CREATE TABLE
 * statement and a projection of all nine.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

/**
 * 通知表
 */
public interface ImNotificationSchema {
    String TABLE_NAME = "ftsp_im_notification";
    String COLUMN_ID = "id_";
    String COLUMN_SCENETYPE = "scene_type_";
    String COLUMN_TITLE = "title_";
    String COLUMN_MESSAGE = "message_";
    String COLUMN_TIME = "time_";
    String COLUMN_TIMEMILLIS = "timemillis_";
    String COLUMN_STATUS = "status_";
    String COLUMN_TYPE = "type_";
    String COLUMN_FILEINFO = "file_info_";

    /**
     * id_ is the TEXT primary key. timemillis_, status_ and type_ are INTEGER, so they compare and
     * sort numerically, while the remaining columns, time_ included, are TEXT.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_SCENETYPE + " TEXT," +
            COLUMN_TITLE + " TEXT," +
            COLUMN_MESSAGE + " TEXT," +
            COLUMN_TIME + " TEXT," +
            COLUMN_TIMEMILLIS + " INTEGER," +
            COLUMN_STATUS + " INTEGER," +
            COLUMN_TYPE + " INTEGER," +
            COLUMN_FILEINFO + " TEXT" +
            ")";

    String[] BEAN_COLUMNS = {COLUMN_ID, COLUMN_SCENETYPE,COLUMN_TITLE, COLUMN_MESSAGE, COLUMN_TIME, COLUMN_TIMEMILLIS, COLUMN_STATUS, COLUMN_TYPE,COLUMN_FILEINFO};


}
