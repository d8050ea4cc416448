/*
 * Defines the im_message table: its name, seventeen column constants, the CREATE TABLE statement
 * and the projection that ImMessageDAOImpl passes to its queries.
 */
package com.calbero.android.ftsp.common.business.repository.dao.schema;

public interface ImMessageSchema {
    String TABLE_NAME = "im_message";
    /**聊天信息id*/
    String COLUMN_MESSAGE_ID = "message_id";
    /**会话id*/
    String COLUMN_CONVERSATION_ID = "conversation_id";
    /**
     * Stored as free TEXT with no constraint on its values.
     */
    String COLUMN_MESSAGE_TYPE = "message_type";
    /**发送时间ms*/
    String COLUMN_MS = "ms";
    /**发送者id*/
    String COLUMN_SENDER = "sender";
    /**发送者名称*/
    String COLUMN_SENDER_NAME = "sender_name";
    /**信息内容*/
    String COLUMN_CONTENT = "content";
    /**消息所属频道*/
    String COLUMN_CHANNEL = "channel";
    /**消息所属客户ID*/
    String COLUMN_MTNOS = "mtNos";
    /**标题*/
    String COLUMN_TITLE = "title";
    /**主题*/
    String COLUMN_SUBJECT = "subject";
    /**离线信息条数*/
    String COLUMN_OFFLINE_COUNT = "offline_count";
    /**发送方式*/
    String COLUMN_SEND_TYPE = "send_type";
    // 是否是发送者 因为会话中有多个参与者 该属性标识该消息是由当前用户发送的还是收到的消息
    String COLUMN_IS_OUT_GOING = "is_out_going";
    /**消息自定义属性， 如标签，语音大小等*/
    String COLUMN_MESSAGE_ATTR = "message_attr";
    /**手机上下载的文件在本机存在的地址*/
    String COLUMN_LOCAL_FILE_PATH = "local_file_path";
    /**消息所属会话类型：单聊、群聊...*/
    String COLUMN_CONVERSATION_TYPE = "conversation_type";
    /**
     * message_id alone is the primary key, so the same id cannot be stored twice, even across
     * conversations. ms is TEXT, so a long written to it is stored, compared and sorted as text.
     * offline_count, send_type and is_out_going are INTEGER, with is_out_going holding 1 or 0.
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
            " (" + COLUMN_MESSAGE_ID +" TEXT PRIMARY KEY,"+
                   COLUMN_CONVERSATION_ID +" TEXT,"+
                   COLUMN_MESSAGE_TYPE +" TEXT,"+
                   COLUMN_MS +" TEXT ,"+
                   COLUMN_SENDER +" TEXT,"+
                   COLUMN_SENDER_NAME +" TEXT,"+
                   COLUMN_CONTENT +" TEXT,"+
                   COLUMN_CHANNEL +" TEXT,"+
                   COLUMN_MTNOS +" TEXT,"+
                   COLUMN_TITLE +" TEXT,"+
                   COLUMN_SUBJECT +" TEXT,"+
                   COLUMN_OFFLINE_COUNT +" INTEGER,"+
                   COLUMN_SEND_TYPE +" INTEGER, "+
                   COLUMN_IS_OUT_GOING + " INTEGER, "+
                   COLUMN_MESSAGE_ATTR + " TEXT, "+
                   COLUMN_LOCAL_FILE_PATH + " TEXT, "+
                   COLUMN_CONVERSATION_TYPE + " TEXT "+
            ")";

    /**
     * Lists all seventeen columns with ms moved up to second place. The order differs from the
     * table's, but cursorToEntity looks each column up by name, so only result positions change.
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
            COLUMN_IS_OUT_GOING,
            COLUMN_MESSAGE_ATTR,
            COLUMN_LOCAL_FILE_PATH,
            COLUMN_CONVERSATION_TYPE
    };


}
