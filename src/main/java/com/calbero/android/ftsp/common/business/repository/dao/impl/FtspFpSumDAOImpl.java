/*
 * Persists FtspFpSumBean rows in the ftsp_fp_sum table through the DbContentProvider base, which
 * provides the write and query calls and a shared cursor. getContentValues turns a bean into
 * column values for insert and update, and cursorToEntity turns a row back into a bean for the
 * finds. Writes catch only constraint failures, while the finds catch every exception and always
 * close the cursor.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.business.repository.dao.FtspFpSumDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspFpSumSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.List;

public class FtspFpSumDAOImpl extends DbContentProvider implements FtspFpSumSchema, FtspFpSumDAO {

    public FtspFpSumDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected FtspFpSumBean cursorToEntity(Cursor cursor) {
        FtspFpSumBean bean = new FtspFpSumBean();
        if (cursor != null) {
            // A column is copied only when the cursor has it, so a narrower select leaves the
            // missing fields unset. getColumnIndexOrThrow cannot throw after this check.
            if (cursor.getColumnIndex("id_") != -1) {
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id_")));
            }
            if (cursor.getColumnIndex("zt_ztxx_id_") != -1) {
                bean.setZtZtxxId(cursor.getString(cursor.getColumnIndexOrThrow("zt_ztxx_id_")));
            }
            if (cursor.getColumnIndex("kj_qj_") != -1) {
                bean.setKjQj(cursor.getString(cursor.getColumnIndexOrThrow("kj_qj_")));
            }
            if (cursor.getColumnIndex("xf_mc_") != -1) {
                bean.setXfMc(cursor.getString(cursor.getColumnIndexOrThrow("xf_mc_")));
            }
            if (cursor.getColumnIndex("xf_sbh_") != -1) {
                bean.setXfSbh(cursor.getString(cursor.getColumnIndexOrThrow("xf_sbh_")));
            }
            if (cursor.getColumnIndex("status_") != -1) {
                bean.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status_")));
            }
            if (cursor.getColumnIndex("jshj_") != -1) {
                // jshj_ is declared TEXT in the schema but read as a double, so SQLite converts
                // the stored value when it is read.
                bean.setJshj(cursor.getDouble(cursor.getColumnIndexOrThrow("jshj_")));
            }
            if (cursor.getColumnIndex("kp_rq_") != -1) {
                bean.setKpRq(cursor.getString(cursor.getColumnIndexOrThrow("kp_rq_")));
            }
            if (cursor.getColumnIndex("create_time_") != -1) {
                bean.setCreateTime(cursor.getString(cursor.getColumnIndexOrThrow("create_time_")));
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object value) {
        ContentValues cv = new ContentValues();

        FtspFpSumBean bean = (FtspFpSumBean) value;

        cv.put("id_", bean.getId());
        cv.put("zt_ztxx_id_", bean.getZtZtxxId());
        cv.put("kj_qj_", bean.getKjQj());
        cv.put("xf_mc_", bean.getXfMc());
        cv.put("xf_sbh_", bean.getXfSbh());
        cv.put("status_", bean.getStatus());
        cv.put("jshj_", bean.getJshj());
        cv.put("kp_rq_", bean.getKpRq());
        cv.put("create_time_", bean.getCreateTime());

        return cv;
    }

    @Override
    public boolean insert(FtspFpSumBean bean) {
        try {
            long fpSumId = super.insert("ftsp_fp_sum", getContentValues(bean));
            // A returned id above zero counts as success. A SQLiteConstraintException, such as a
            // second row with the same id_, is logged and returns false; other exceptions reach
            // the caller.
            if (fpSumId > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    @Override
    public boolean batchInsert(List<FtspFpSumBean> data) {
        // Each bean is inserted on its own, so a constraint failure on one is logged and the loop
        // moves on. True is returned once the loop ends, and a null list throws at the loop.
        for (FtspFpSumBean bean : data) {
            insert(bean);
        }
        return true;
    }

    @Override
    public boolean update(@NonNull FtspFpSumBean bean) {
        try {
            // Rows are matched by the bean's id_, and all nine columns, id_ included, are
            // rewritten. If no row has that id, zero rows change and false is returned.
            long affectedRows = super.update("ftsp_fp_sum", getContentValues(bean), "id_= ?", new String[]{bean.getId()});
            if (affectedRows > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    @Override
    public boolean deleteByKey(String key) {
        try {
            // Returns true only when at least one row with that id_ was deleted; a missing key
            // deletes no rows and returns false.
            long affectedRows = super.delete("ftsp_fp_sum", "id_ = ?", new String[]{key});
            if (affectedRows > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话删除失败", e);
        }
        return false;
    }

    @Override
    public FtspFpSumBean findByKey(String key) {
        FtspFpSumBean result = null;
        String sql = "select * from ftsp_fp_sum where id_ = ?";
        try {
            // The loop keeps the last matching row, and with no match null is returned. Errors are
            // logged, and the shared cursor is closed in the finally.
            cursor = super.rawQuery(sql, new String[]{key});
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
    @NonNull
    public List<FtspFpSumBean> findByZtxxIdAndKjqj(String ztxxId, String kjQj) {
        // The list is created before the query, so a failed or empty query still returns an empty
        // list, which keeps the NonNull promise.
        List<FtspFpSumBean> result = new ArrayList<>();
        // Both filters must match. Sorting compares create_time_ as text in descending order, so
        // stored values "2" and "10" come back with "2" first.
        String sql = "select * from ftsp_fp_sum where zt_ztxx_id_ = ? and kj_qj_ = ? order by create_time_ desc";
        try {
            cursor = super.rawQuery(sql, new String[]{ztxxId, kjQj});
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    result.add(cursorToEntity(cursor));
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
}
