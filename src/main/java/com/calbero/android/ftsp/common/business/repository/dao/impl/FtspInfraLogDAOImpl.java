/*
 * Stores and reads log entries in the ftsp_infra_log table and converts them to and from
 * FtspInfraLogBean through cursorToEntity and getContentValues. The queries filter by the
 * log_mtno_ and log_type_ columns and return rows newest first by log_time_. queryRepeatLog finds
 * an entry of the same type within a three-second window, and deleteAll removes entries up to a
 * cut-off time. Every query stores its cursor in the shared cursor field, and the finally block
 * closes it.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraLogDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspInfraLogSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraLogBean;
import com.calbero.android.ftsp.utils.DateUtils;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FtspInfraLogDAOImpl extends DbContentProvider implements FtspInfraLogSchema, FtspInfraLogDAO {

    /**
     * Projection for all queries here and the same five columns that getContentValues writes.
     */
    private static final String[] BEAN_COLUMNS = new String[]{"log_mtno_", "log_type_", "content_", "log_time_",
            "login_name_"};

    public FtspInfraLogDAOImpl(Context context) {
        super(context);
    }

    /**
     * The whole read is in one try block, so a failure on any column logs the error and returns
     * the bean with only the fields set before it. Columns absent from the cursor are skipped.
     */
    @Override
    protected FtspInfraLogBean cursorToEntity(Cursor cursor) {
        FtspInfraLogBean bean = new FtspInfraLogBean();
        if (cursor != null) {
            try {
                if (cursor.getColumnIndex("log_mtno_") != -1) {
                    String mtNo = cursor.getString(cursor.getColumnIndexOrThrow("log_mtno_"));
                    bean.setMtNo(mtNo);
                }
                if (cursor.getColumnIndex("log_type_") != -1) {
                    String logType = cursor.getString(cursor.getColumnIndexOrThrow("log_type_"));
                    bean.setLogType(logType);
                }
                if (cursor.getColumnIndex("content_") != -1) {
                    String content = cursor.getString(cursor.getColumnIndexOrThrow("content_"));
                    bean.setContent(content);
                }
                if (cursor.getColumnIndex("log_time_") != -1) {
                    String logTime = cursor.getString(cursor.getColumnIndexOrThrow("log_time_"));
                    bean.setLogTime(logTime);
                }
                if (cursor.getColumnIndex("login_name_") != -1) {
                    String loginName = cursor.getString(cursor.getColumnIndexOrThrow("login_name_"));
                    bean.setLoginName(loginName);
                }
            } catch (Exception e) {
                FtspLog.error("查询失败", e);
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        ContentValues values = new ContentValues();
        FtspInfraLogBean bean = (FtspInfraLogBean) entity;
        values.put("log_mtno_", bean.getMtNo());
        values.put("log_type_", bean.getLogType());
        values.put("content_", bean.getContent());
        values.put("log_time_", bean.getLogTime());
        values.put("login_name_", bean.getLoginName());
        return values;
    }

    /**
     * Any exception is logged and reported as false, as is a non-positive row id.
     */
    @Override
    public boolean insert(FtspInfraLogBean ftspInfraLogBean) {
        long row = 0;
        try {
            ContentValues values = getContentValues(ftspInfraLogBean);
            row = super.insert("ftsp_infra_log", values);

        } catch (Exception e) {
            FtspLog.error("保存失败", e);
        }
        return row > 0;
    }

    /**
     * Null or empty mtNo returns an empty list without querying. On a query error the rows read so
     * far are returned.
     */
    @Override
    public List<FtspInfraLogBean> queryAll(String mtNo) {
        if (StringUtils.isEmpty(mtNo)) {
            return new ArrayList<>();
        }
        List<FtspInfraLogBean> beans = new ArrayList<>();
        try {
            String whereClause = "log_mtno_ = ? ";
            String[] whereArgs = new String[]{mtNo};
            String orderBy = "log_time_ DESC ";
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, whereClause, whereArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspInfraLogBean bean = cursorToEntity(cursor);
                    beans.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }
        return beans;
    }

    /**
     * Same as the filtered overload but with no where clause, so it returns every stored log,
     * newest first.
     */
    @Override
    public List<FtspInfraLogBean> queryAll() {
        List<FtspInfraLogBean> beans = new ArrayList<>();
        try {
            String whereClause = null;
            String[] whereArgs = null;
            String orderBy = "log_time_ DESC ";
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, whereClause, whereArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspInfraLogBean bean = cursorToEntity(cursor);
                    beans.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }
        return beans;
    }

    /**
     * Matches both mtNo and logType exactly. An empty mtNo again short-circuits to an empty list.
     */
    @Override
    public List<FtspInfraLogBean> queryAll(String mtNo, String logType) {
        if (StringUtils.isEmpty(mtNo)) {
            return new ArrayList<>();
        }
        List<FtspInfraLogBean> beans = new ArrayList<>();
        try {
            String whereClause = "log_mtno_ = ? and log_type_ = ?";
            String[] whereArgs = new String[]{mtNo, logType};
            String orderBy = "log_time_ DESC ";
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, whereClause, whereArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspInfraLogBean bean = cursorToEntity(cursor);
                    beans.add(bean);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }
        return beans;
    }

    // Looks for a log of the same type written within the 3 seconds before this one's time.
    @Override
    public FtspInfraLogBean queryRepeatLog(FtspInfraLogBean ftspInfraLogBean) {
        // The same formatter parses the bean's time and formats the cut-off, so the stored strings
        // and the bound argument share one pattern.
        DateFormat formatter = DateUtils.dateTimePatternEn();
        Date logTime = null;
        try {
            logTime = formatter.parse(ftspInfraLogBean.getLogTime());
        } catch (ParseException e) {
            FtspLog.error(e.getMessage(), e);
        }
        // An unparseable time has already been logged, and null is returned without querying.
        if (logTime == null) {
            return null;
        }
        FtspInfraLogBean ret = null;
        try {
            // Only a lower bound is set, so same-type rows stamped after the bean's own time match
            // too. For a time of 10:00:05 the bound is "> 10:00:02".
            String whereClause = "log_time_ > ? and log_type_ = ?";
            String[] whereArgs = new String[]{formatter.format(addSecond(logTime, -3)),
                    ftspInfraLogBean.getLogType()};
            String orderBy = "log_time_ DESC ";
            cursor = super.query("ftsp_infra_log", BEAN_COLUMNS, whereClause, whereArgs, orderBy);
            if (cursor != null) {
                // The loop keeps overwriting ret, and rows come newest first, so the value
                // returned is the oldest matching row. Null is returned when nothing matches.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ret = cursorToEntity(cursor);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }
        return ret;
    }

    /**
     * Calendar.add rolls over minute, hour and day boundaries, so -3 seconds from 00:00:01 gives
     * 23:59:58 of the previous day.
     */
    private Date addSecond(Date date, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.SECOND, second);
        return calendar.getTime();
    }

    /**
     * mtno is not used, and a null logType deletes every row up to lastLogTime. Returns false when
     * nothing was removed, including on an empty table or an error.
     */
    @Override
    public boolean deleteAll(String mtno, String logType, String lastLogTime) {
        int row = 0;
        try {
            if (logType != null) {
                // log_time_ is compared with "<=", so rows stamped exactly at lastLogTime are
                // deleted as well.
                String whereClause = "log_type_ = ? and log_time_ <= ? ";
                String[] whereArgs = new String[]{logType, lastLogTime};
                row = super.delete("ftsp_infra_log", whereClause, whereArgs);
            } else {
                row = super.delete("ftsp_infra_log", "log_time_ <= ? ", new String[]{lastLogTime});
            }
        } catch (Exception e) {
            FtspLog.error("删除失败", e);
        }

        return row > 0;
    }

}
