/*
 * Stores rows of the ftsp_zj_zjxx table, whose id_, area_code_ and name_ columns map to an
 * FtspZjZjxxBean through cursorToEntity and getContentValues. Callers insert beans one at a time,
 * read a single bean back with findFtspZjZjxx, and clear the table with deleteAll.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.ftspapi.bean.zj.FtspZjZjxxBean;
import com.calbero.android.ftsp.common.dao.FtspZjZjxxDAO;
import com.calbero.android.ftsp.common.dao.schema.FtspZjZjxxSchema;
import com.calbero.android.ftsp.utils.base.FtspLog;

public class FtspZjZjxxDAOImpl extends DbContentProvider implements FtspZjZjxxSchema, FtspZjZjxxDAO {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspFpSumDAOImpl.class);

    public FtspZjZjxxDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected FtspZjZjxxBean cursorToEntity(Cursor cursor) {
        FtspZjZjxxBean bean = new FtspZjZjxxBean();
        if (cursor != null) {
            int tmpIdx;

            if (cursor.getColumnIndex("id_") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("id_");
                bean.setId(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("area_code_") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("area_code_");
                bean.setAreaCode(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("name_") != -1) {
                tmpIdx = cursor.getColumnIndexOrThrow("name_");
                bean.setName(cursor.getString(tmpIdx));
            }

        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        ContentValues initialValues = new ContentValues();
        FtspZjZjxxBean bean = (FtspZjZjxxBean) entity;
        initialValues.put("id_", bean.getId());
        initialValues.put("area_code_", bean.getAreaCode());
        initialValues.put("name_", bean.getName());

        return initialValues;
    }

    @Override
    public boolean insertFtspZjZjxx(FtspZjZjxxBean bean) {
        boolean operateFlag=false;
        try {
            ContentValues contentValues = getContentValues(bean);
            if (super.insert("ftsp_zj_zjxx", contentValues) > 0) {
                operateFlag=true;
            } else {
                operateFlag=false;
            }
        } catch (SQLiteConstraintException e) {
            log.error("会话保存失败", e);
        }
        return operateFlag;
    }

    @Override
    public FtspZjZjxxBean findFtspZjZjxx() {
        FtspZjZjxxBean bean=null;
        try {
            cursor = super.rawQuery(
                            "select * from ftsp_zj_zjxx"
                            , null);
            if (null != cursor) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    bean = cursorToEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return bean;
    }

    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_zj_zjxx", null, null);
        } catch (Exception ex) {
            log.error("数据删除失败", ex);
        }
    }
}
