/*
 * Stores log entries in ftsp_infra_log and reads them back per log_mtno_ value, ordered by
 * log_time_. getContentValues and cursorToEntity convert between FtspInfraLogBean and its four
 * columns. The two queryAll overloads return entries newest first, queryFirstLog returns the one
 * that sorts first in ascending time, and deleteAll removes entries up to a given time. Reads use
 * the inherited cursor field and close it in finally. Errors are logged and yield empty lists,
 * null or false.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;
import com.calbero.android.ftsp.common.dao.FtspInfraLogDAO;
import com.calbero.android.ftsp.common.dao.schema.FtspInfraLogSchema;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志DAO
 */
public class FtspInfraLogDAOImpl extends DbContentProvider implements FtspInfraLogSchema, FtspInfraLogDAO {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraLogDAOImpl.class);

    public FtspInfraLogDAOImpl(Context context) {
        super(context);
    }

    /**
     * 从一个Cursor游标对象中获取对象
     * @param cursor 游标
     * @return 对象
     */
    @Override
    protected FtspInfraLogBean cursorToEntity(Cursor cursor) {
        // Unlike the customer and user mappers, a failure while reading a column is caught here,
        // so a partly filled bean is still returned and the row is not lost.
        FtspInfraLogBean bean = new FtspInfraLogBean();
        if (cursor != null) {
            try {
                if (cursor.getColumnIndex("log_mtno_") != -1) {
                    int tmpIdx = cursor.getColumnIndexOrThrow("log_mtno_");
                    bean.setMtNo(cursor.getString(tmpIdx));
                }
                if (cursor.getColumnIndex("log_type_") != -1) {
                    int tmpIdx = cursor.getColumnIndexOrThrow("log_type_");
                    bean.setLogType(cursor.getString(tmpIdx));
                }
                if (cursor.getColumnIndex("content_") != -1) {
                    int tmpIdx = cursor.getColumnIndexOrThrow("content_");
                    bean.setContent(cursor.getString(tmpIdx));
                }
                if (cursor.getColumnIndex("log_time_") != -1) {
                    int tmpIdx = cursor.getColumnIndexOrThrow("log_time_");
                    bean.setLogTime(cursor.getString(tmpIdx));
                }
            } catch (Exception e) {
                log.error("查询失败", e);
            }
        }
        return bean;
    }

    /**
     * 创建插入的ContentValues对象
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        // The map holds exactly the four columns cursorToEntity reads, with nulls kept for unset
        // fields.
        ContentValues initialValues = new ContentValues();
        FtspInfraLogBean bean = (FtspInfraLogBean)entity;
        initialValues.put("log_mtno_", bean.getMtNo());
        initialValues.put("log_type_", bean.getLogType());
        initialValues.put("content_", bean.getContent());
        initialValues.put("log_time_", bean.getLogTime());
        return initialValues;
    }

    @Override
    public boolean insert(FtspInfraLogBean bean) {
        // count starts at 0, so a thrown exception and a non-positive row id both produce false.
        long count = 0;
        try {
            ContentValues contentValues = getContentValues(bean);
            count = super.insert("ftsp_infra_log", contentValues);
        } catch (Exception e) {
            log.error("保存失败", e);
        }
        return count > 0;
    }

    @Override
    public List<FtspInfraLogBean> queryAll(String mtNo) {
        // An empty mtNo returns a fresh empty list without touching the database.
        if(StringUtils.isEmpty(mtNo)) {
            return new ArrayList<>();
        }

        List<FtspInfraLogBean> results = new ArrayList<>();
        try {
            String selection = "log_mtno_ = ? ";
            String[] selectionArgs = {mtNo};
            // Only BEAN_COLUMNS, from FtspInfraLogSchema, are fetched, ordered by log_time_
            // descending so the newest entry comes first.
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, selection, selectionArgs, "log_time_ DESC ");
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    FtspInfraLogBean bean = cursorToEntity(cursor);
                    results.add(bean);
                }
            }
        } catch (Exception e) {
            // On failure the rows already converted stay in results, so a partial list can be
            // returned.
            log.error("",e);
        } finally {
            closeCursor();
        }
        return results;
    }

    @Override
    public List<FtspInfraLogBean> queryAll(String mtNo, String type) {
        // As with the single-argument overload, an empty mtNo short-circuits; type gets no such
        // check.
        if(StringUtils.isEmpty(mtNo)) {
            return new ArrayList<>();
        }

        List<FtspInfraLogBean> results = new ArrayList<>();
        try {
            String selection = "log_mtno_ = ? and log_type_ = ?";
            // The argument order must match the placeholders: mtNo, then type.
            String[] selectionArgs = {mtNo, type};
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, selection, selectionArgs, "log_time_ DESC ");
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    FtspInfraLogBean bean = cursorToEntity(cursor);
                    results.add(bean);
                }
            }
        } catch (Exception e) {
            log.error("",e);
        } finally {
            closeCursor();
        }
        return results;
    }

    @Override
    public FtspInfraLogBean queryFirstLog(String mtNo) {
        // There is no empty check on mtNo; null is returned when no row matches or the query
        // fails.
        FtspInfraLogBean result = null;
        try {
            String selection = "log_mtno_ = ? ";
            String[] selectionArgs = {mtNo};
            // Rows are sorted oldest first, and the trailing "0,1" argument is passed through to
            // the inherited query.
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, selection, selectionArgs, "log_time_ ASC ",  "0,1");
            if (cursor != null) {
                // result is reassigned for each row, so it ends up holding the last row the cursor
                // yields.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    result = cursorToEntity(cursor);
                }
            }
        } catch (Exception e) {
            log.error("",e);
        } finally {
            closeCursor();
        }
        return result;
    }

    @Override
    public boolean deleteAll(String mtNo, String type, String lastLogTime) {
        // true means at least one row was deleted; matching nothing gives false, the same as a
        // failure.
        int count = 0;
        try{
            // The time bound is inclusive, so an entry whose log_time_ equals lastLogTime is
            // deleted too.
            String selection = "log_mtno_ = ? and log_time_ <= ? ";
            String[] selectionArgs = {mtNo, lastLogTime};
            // A null type drops the type filter, so every log of that mtNo up to lastLogTime is
            // deleted. For example, ("m1", null, "t0") gives "log_mtno_ = ? and log_time_ <= ? "
            // with ["m1", "t0"], and ("m1", "t", "t0") adds "and log_type_ = ? " with
            // ["m1", "t0", "t"].
            if(type != null) {
                selection += "and log_type_ = ? ";
                selectionArgs = new String[]{mtNo, lastLogTime, type};
            }
            count = super.delete("ftsp_infra_log", selection, selectionArgs);
        }catch(Exception ex){
            log.error("删除失败",ex);
        }

        return count > 0;
    }
}
