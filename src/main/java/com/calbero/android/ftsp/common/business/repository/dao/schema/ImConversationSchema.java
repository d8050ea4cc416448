/*
 * Defines the conversation table, with one row per conversation_id_ (the primary key). The row
 * holds sender, time, content, recipients, title and counter fields. The constants are joined into
 * the CREATE statement at the end. ms_, offline_count_ and message_type_ are INTEGER and the rest
 * are TEXT.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface ImConversationSchema {

    String TABLE_NAME = "ftsp_im_conversation";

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
     * IF NOT EXISTS turns this into a no-op on a database that already has the table, so a column
     * added to this string later never reaches a table that already exists.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" +

            COLUMN_CONVERSATIONID + " TEXT PRIMARY KEY, " +  //会话ID

            COLUMN_SENDER + " TEXT," + //发送者

            COLUMN_SENDERNAME + " TEXT," + //发送者名称

            COLUMN_LOGTIME + " TEXT," + // 发送时间

            COLUMN_MS + " INTEGER," + //毫秒

            COLUMN_CONTENT + " TEXT," + //文本框内容

            COLUMN_CHANNELNAME + " TEXT," + //频道名称

            COLUMN_MTNOS + " TEXT," +  //接收者的集合的主体码，是多个主体码连起来

            COLUMN_TITLE + " TEXT," +  //会话主题

            COLUMN_OFFLINECOUNT + " INTEGER, " +

            COLUMN_TYPE + " TEXT, " +

            COLUMN_MESSAGE_TYPE + " INTEGER, " +

            COLUMN_SUBJECT + " TEXT" +

            ")";
}
