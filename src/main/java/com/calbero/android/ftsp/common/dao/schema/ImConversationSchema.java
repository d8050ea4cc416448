/*
 * Names the columns of the conversation table and builds its CREATE statement. The table is keyed
 * by conversation_id_, so it holds at most one row per conversation, and inserting an existing
 * conversation_id_ again violates the primary key. BEAN_COLUMNS follows the CREATE column order.
 */
package com.calbero.android.ftsp.common.dao.schema;

/**
 * 会话(聊天)列表对应的schema
 */
public interface ImConversationSchema {
    //Table
    String TABLE_NAME = "ftsp_im_conversation";
    //Column
    String COLUMN_CONVERSATIONID = "conversation_id_";
    String COLUMN_SENDER = "sender_";
    String COLUMN_SENDERNAME = "sender_name_";
    String COLUMN_LOGTIME = "log_time_";
    String COLUMN_MS = "ms_";
    String COLUMN_CONTENT = "content_";
    String COLUMN_CHANNELNAME = "channel_name_";
    String COLUMN_MTNOS = "mtnos_";
    String COLUMN_TITLE = "title_";
    String COLUMN_OFFLINECOUNT = "offline_count_";
    String COLUMN_TYPE = "type_";
    String COLUMN_MESSAGE_TYPE = "message_type_";
    String COLUMN_SUBJECT = "subject_";

    /**
     * Thirteen entries; the trailing comma after COLUMN_SUBJECT adds no element.
     */
    String[] BEAN_COLUMNS = {
            COLUMN_CONVERSATIONID,
            COLUMN_SENDER,
            COLUMN_SENDERNAME,
            COLUMN_LOGTIME,
            COLUMN_MS,
            COLUMN_CONTENT,
            COLUMN_CHANNELNAME,
            COLUMN_MTNOS,
            COLUMN_TITLE,
            COLUMN_OFFLINECOUNT,
            COLUMN_TYPE,
            COLUMN_MESSAGE_TYPE,
            COLUMN_SUBJECT,
    };

    /**
     * ms_, offline_count_ and message_type_ are INTEGER while type_ is TEXT, so SQLite compares
     * and sorts ms_ as a number; in ImMessageSchema the ms and message_type columns are declared
     * TEXT instead.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " (" +
            COLUMN_CONVERSATIONID + " TEXT PRIMARY KEY, " +
            COLUMN_SENDER + " TEXT," +
            COLUMN_SENDERNAME + " TEXT," +
            COLUMN_LOGTIME + " TEXT," +
            COLUMN_MS + " INTEGER," +
            COLUMN_CONTENT + " TEXT," +
            COLUMN_CHANNELNAME + " TEXT," +
            COLUMN_MTNOS + " TEXT," +
            COLUMN_TITLE + " TEXT," +
            COLUMN_OFFLINECOUNT + " INTEGER, " +
            COLUMN_TYPE + " TEXT, " +
            COLUMN_MESSAGE_TYPE + " INTEGER, " +
            COLUMN_SUBJECT + " TEXT" +
            ")";
}
