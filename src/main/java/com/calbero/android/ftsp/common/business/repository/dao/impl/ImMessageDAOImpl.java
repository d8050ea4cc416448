/*
 * Stores and reads chat messages in the im_message SQLite table on top of the DbContentProvider
 * base class. Writes turn an ImMessage into ContentValues through getContentValues and hand them
 * to the base insert or update. Reads put the query result into the inherited cursor field, walk
 * it row by row through cursorToEntity and release it with closeCursor in a finally block. Insert
 * and update report 1 or 0 rather than row ids or counts, and a caught SQLiteConstraintException
 * is logged and turned into 0. The finders log any exception and return the rows gathered so far,
 * or null for the single-row lookup.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.business.repository.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.ImMessageSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImMessage;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ImMessageDAOImpl extends DbContentProvider<ImMessage> implements ImMessageDAO, ImMessageSchema {
    public ImMessageDAOImpl(Context context) {
        super(context);
    }


    @Override
    protected ImMessage cursorToEntity(Cursor cursor) {
        ImMessage imMessage = new ImMessage();
        if (cursor != null) {
            if (cursor.getColumnIndex(COLUMN_MESSAGE_ID) != -1) {
                imMessage.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE_ID)));
            }
            if (cursor.getColumnIndex(COLUMN_CONVERSATION_ID) != -1) {
                imMessage.setConversationId(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONVERSATION_ID)));
            }
            if (cursor.getColumnIndex(COLUMN_MESSAGE_TYPE) != -1) {
                imMessage.setMessageType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE_TYPE)));
            }
            if (cursor.getColumnIndex(COLUMN_MS) != -1) {
                // ms is a TEXT column, so the same string fills logTime and is parsed into the
                // long ms: "12345" gives logTime "12345" and ms 12345. A null or non-numeric value
                // makes Long.parseLong throw NumberFormatException, which the finders catch.
                int index = cursor.getColumnIndexOrThrow(COLUMN_MS);
                imMessage.setLogTime(cursor.getString(index));
                imMessage.setMs(Long.parseLong(cursor.getString(index)));
            }
            if (cursor.getColumnIndex(COLUMN_SENDER) != -1) {
                imMessage.setSender(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENDER)));
            }
            if (cursor.getColumnIndex(COLUMN_SENDER_NAME) != -1) {
                imMessage.setSenderName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SENDER_NAME)));
            }
            if (cursor.getColumnIndex(COLUMN_CONTENT) != -1) {
                imMessage.setContent(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT)));
            }
            if (cursor.getColumnIndex(COLUMN_CHANNEL) != -1) {
                imMessage.setChannel(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CHANNEL)));
            }
            if (cursor.getColumnIndex(COLUMN_MTNOS) != -1) {
                imMessage.setMtNos(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MTNOS)));
            }
            if (cursor.getColumnIndex(COLUMN_TITLE) != -1) {
                imMessage.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)));
            }
            if (cursor.getColumnIndex(COLUMN_SUBJECT) != -1) {
                imMessage.setSubject(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_SUBJECT)));
            }
            if (cursor.getColumnIndex(COLUMN_OFFLINE_COUNT) != -1) {
                imMessage.setOfflineCount(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_OFFLINE_COUNT)));
            }
            if (cursor.getColumnIndex(COLUMN_SEND_TYPE) != -1) {
                imMessage.setSendType(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_SEND_TYPE)));
            }
            if (cursor.getColumnIndex(COLUMN_IS_OUT_GOING) != -1) {
                // Any stored value above 0 marks the message as outgoing, and 0 marks it incoming.
                imMessage.setOutgoing(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_OUT_GOING)) > 0);
            }
            if (cursor.getColumnIndex(COLUMN_MESSAGE_ATTR) != -1) {
                imMessage.setMessageAttrJsonStr(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_MESSAGE_ATTR)));
            }
            if (cursor.getColumnIndex(COLUMN_LOCAL_FILE_PATH) != -1) {
                imMessage.setLocalFilePath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_LOCAL_FILE_PATH)));
            }
            if (cursor.getColumnIndex(COLUMN_CONVERSATION_TYPE) != -1) {
                imMessage.setConversationType(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONVERSATION_TYPE)));
            }
        }
        return imMessage;
    }

    @Override
    public ContentValues getContentValues(ImMessage entity) {
        // Puts every field, nulls included, so an insert writes all seventeen columns. ms goes in
        // as a long and is kept as text by its TEXT column, and the outgoing flag goes in as a
        // Boolean, which SQLite binds as 1 or 0.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_MESSAGE_ID, entity.getMsgId());
        contentValues.put(COLUMN_CONVERSATION_ID, entity.getConversationId());
        contentValues.put(COLUMN_MESSAGE_TYPE, entity.getMessageType());
        contentValues.put(COLUMN_MS, entity.getMs());
        contentValues.put(COLUMN_SENDER, entity.getSender());
        contentValues.put(COLUMN_SENDER_NAME, entity.getSenderName());
        contentValues.put(COLUMN_CONTENT, entity.getContent());
        contentValues.put(COLUMN_CHANNEL, entity.getChannel());
        contentValues.put(COLUMN_MTNOS, entity.getMtNos());
        contentValues.put(COLUMN_TITLE, entity.getTitle());
        contentValues.put(COLUMN_SUBJECT, entity.getSubject());
        contentValues.put(COLUMN_OFFLINE_COUNT, entity.getOfflineCount());
        contentValues.put(COLUMN_SEND_TYPE, entity.getSendType());
        contentValues.put(COLUMN_IS_OUT_GOING, entity.isOutgoing());
        contentValues.put(COLUMN_MESSAGE_ATTR, entity.getMessageAttrJsonStr());
        contentValues.put(COLUMN_LOCAL_FILE_PATH, entity.getLocalFilePath());
        contentValues.put(COLUMN_CONVERSATION_TYPE, entity.getConversationType());
        return contentValues;
    }

    @Override
    public int insert(final ImMessage entity) {
        try {
            // The base insert's row id is folded into 1 for a positive id and 0 otherwise, so
            // callers get a success flag, not the id.
            long rowId = super.insert(TABLE_NAME, getContentValues(entity));
            if (rowId > 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
            return 0;
        }
    }

    @Override
    public int update(ImMessage entity) {
        try {
            // Rows are matched on message_id alone, and the conversation id is not checked; being
            // the primary key, it selects at most one row.
            String[] selectionArgs = new String[] { entity.getMsgId() };
            ContentValues contentValues = getContentValues(entity);
            clearNullContentValues(contentValues);
            long affectedRows = super.update(TABLE_NAME,contentValues, COLUMN_MESSAGE_ID + " = ?", selectionArgs);
            // Any positive count becomes 1, and a message_id with no stored row gives 0 without
            // inserting anything.
            if (affectedRows > 0) {
                return 1;
            } else {
                return 0;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话更新失败", e);
            return 0;
        }
    }

    @Override
    public List<ImMessage> findByConversationId(String conversationId) {
        List<ImMessage> imMessageList = new ArrayList<>();
        try {
            // No order is given, so rows come back in whatever order SQLite returns them.
            cursor = super.query(TABLE_NAME, BEAN_COLUMNS,
                    COLUMN_CONVERSATION_ID + " = ?",
                    new String[] { conversationId }, null);

            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ImMessage imMessage = cursorToEntity(cursor);
                    imMessageList.add(imMessage);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Errors are logged and not rethrown, so the list then holds only the rows read before
            // the failure.
            FtspLog.error("查询失败", e);
        } finally {
                closeCursor();
        }
        return imMessageList;
    }

    @Override
    public ImMessage findByMsgIdAndConversationId(String msgId, String conversationId) {
        try {
            cursor = super.query(TABLE_NAME, BEAN_COLUMNS, COLUMN_CONVERSATION_ID + " = ? AND " + COLUMN_MESSAGE_ID + " = " + "? ", new
                    String[] { conversationId, msgId }, "");
            if (cursor == null) {
                return null;
            }
            // If no row matches, the first getString in cursorToEntity throws on the unpositioned
            // cursor, and the catch logs it and returns null. Null therefore means either not
            // found or failed.
            cursor.moveToFirst();
            return cursorToEntity(cursor);
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
            return null;
        } finally {
                closeCursor();
        }
    }

    @Override
    public List<ImMessage> findByConversationIdAndTimestampAndLimit(String conversationId, String timestamp) {
        List<ImMessage> imMessageList = new ArrayList<>();
        try {
            String orderBy = String.format(" %s DESC ", COLUMN_MS);
            String selection;
            String[] selectionArgs;
            if (StringUtils.isNotEmpty(timestamp)) {
                selectionArgs = new String[] { conversationId, timestamp };
                // ms is a TEXT column and the argument is bound as a string, so both this
                // comparison and the DESC order are by text. This matches numeric order only while
                // timestamps have the same number of digits; for example, "999" sorts above
                // "1000".
                selection = COLUMN_CONVERSATION_ID + " = ? AND " + " " + COLUMN_MS + " < ? ";
            } else {
                selectionArgs = new String[] { conversationId };
                selection = COLUMN_CONVERSATION_ID + " = ? ";
            }
            String limit = " " + 10;

            cursor = super.query(TABLE_NAME, BEAN_COLUMNS,
                    selection,
                    selectionArgs, orderBy, limit);

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ImMessage imMessage = cursorToEntity(cursor);
                    imMessageList.add(imMessage);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
                closeCursor();
        }
        return imMessageList;
    }

    @Override
    public void deleteAll() {
        // A null where clause removes every row in the table.
        super.delete(TABLE_NAME, null, null);
    }

    @Override
    public int deleteByKey(String messageId, String conversationId) {
        // Both ids must match, and the base delete's result is returned unchanged.
        return super.delete(TABLE_NAME, COLUMN_MESSAGE_ID + " = ? AND " + COLUMN_CONVERSATION_ID + " = ?", new String[] { messageId, conversationId });
    }

    @Override
    public int updateSendTypeToFailed() {
        ContentValues contentValues = new ContentValues();
        // Every row whose send_type is 0 is set to 1. The "0" argument matches the INTEGER column
        // because SQLite applies the column's integer affinity to it.
        contentValues.put(ImMessageSchema.COLUMN_SEND_TYPE, 1);
        super.update(TABLE_NAME, contentValues, COLUMN_SEND_TYPE + " = ? ", new String[] { "0" });
        return 0;
    }
}
