/*
 * Stores and reads rows of the ftsp_fp_sum table. It maps FtspFpSumBean objects to ContentValues
 * and back by column name, and uses the inherited transactional insert, update and delete. Queries
 * go through rawQuery into the inherited cursor field, and closeCursor is called in a finally
 * block. Writes report success as a boolean based on the row count or rowid returned by the base
 * class.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.common.dao.FtspFpSumDAO;
import com.calbero.android.ftsp.common.dao.schema.FtspFpSumSchema;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.List;

public class FtspFpSumDAOImpl extends DbContentProvider implements
        FtspFpSumSchema, FtspFpSumDAO{

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspFpSumDAOImpl.class);

    public FtspFpSumDAOImpl(Context context){
        super(context);
    }

    @Override
    protected FtspFpSumBean cursorToEntity(Cursor cursor) {
        FtspFpSumBean bean = new FtspFpSumBean();
        if(cursor != null){
            // Each column is read only if the cursor contains it, so a projection with fewer
            // columns leaves the missing fields at the bean's defaults instead of throwing.
            int tmpIdx;
            if((cursor.getColumnIndex("id_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("id_");
                bean.setId(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("zt_ztxx_id_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("zt_ztxx_id_");
                bean.setZtZtxxId(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("kj_qj_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("kj_qj_");
                bean.setKjQj(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("xf_mc_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("xf_mc_");
                bean.setXfMc(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("xf_sbh_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("xf_sbh_");
                bean.setXfSbh(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("status_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("status_");
                bean.setStatus(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("jshj_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("jshj_");
                // jshj_ is read with getDouble, while the other columns are read as strings.
                bean.setJshj(cursor.getDouble(tmpIdx));
            }
            if((cursor.getColumnIndex("kp_rq_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("kp_rq_");
                bean.setKpRq(cursor.getString(tmpIdx));
            }
            if((cursor.getColumnIndex("create_time_")!= -1)){
                tmpIdx = cursor.getColumnIndexOrThrow("create_time_");
                bean.setCreateTime(cursor.getString(tmpIdx));
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        // All nine columns are put, including those whose getters return null, and
        // clearNullContentValues is not called, so null fields are written as SQL NULL.
        ContentValues initialValues = new ContentValues();
        FtspFpSumBean bean = (FtspFpSumBean) entity;

        initialValues.put("id_", bean.getId());
        initialValues.put("zt_ztxx_id_", bean.getZtZtxxId());
        initialValues.put("kj_qj_", bean.getKjQj());
        initialValues.put("xf_mc_", bean.getXfMc());
        initialValues.put("xf_sbh_", bean.getXfSbh());
        initialValues.put("status_", bean.getStatus());
        initialValues.put("jshj_", bean.getJshj());
        initialValues.put("kp_rq_", bean.getKpRq());
        initialValues.put("create_time_", bean.getCreateTime());

        return initialValues;
    }

    @Override
    public boolean insertFtspFpSum(FtspFpSumBean bean) {
        boolean operateFlag = false;
        try {

            ContentValues contentValues = getContentValues(bean);
            long rowId = super.insert("ftsp_fp_sum",
                    contentValues);
            // Both -1 from SQLiteDatabase.insert and 0 from the exception path in the base class
            // count as failure, since only a positive rowid sets true.
            if (rowId > 0) {
                operateFlag = true;
            } else {
                operateFlag = false;
            }
        } catch (SQLiteConstraintException e) {
            log.error("会话保存失败", e);
        }
        return operateFlag;
    }


    @Override
    public boolean batchInsertFtspFpSum(List<FtspFpSumBean> list) {
        // Each bean is inserted in its own transaction, so earlier rows stay saved if a later one
        // fails. The method returns true whatever the individual results are, including for an
        // empty list.
        for (FtspFpSumBean vo : list) {
            insertFtspFpSum(vo);
        }
        return true;
    }

    @Override
    public boolean updateFtspFpSum(FtspFpSumBean bean) {
        boolean operateFlag = false;
        try {
            ContentValues contentValues = getContentValues(bean);
            // The where clause matches on bean.getId(), and id_ is also written from the same
            // value, so the primary key does not change.
            long updatedRows = super.update("ftsp_fp_sum",
                    contentValues, "id_" + "= ?",
                    new String[]{bean.getId()});
            if (updatedRows > 0) {
                operateFlag = true;
            } else {
                operateFlag = false;
            }
        } catch (SQLiteConstraintException e) {
            log.error("会话保存失败", e);
        }
        return operateFlag;
    }

    @Override
    public boolean delectFtspFpSum(String id) {
        boolean operateFlag = false;
        try {
            // id_ is the primary key, so this deletes at most one row and returns true only if
            // that row existed.
            String whereClause = "id_"
                    + " = ?";
            String[] whereArgs = new String[]{id};

            int delNum = super.delete("ftsp_fp_sum", whereClause, whereArgs);

            if (delNum > 0) {
                operateFlag = true;
            }
        } catch (SQLiteConstraintException ex) {
            log.error("会话删除失败", ex);
        }
        return operateFlag;
    }

    @Override
    public FtspFpSumBean findFpSum(String id) {
        FtspFpSumBean bean = null;
        try {
            String sql = "select * from ftsp_fp_sum where id_ = ?";
            // The cursor goes into the shared field so that closeCursor in the finally block can
            // release it even if mapping a row throws.
            cursor = super.rawQuery(sql, new String[]{id});
            if(cursor != null){
                cursor.moveToFirst();
                // On an empty result, moveToFirst leaves the cursor after the last row, so the
                // loop does not run and null is returned. Because id_ is the primary key, at most
                // one row can match, so at most one bean is built.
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
    public List<FtspFpSumBean> selectFpSum(String ztZtxxId , String kjQj) {
        List<FtspFpSumBean> beans = new ArrayList<FtspFpSumBean>();
        try {
            // create_time_ is a TEXT column, so the descending order compares the values as
            // strings.
            String sql = "select * from ftsp_fp_sum where zt_ztxx_id_ = ? and kj_qj_ = ? order by create_time_ desc";
            cursor = super.rawQuery(sql, new String[]{ztZtxxId ,kjQj});
            if(cursor != null){
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    beans.add(cursorToEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }
        // Returns an empty list, never null, when nothing matches or the query throws.
        return beans;
    }
}
