/*
 * Keeps intermediary information in the ftsp_zj_zjxx table and converts between FtspZjZjxxBean
 * objects and rows. Callers insert a bean, read one back with findFtspZjZjxx, and clear the table.
 * Reads use the inherited cursor field, which is closed in finally, and read errors are logged and
 * give null.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.Nullable;

import com.calbero.android.ftsp.common.business.repository.dao.FtspZjZjxxDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspZjZjxxSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 中介信息数据访问层实现类（SQLite）
 */
public class FtspZjZjxxDAOImpl extends DbContentProvider implements FtspZjZjxxSchema, FtspZjZjxxDAO {

    public FtspZjZjxxDAOImpl(Context context) {
        super(context);
    }

    /**
     * Each field is copied only when its column is present in the cursor, and status_ is read as a
     * string. A null cursor returns an empty bean.
     */
    @Override
    protected FtspZjZjxxBean cursorToEntity(Cursor cursor) {
        FtspZjZjxxBean bean = new FtspZjZjxxBean();

        if (cursor != null) {
            if (cursor.getColumnIndex("id_") != -1) {
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id_")));
            }
            if (cursor.getColumnIndex("area_code_") != -1) {
                bean.setAreaCode(cursor.getString(cursor.getColumnIndexOrThrow("area_code_")));
            }
            if (cursor.getColumnIndex("name_") != -1) {
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name_")));
            }
            if (cursor.getColumnIndex("lctx_") != -1) {
                bean.setLctx(cursor.getString(cursor.getColumnIndexOrThrow("lctx_")));
            }
            if (cursor.getColumnIndex("no_") != -1) {
                bean.setNo(cursor.getString(cursor.getColumnIndexOrThrow("no_")));
            }
            if (cursor.getColumnIndex("address_") != -1) {
                bean.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address_")));
            }
            if (cursor.getColumnIndex("legal_person_") != -1) {
                bean.setLegalPerson(cursor.getString(cursor.getColumnIndexOrThrow("legal_person_")));
            }
            if (cursor.getColumnIndex("area_name_") != -1) {
                bean.setAreaName(cursor.getString(cursor.getColumnIndexOrThrow("area_name_")));
            }
            if (cursor.getColumnIndex("status_") != -1) {
                bean.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status_")));
            }
            if (cursor.getColumnIndex("hzxz_") != -1) {
                bean.setHzxz(cursor.getString(cursor.getColumnIndexOrThrow("hzxz_")));
            }
        }
        return bean;
    }

    /**
     * The object must be a FtspZjZjxxBean, or the cast throws. These ten keys are the same columns
     * that cursorToEntity reads back.
     */
    @Override
    public ContentValues getContentValues(Object object) {
        ContentValues values = new ContentValues();
        FtspZjZjxxBean bean = (FtspZjZjxxBean) object;

        values.put("id_", bean.getId());
        values.put("area_code_", bean.getAreaCode());
        values.put("name_", bean.getName());
        values.put("lctx_", bean.getLctx());
        values.put("no_", bean.getNo());
        values.put("address_", bean.getAddress());
        values.put("legal_person_", bean.getLegalPerson());
        values.put("area_name_", bean.getAreaName());
        values.put("status_", bean.getStatus());
        values.put("hzxz_", bean.getHzxz());

        return values;
    }

    /**
     * Returns true only for a positive row id. A SQLiteConstraintException is logged and gives
     * false, and other exceptions reach the caller.
     */
    @Override
    public boolean insertFtspZjZjxx(FtspZjZjxxBean bean) {
        long rowId = 0;
        try {
            rowId = super.insert("ftsp_zj_zjxx", this.getContentValues(bean));
            if (rowId > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    /**
     * Reads every row but keeps only the last one, since result is overwritten on each pass. An
     * empty table or a failed query returns null.
     */
    @Nullable
    @Override
    public FtspZjZjxxBean findFtspZjZjxx() {
        FtspZjZjxxBean result = null;
        try {
            cursor = super.rawQuery("select * from ftsp_zj_zjxx", null);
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

    /**
     * Removes all rows. Exceptions are logged and swallowed.
     */
    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_zj_zjxx", null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }
}
