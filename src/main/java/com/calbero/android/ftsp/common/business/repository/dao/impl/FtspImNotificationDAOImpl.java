/*
 * Maps rows of the ftsp_im_notification table to ImNotificationBean objects and back. It offers
 * lookup by id, filtered and optionally paged listing, id listing by status, insert, and
 * clear-all. Every query stores its cursor in the inherited cursor field, walks it with
 * cursorToEntity, and releases it through closeCursor in a finally block, so that field is
 * meaningful only inside one call. Query errors are logged and returned as null or an empty list
 * instead of being thrown. Listings are ordered newest first by timemillis_.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.business.repository.dao.FtspImNotificationDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.ImNotificationSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.im.ImNotificationBean;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * IM通知数据访问层实现类
 */
public class FtspImNotificationDAOImpl extends DbContentProvider implements ImNotificationSchema, FtspImNotificationDAO {

    public FtspImNotificationDAOImpl(Context context) {
        super(context);
    }

    /**
     * Reads only the cursor's current row. Each field is copied only when the cursor's projection
     * contains that column, so a narrower query leaves the other fields at the bean's defaults. A
     * null cursor yields an empty bean, never null.
     */
    @Override
    protected ImNotificationBean cursorToEntity(Cursor cursor) {
        ImNotificationBean bean = new ImNotificationBean();
        if (cursor != null) {
            if (cursor.getColumnIndex("id_") != -1) {
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id_")));
            }
            if (cursor.getColumnIndex("scene_type_") != -1) {
                bean.setSceneType(cursor.getString(cursor.getColumnIndexOrThrow("scene_type_")));
            }
            if (cursor.getColumnIndex("title_") != -1) {
                bean.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title_")));
            }
            if (cursor.getColumnIndex("message_") != -1) {
                bean.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message_")));
            }
            if (cursor.getColumnIndex("time_") != -1) {
                bean.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time_")));
            }
            if (cursor.getColumnIndex("timemillis_") != -1) {
                bean.setTimemillis(cursor.getLong(cursor.getColumnIndexOrThrow("timemillis_")));
            }
            if (cursor.getColumnIndex("status_") != -1) {
                bean.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status_")));
            }
            if (cursor.getColumnIndex("type_") != -1) {
                bean.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type_")));
            }
            if (cursor.getColumnIndex("file_info_") != -1) {
                bean.setFileInfoList(cursor.getString(cursor.getColumnIndexOrThrow("file_info_")));
            }
        }
        return bean;
    }

    /**
     * The argument must be an ImNotificationBean, or the cast throws ClassCastException. The keys
     * must match the column names that cursorToEntity reads back, or a stored field will never be
     * restored.
     */
    @Override
    public ContentValues getContentValues(Object object) {
        ContentValues values = new ContentValues();
        ImNotificationBean bean = (ImNotificationBean) object;

        values.put("id_", bean.getId());
        values.put("scene_type_", bean.getSceneType());
        values.put("title_", bean.getTitle());
        values.put("message_", bean.getMessage());
        values.put("time_", bean.getTime());
        values.put("timemillis_", bean.getTimemillis());
        values.put("status_", bean.getStatus());
        values.put("type_", bean.getType());
        values.put("file_info_", bean.getFileInfoList());
        return values;
    }

