/*
 * Stores key/value strings in the ftsp_cache table through the DbContentProvider base, which
 * supplies insert, update, delete, rawQuery and a shared cursor. getContentValues maps a bean to
 * the key_ and value_ columns for writes, and cursorToEntity maps a row back to a bean for reads.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.business.repository.dao.FtspCacheDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspCacheSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.FtspCacheBean;
import com.calbero.android.ftsp.utils.FtspLog;

public class FtspCacheDAOImpl extends DbContentProvider implements FtspCacheSchema, FtspCacheDAO {

    public FtspCacheDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected FtspCacheBean cursorToEntity(Cursor cursor) {
        FtspCacheBean bean = new FtspCacheBean();
        if (cursor != null) {
            // A column is read only if the cursor has it, so a query that returns fewer columns
            // still yields a bean, with the other fields left unset.
            if (cursor.getColumnIndex("key_") != -1) {
                bean.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key_")));
            }
            if (cursor.getColumnIndex("value_") != -1) {
                bean.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value_")));
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object value) {
        ContentValues cv = new ContentValues();

        FtspCacheBean bean = (FtspCacheBean) value;

        cv.put("key_", bean.getKey());
        cv.put("value_", bean.getValue());

        return cv;
    }

    @Override
    public boolean insertFtspCache(FtspCacheBean object) {
        try {
            long cacheId = super.insert("ftsp_cache", getContentValues(object));
            // An id above zero means success. A SQLiteConstraintException, such as a repeated
            // key_, is logged and returns false; other exceptions reach the caller.
            if (cacheId > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    @Override
    public boolean updateFtspCache(FtspCacheBean bean) {
        try {
            // Matches rows by key_ and rewrites both columns. If no row changes, for example
            // because the key was never inserted, the method returns false.
            long ftspCache = super.update("ftsp_cache", getContentValues(bean), "key_= ?", new String[]{bean.getKey()});
            if (ftspCache > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    @Override
    public FtspCacheBean findFtspCache(String key) {
        FtspCacheBean result = null;
        String sql = "select * from ftsp_cache where key_ = ?";
        try {
            cursor = super.rawQuery(sql, new String[]{key});
            // The loop keeps the last matching row. With no match, the cursor is already after the
            // last row, so the loop is skipped and null is returned. Any exception is logged, and
            // the finally closes the shared cursor in every case.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result = cursorToEntity(cursor);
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
    public void deleteAll() {
        try {
            super.delete("ftsp_cache", null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }
}
