/*
 * Maps instant-message conversation records between FtspImConversationVO objects and the
 * ftsp_im_conversation table. Rows are read through cursorToEntity and written through
 * getContentValues, and both use the same thirteen column names. Each query method stores its open
 * cursor in the shared cursor field and calls closeCursor in a finally block, so the cursor is
 * released even when reading throws. decreaseUnreadCountByKey combines findByConversationId and
 * updateImConversationBean into a separate read step and write step.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.business.repository.dao.FtspImConversationDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.ImConversationSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.im.FtspImConversationVO;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FtspImConversationDAOImpl extends DbContentProvider implements ImConversationSchema, FtspImConversationDAO {

    /**
     * Projection used by findByConversationId; it lists exactly the columns that getContentValues
     * writes, so a column added to one should be added to the other and to cursorToEntity.
     */
    private static final String[] BEAN_COLUMNS = new String[]{"conversation_id_",
            "sender_",
            "sender_name_",
            "log_time_",
            "ms_",
            "content_",
            "channel_name_",
            "mtnos_",
            "title_",
            "offline_count_",
            "type_",
            "message_type_",
            "subject_"};

    // Fixed system conversations are ranked first, in a set order, then everything by log time.
    private static final String SQL_FIND_RECENT_CONVERSATIONS_WITHOUT_CHATS =
            "SELECT DISTINCT a.*, case when a.conversation_id_ = 'xxtz' then 6 when a.conversation_id_ = 'qdtz' then 5 when a.conversation_id_ = 'sfqr' then 4" +
                    " when a.conversation_id_ = 'rzseqr' then 3 when a.conversation_id_ = 'hsqjqr' then 2 when a.conversation_id_ = 'fwdt' then 1" +
                    " else 0 end as type FROM ftsp_im_conversation a WHERE IFNULL(a.content_ ,'') !=''" +
                    " AND a.type_ = 'ywxx' ORDER BY type DESC, a.log_time_ DESC";

    /**
     * SUM gives one aggregate row over every 'ywxx' row, named count so findUnreadCount can find
     * it by that label.
     */
    private static final String SQL_FIND_UNREAD_COUNT_WITHOUT_CHATS =
            "SELECT SUM(offline_count_) AS count FROM ftsp_im_conversation"
                    + " WHERE " + " type_ = 'ywxx'";

    public FtspImConversationDAOImpl(Context context) {
        super(context);
    }

    /**
     * Each column is copied only if the cursor has it, so one mapper serves both the fixed
     * projection and the raw "a.*" query, whose extra computed "type" column is simply ignored. A
     * null cursor yields an entity with default fields.
     */
    @Override
    protected FtspImConversationVO cursorToEntity(Cursor cursor) {
        FtspImConversationVO entity = new FtspImConversationVO();
        if (cursor != null) {
            if (cursor.getColumnIndex("conversation_id_") != -1) {
                String conversationId = cursor.getString(cursor.getColumnIndexOrThrow("conversation_id_"));
                entity.setConversationId(conversationId);
            }
            if (cursor.getColumnIndex("sender_") != -1) {
                String sender = cursor.getString(cursor.getColumnIndexOrThrow("sender_"));
                entity.setSender(sender);
            }
            if (cursor.getColumnIndex("sender_name_") != -1) {
                String senderName = cursor.getString(cursor.getColumnIndexOrThrow("sender_name_"));
                entity.setSenderName(senderName);
            }
            if (cursor.getColumnIndex("log_time_") != -1) {
                String logTime = cursor.getString(cursor.getColumnIndexOrThrow("log_time_"));
                entity.setLogTime(logTime);
            }
            if (cursor.getColumnIndex("ms_") != -1) {
                long ms = cursor.getLong(cursor.getColumnIndexOrThrow("ms_"));
                entity.setMs(ms);
            }
            if (cursor.getColumnIndex("content_") != -1) {
                String content = cursor.getString(cursor.getColumnIndexOrThrow("content_"));
                entity.setContent(content);
            }
            if (cursor.getColumnIndex("channel_name_") != -1) {
                String channel = cursor.getString(cursor.getColumnIndexOrThrow("channel_name_"));
                entity.setChannel(channel);
            }
            if (cursor.getColumnIndex("mtnos_") != -1) {
                String mtno = cursor.getString(cursor.getColumnIndexOrThrow("mtnos_"));
                entity.setMtNos(mtno);
            }
            if (cursor.getColumnIndex("title_") != -1) {
                String title = cursor.getString(cursor.getColumnIndexOrThrow("title_"));
                entity.setTitle(title);
            }
            if (cursor.getColumnIndex("offline_count_") != -1) {
                int count = cursor.getInt(cursor.getColumnIndexOrThrow("offline_count_"));
                entity.setCount(count);
            }
            if (cursor.getColumnIndex("type_") != -1) {
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type_"));
                entity.setType(type);
            }
            if (cursor.getColumnIndex("message_type_") != -1) {
                int messageType = cursor.getInt(cursor.getColumnIndexOrThrow("message_type_"));
                entity.setMessageType(messageType);
            }
            if (cursor.getColumnIndex("subject_") != -1) {
                String subject = cursor.getString(cursor.getColumnIndexOrThrow("subject_"));
                entity.setSubject(subject);
            }
        }
        return entity;
    }

    /**
     * Casts without checking, so any argument that is not a FtspImConversationVO throws
     * ClassCastException. Every column is put even when its getter returns null.
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        ContentValues values = new ContentValues();
        FtspImConversationVO imConversationBean = (FtspImConversationVO) entity;
        values.put("conversation_id_", imConversationBean.getConversationId());
        values.put("sender_", imConversationBean.getSender());
        values.put("sender_name_", imConversationBean.getSenderName());
        values.put("log_time_", imConversationBean.getLogTime());
        values.put("ms_", imConversationBean.getMs());
        values.put("content_", imConversationBean.getContent());
        values.put("channel_name_", imConversationBean.getChannel());
        values.put("mtnos_", imConversationBean.getMtNos());
        values.put("title_", imConversationBean.getTitle());
        values.put("offline_count_", imConversationBean.getCount());
        values.put("type_", imConversationBean.getType());
        values.put("message_type_", imConversationBean.getMessageType());
        values.put("subject_", imConversationBean.getSubject());
        return values;
    }

    /**
     * Orders by log_time_ ascending with limit 1, so if several rows share the id the earliest by
     * log time is returned. When nothing matches, moveToFirst leaves the cursor before any row and
     * cursorToEntity's read throws. The catch logs that, the entity stays blank, and the empty-id
     * check below turns it into null.
     */
    @Override
    public FtspImConversationVO findByConversationId(String conversationId) {
        String whereClause = "conversation_id_ = ?";
        String[] whereArgs = new String[]{conversationId};
        String limit = " 1 ";
        String orderBy = "log_time_";
        FtspImConversationVO entity = new FtspImConversationVO();
        try {
            cursor = super.query("ftsp_im_conversation", BEAN_COLUMNS, whereClause, whereArgs, orderBy, limit);
            if (cursor != null) {
                cursor.moveToFirst();
                entity = cursorToEntity(cursor);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            FtspLog.error("查询失败 " + conversationId, e);
        } finally {
            closeCursor();
        }
        // A blank conversation id marks "not found", either from no matching row or from a failed
        // read.
        if (StringUtils.isEmpty(entity.getConversationId())) {
            return null;
        }
        return entity;
    }

    /**
     * Runs the ranked SQL above and maps every row in cursor order. Any exception is logged and
     * whatever rows were already read are returned, so the caller never gets null.
     */
    @Override
    public List<FtspImConversationVO> queryRecentConversation() {
        List<FtspImConversationVO> beans = new ArrayList<>();
        try {
            cursor = rawQuery(SQL_FIND_RECENT_CONVERSATIONS_WITHOUT_CHATS, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    beans.add(cursorToEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return beans;
    }

    /**
     * Only constraint violations are caught and reported as false; other exceptions from the
     * insert propagate to the caller. A row id above zero counts as success.
     */
    @Override
    public boolean insertImConversationBean(FtspImConversationVO imConversationBean) {
        boolean ret = false;
        try {
            long row = super.insert("ftsp_im_conversation", getContentValues(imConversationBean));
            if (row > 0) {
                ret = true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return ret;
    }

    /**
     * Updates every row whose conversation_id_ equals the bean's id. Returns false for a null
     * bean, for no matching row, or for a constraint violation.
     */
    @Override
    public boolean updateImConversationBean(FtspImConversationVO imConversationBean, boolean updateUnread) {
        if (imConversationBean == null) {
            return false;
        }
        boolean ret = false;
        try {
            String conversationId = imConversationBean.getConversationId();
            String whereClause = "conversation_id_ = ?";
            String[] whereArgs = new String[]{conversationId};
            ContentValues values = getContentValues(imConversationBean);
            // Values are passed through clearNullContentValues before offline_count_ is optionally
            // dropped, so the final map is built in that order.
            clearNullContentValues(values);
            // With updateUnread false the stored offline_count_ is left untouched, so refreshing a
            // conversation's content does not reset its unread counter.
            if (updateUnread == false) {
                values.remove("offline_count_");
            }
            long row = super.update("ftsp_im_conversation", values, whereClause, whereArgs);
            if (row > 0) {
                ret = true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话更新失败", e);
        }
        return ret;
    }

    /**
     * Null where clause and null args delete every row in the table.
     */
    @Override
    public void deleteAllImConversationBean() {
        String whereClause = null;
        String[] whereArgs = null;
        super.delete("ftsp_im_conversation", whereClause, whereArgs);
    }

    /**
     * True when at least one row with this id was removed.
     */
    @Override
    public boolean deleteByKey(String conversationId) {
        String whereClause = "conversation_id_ = ?";
        String[] whereArgs = new String[]{conversationId};
        int row = super.delete("ftsp_im_conversation", whereClause, whereArgs);
        if (row > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The aggregate query yields one row, so the loop runs once and count takes its value. If the
     * column is missing or the query fails, the result stays 0.
     */
    @Override
    public int findUnreadCount() {
        int count = 0;
        try {
            cursor = rawQuery(SQL_FIND_UNREAD_COUNT_WITHOUT_CHATS, null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (cursor.getColumnIndex("count") != -1) {
                        count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            FtspLog.error("查询未读消息数失败", ex);
        } finally {
            closeCursor();
        }
        return count;
    }

    /**
     * Reads the row and, only when its count is positive, writes count minus one back with
     * updateUnread true so offline_count_ is included. For example 3 becomes 2, while a row at 0
     * or a missing id causes no write.
     */
    @Override
    public void decreaseUnreadCountByKey(String conversationId) {
        FtspImConversationVO imConversationBean = findByConversationId(conversationId);
        if (imConversationBean != null && imConversationBean.getCount() > 0) {
            imConversationBean.setCount(imConversationBean.getCount() - 1);
            updateImConversationBean(imConversationBean, true);
        }
    }
}