    /**
     * Binds the key to the id_ placeholder and builds the bean from the first row of the result.
     * With the newest-first order, that row is the most recent one if several rows share the id.
     * If the query throws, the error is logged and null is returned.
     */
    @Override
    public ImNotificationBean findByKey(String key) {
        ImNotificationBean bean = null;
        String[] selectionArgs = new String[]{key};
        try {
            cursor = super.query("ftsp_im_notification", BEAN_COLUMNS, "id_ = ?",
                    selectionArgs, "timemillis_ DESC ", null);
            if (cursor != null) {
                cursor.moveToFirst();
                bean = cursorToEntity(cursor);
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return bean;
    }

    /**
     * The long argument selects the timemillis overload. A page and pageSize of 0 give no LIMIT,
     * so every row newer than timemillis comes back.
     */
    @Override
    public List<ImNotificationBean> findByTimeMillis(long timemillis) {
        return this.findByTimeMillis(0, 0, timemillis);
    }

    /**
     * The literal 0 is widened to long, so this calls the timemillis overload. A zero timemillis
     * drops the WHERE clause, so the page spans the whole table.
     */
    @Override
    public List<ImNotificationBean> findByTimeMillis(int page, int pageSize) {
        return findByTimeMillis(page, pageSize, 0);
    }

    @Override
    public List<ImNotificationBean> findByTimeMillis(int page, int pageSize, long timemillis) {
        List<ImNotificationBean> result = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        // Zero means no lower bound. Any other value keeps only rows whose timemillis_ is strictly
        // greater than it.
        if (0 != timemillis) {
            selection = "timemillis_ > ?";
            selectionArgs = new String[]{String.valueOf(timemillis)};
        }
        String limit = null;
        // If page or pageSize is 0, end is 0 and every matching row is returned. For example, page
        // 2 and pageSize 10 give the clause "10,10".
        int end = page * pageSize;
        if (0 != end) {
            // Pages count from 1, so page 1 with pageSize 20 gives "0,20".
            limit = (page - 1) * pageSize + "," + pageSize;
        }
        try {
            cursor = super.query("ftsp_im_notification", BEAN_COLUMNS, selection,
                    selectionArgs, "timemillis_ DESC ", limit);
            if (cursor != null) {
                // On an empty result moveToFirst leaves the cursor after the last row, so the loop
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ImNotificationBean bean = cursorToEntity(cursor);
                    result.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Rows collected before a failure stay in the list and are still returned.
            FtspLog.error("查询失败", e);
        } finally {
            // Runs whether or not the query succeeded, so the shared cursor field is released
            // before the next call reuses it.
            closeCursor();
        }
        return result;
    }

    /**
     * Paging works as in the timemillis overload, but a non-zero status keeps only rows whose
     * status_ is greater than it, and 0 returns every status. Java picks this overload when the
     * third argument is an int. For example, findByTimeMillis(1, 10, 5) lands here, while 5L
     * selects the timemillis variant.
     */
    @Override
    public List<ImNotificationBean> findByTimeMillis(int page, int pageSize, int status) {
        List<ImNotificationBean> result = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        if (0 != status) {
            selection = "status_ > ?";
            selectionArgs = new String[]{String.valueOf(status)};
        }
        String limit = null;
        int end = page * pageSize;
        if (0 != end) {
            limit = (page - 1) * pageSize + "," + pageSize;
        }
        try {
            cursor = super.query("ftsp_im_notification", BEAN_COLUMNS, selection,
                    selectionArgs, "timemillis_ DESC ", limit);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ImNotificationBean bean = cursorToEntity(cursor);
                    result.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return result;
    }

    /**
     * Only id_ is projected, and rows must match the status exactly. Ids come back newest first,
     * and null or empty ids are skipped.
     */
    @Override
    public List<String> findIdsByStatus(int status) {
        List<String> result = new ArrayList<>();
        String[] selectionArgs = new String[]{String.valueOf(status)};
        try {
            cursor = super.query("ftsp_im_notification", new String[]{"id_"}, "status_ = ?",
                    selectionArgs, "timemillis_ DESC ", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String id = cursor.getString(cursor.getColumnIndex("id_"));
                    if (StringUtils.isNotEmpty(id)) {
                        result.add(id);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return result;
    }

    @Override
    public boolean updateStatus(String id, int status) {
        return true;
    }

    /**
     * Returns true only when the insert reports a positive row id. A SQLiteConstraintException is
     * logged and gives false, and any other exception reaches the caller.
     */
    @Override
    public boolean insert(ImNotificationBean bean) {
        long rowId = 0;
        try {
            rowId = super.insert("ftsp_im_notification", this.getContentValues(bean));
            if (rowId > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    /**
     * Passes a null where clause, so every row is removed. Failures are only logged, so the caller
     * cannot tell whether the table was cleared.
     */
    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_im_notification", null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }
}
