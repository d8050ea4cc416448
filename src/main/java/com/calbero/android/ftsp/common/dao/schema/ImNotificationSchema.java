/*
 * Defines the ftsp_im_notification table keyed by id_, so there is at most one row per
 * notification id, with BEAN_COLUMNS in the same order as the CREATE statement.
 */
package com.calbero.android.ftsp.common.dao.schema;

public interface ImNotificationSchema {
    //Table
    String TABLE_NAME = "ftsp_im_notification";
    //Column
    String COLUMN_ID = "id_";
    String COLUMN_SCENETYPE = "scene_type_";
    String COLUMN_TITLE = "title_";
    String COLUMN_MESSAGE = "message_";
    String COLUMN_TIME = "time_";
    String COLUMN_TIMEMILLIS = "timemillis_";
    String COLUMN_STATUS = "status_";
    String COLUMN_TYPE = "type_";

    String[] BEAN_COLUMNS = {
            COLUMN_ID,
            COLUMN_SCENETYPE,
            COLUMN_TITLE,
            COLUMN_MESSAGE,
            COLUMN_TIME,
            COLUMN_TIMEMILLIS,
            COLUMN_STATUS,
            COLUMN_TYPE
    };


    /**
     * time_ is TEXT while timemillis_, status_ and type_ are INTEGER, so ordering by timemillis_
     * compares numbers. IF NOT EXISTS leaves an already-created table unchanged when this
     * statement is edited.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_ID + " TEXT PRIMARY KEY, " +
            COLUMN_SCENETYPE + " TEXT," +
            COLUMN_TITLE + " TEXT," +
            COLUMN_MESSAGE + " TEXT," +
            COLUMN_TIME + " TEXT," +
            COLUMN_TIMEMILLIS + " INTEGER," +
            COLUMN_STATUS + " INTEGER," +
            COLUMN_TYPE + " INTEGER " +
            ")";

}
