/*
 * Names the columns of the im_message table, with one row per message keyed by message_id. Unlike
 * the other schemas here, its column names carry no trailing underscore, and mtNos is mixed case,
 * which SQLite matches without regard to case.
 */
package com.calbero.android.ftsp.common.dao.schema;

/**
 * 存储单次聊天的Schema
 */
public interface ImMessageSchema {

    //Table
    String TABLE_NAME = "im_message";

    //Column
    String COLUMN_MESSAGE_ID = "message_id";
    String COLUMN_MS = "ms";
    String COLUMN_CONVERSATION_ID = "conversation_id";
    String COLUMN_MESSAGE_TYPE = "message_type";
    String COLUMN_SENDER = "sender";
    String COLUMN_SENDER_NAME = "sender_name";
    String COLUMN_CONTENT = "content";
    String COLUMN_CHANNEL = "channel";
    String COLUMN_MTNOS = "mtNos";
    String COLUMN_TITLE = "title";
    String COLUMN_SUBJECT = "subject";
    String COLUMN_OFFLINE_COUNT = "offline_count";
    String COLUMN_SEND_TYPE = "send_type";
    String COLUMN_IS_OUT_GOING = "is_out_going";

    /**
     * This order is not the table order: the CREATE statement puts conversation_id and
     * message_type before ms. A query using this array therefore returns cursor indexes in this
     * array's order, not in the table's order.
     */
    String[] BEAN_COLUMNS = {
            COLUMN_MESSAGE_ID,
            COLUMN_MS,
            COLUMN_CONVERSATION_ID,
            COLUMN_MESSAGE_TYPE,
            COLUMN_SENDER,
            COLUMN_SENDER_NAME,
            COLUMN_CONTENT,
            COLUMN_CHANNEL,
            COLUMN_MTNOS,
            COLUMN_TITLE,
            COLUMN_SUBJECT,
            COLUMN_OFFLINE_COUNT,
            COLUMN_SEND_TYPE,
            COLUMN_IS_OUT_GOING
    };

    /**
     * ms is declared TEXT, so stored values get TEXT affinity and ORDER BY ms compares them as
     * strings.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " ("
            + COLUMN_MESSAGE_ID + " TEXT PRIMARY KEY,"
            + COLUMN_CONVERSATION_ID + " TEXT,"
            + COLUMN_MESSAGE_TYPE + " TEXT,"
            + COLUMN_MS + " TEXT ,"
            + COLUMN_SENDER + " TEXT,"
            + COLUMN_SENDER_NAME + " TEXT,"
            + COLUMN_CONTENT + " TEXT,"
            + COLUMN_CHANNEL + " TEXT,"
            + COLUMN_MTNOS + " TEXT,"
            + COLUMN_TITLE + " TEXT,"
            + COLUMN_SUBJECT + " TEXT,"
            + COLUMN_OFFLINE_COUNT + " INTEGER,"
            + COLUMN_SEND_TYPE + " INTEGER, "
            + COLUMN_IS_OUT_GOING + " INTEGER "
            + ")";
}
