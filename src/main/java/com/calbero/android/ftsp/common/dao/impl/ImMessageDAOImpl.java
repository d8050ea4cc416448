/*
 * Stores chat messages in the im_message table and reads them back as FtspImMessage objects.
 * cursorToEntity maps columns to fields, and getContentValues maps fields back to columns.
 * Messages are inserted whole and updated by message_id. They are read back by conversation, by
 * conversation and message id, or in pages of ten before a timestamp. Each query assigns the
 * inherited cursor field and releases it with closeCursor in a finally block.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.bean.im.FtspImMessage;
import com.calbero.android.ftsp.common.dao.ImMessageDAO;
import com.calbero.android.ftsp.common.dao.schema.ImMessageSchema;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.List;

public class ImMessageDAOImpl extends DbContentProvider<FtspImMessage> implements ImMessageDAO, ImMessageSchema {

    private static final FtspLog log = FtspLog.getFtspLogInstance(ImMessageDAOImpl.class);


    public ImMessageDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected FtspImMessage cursorToEntity(Cursor cursor) {
        FtspImMessage bean = new FtspImMessage();
        if (cursor != null) {
            int tmpIdx;

            if (cursor.getColumnIndex("message_id") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("message_id");
                bean.setMsgId(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("conversation_id") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("conversation_id");
                bean.setConversationId(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("message_type") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("message_type");
                bean.setMessageType(cursor.getString(tmpIdx));
            }

            // The ms column fills two fields: the raw string as the log time and the parsed long
            // as ms. A null or non-numeric value makes Long.parseLong throw, and this method does
            // not catch it.
            if (cursor.getColumnIndex("ms") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("ms");
                bean.setLogTime(cursor.getString(tmpIdx));
                bean.setMs(Long.parseLong(cursor.getString(tmpIdx)));
            }
            if (cursor.getColumnIndex("sender") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("sender");
                bean.setSender(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("sender_name") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("sender_name");
                bean.setSenderName(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("content") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("content");
                bean.setContent(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("channel") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("channel");
                bean.setChannel(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("mtNos") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("mtNos");
                bean.setMtNos(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("title") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("title");
                bean.setTitle(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("subject") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("subject");
                bean.setSubject(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("offline_count") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("offline_count");
                bean.setOfflineCount(cursor.getInt(tmpIdx));
            }

            if (cursor.getColumnIndex("send_type") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("send_type");
                bean.setSendType(cursor.getInt(tmpIdx));
            }

            // The outgoing flag is written as a Boolean in getContentValues and read back here as
            // an integer, where any value above zero means true.
            if (cursor.getColumnIndex("is_out_going") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("is_out_going");
                bean.setOutgoing((cursor.getInt(tmpIdx) > 0));
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(FtspImMessage bean) {
        ContentValues initialValues = new ContentValues();
        initialValues.put("message_id", bean.getMsgId());
        initialValues.put("conversation_id", bean.getConversationId());
        initialValues.put("message_type", bean.getMessageType());
        // ms is written as a long, and cursorToEntity reads it back as a string and parses it.
        initialValues.put("ms", bean.getMs());
        initialValues.put("sender", bean.getSender());
        initialValues.put("sender_name", bean.getSenderName());
        initialValues.put("content", bean.getContent());
        initialValues.put("channel", bean.getChannel());
        initialValues.put("mtNos", bean.getMtNos());
        initialValues.put("title", bean.getTitle());
        initialValues.put("subject", bean.getSubject());
        initialValues.put("offline_count", bean.getOfflineCount());
        initialValues.put("send_type", bean.getSendType());
        initialValues.put("is_out_going", bean.isOutgoing());
        return initialValues;
    }

    @Override
    public int insert(FtspImMessage imMessage) {
        int result = 0;
        try {
            ContentValues contentValues = getContentValues(imMessage);
            if (super.insert("im_message", contentValues) > 0) {
                result = 1;
            }
        } catch (SQLiteConstraintException ex) {
            log.error("会话保存失败", ex);
        }
        return result;
    }

    @Override
    public int update(FtspImMessage imMessage) {
        int result = 1;
        try {
            String whereClause = "message_id = ?";
            String[] selectionArgs = new String[]{imMessage.getMsgId()};
            ContentValues contentValues = getContentValues(imMessage);
            clearNullContentValues(contentValues);
            if (super.update("im_message", contentValues, whereClause, selectionArgs) <= 0) {
                result = 0;
            }
        } catch (SQLiteConstraintException ex) {
            log.error("会话更新失败", ex);
            result = 0;
        }
        return result;
    }

    @Override
    public List<FtspImMessage> findByConversationId(String conversationId) {
        List<FtspImMessage> list = new ArrayList<>();
        try {
            cursor = query("im_message",
                    BEAN_COLUMNS,
                    "conversation_id = ?",
                    new String[]{conversationId},
                    null);
            if (null != cursor) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspImMessage bean = cursorToEntity(cursor);
                    list.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return list;
    }

    @Override
    public FtspImMessage findByMsgIdAndConversationId(String msgId, String conversationId) {
        FtspImMessage message;
        try {
            cursor = query("im_message",
                    BEAN_COLUMNS,
                    "conversation_id = ? AND message_id = ? ",
                    new String[]{conversationId, msgId},
                    "");
            if (null == cursor) {
                return null;
            } else {
                cursor.moveToFirst();
                message = cursorToEntity(cursor);
            }
        } catch (Exception e) {
            log.error("查询失败", e);
            return null;
        } finally {
            closeCursor();
        }
        return message;
    }

    @Override
    public List<FtspImMessage> findByConversationIdAndTimestampAndLimit(String conversationId, String timestamp) {
        List<FtspImMessage> list = new ArrayList<>();
        try {
            cursor = query("im_message",
                    BEAN_COLUMNS,
                    "conversation_id = ? AND ms < ? ",
                    new String[]{conversationId, timestamp},
                    "ms DESC ",
                    "10");
            if (null != cursor) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspImMessage bean = cursorToEntity(cursor);
                    list.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return list;
    }

    @Override
    public void deleteAll() {
        super.delete("im_message", null, null);
    }
}
