/*
 * Maps rows of the ftsp_infra_customer table to FtspInfraCustomer beans and back. cursorToEntity
 * turns one cursor row into a bean, and getContentValues turns a bean into a column map. The write
 * methods pass that map to the inherited insert. The read methods fill the inherited cursor field
 * through rawQuery, convert each row and then call closeCursor. Failures are logged and turned
 * into false, null or an empty list, so callers cannot tell "no data" from "query failed".
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.dao.FtspInfraCustomerDAO;
import com.calbero.android.ftsp.common.dao.schema.FtspInfraCustomerSchema;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.utils.bean.infra.FtspInfraCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：FTSP_INFRA_CUSTOMER数据访问对象
 * <p>
 */
public class FtspInfraCustomerDAOImpl extends DbContentProvider implements FtspInfraCustomerSchema, FtspInfraCustomerDAO {

    /**
     * One static logger is shared by every instance of this DAO.
     */
    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraCustomerDAOImpl.class);

    public FtspInfraCustomerDAOImpl(Context context) {
        super(context);
    }

    /**
     * 从一个Cursor游标对象中获取对象
     * @param cursor 游标
     * @return 对象
     */
    @Override
    protected FtspInfraCustomer cursorToEntity(Cursor cursor) {
        // A new bean is always returned; with a null cursor every field keeps its default value.
        FtspInfraCustomer bean = new FtspInfraCustomer();
        if (cursor != null) {
            // Each column is copied only when the cursor contains it, so a narrower projection
            // leaves the missing fields unset instead of throwing.
            if (cursor.getColumnIndex("mt_no_") != -1) {
                // The index was already checked against -1, so getColumnIndexOrThrow cannot throw
                // here.
                int tmpIdx = cursor.getColumnIndexOrThrow("mt_no_");
                bean.setMtNo(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("id_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("id_");
                bean.setId(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("name_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("name_");
                bean.setName(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("mobile_phone_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("mobile_phone_");
                bean.setMobilePhone(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("phone_no_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("phone_no_");
                bean.setPhoneNo(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("bank_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("bank_");
                bean.setBank(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("bank_card_no_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("bank_card_no_");
                bean.setBankCardNo(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("address_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("address_");
                bean.setAddress(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("zzsnslx_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("zzsnslx_");
                bean.setZzsnslx(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("gsswdj_no_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("gsswdj_no_");
                bean.setGsswdjNo(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("legal_person_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("legal_person_");
                bean.setLegalPerson(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("zt_id_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("zt_id_");
                bean.setZtId(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("code_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("code_");
                bean.setCode(cursor.getString(tmpIdx));
            }
        }
        return bean;
    }

    /**
     * 创建插入的ContentValues对象
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        // All 13 columns that cursorToEntity reads are written, including null values, so an
        // insert stores NULL for any bean field left unset.
        ContentValues initialValues = new ContentValues();
        // The cast throws ClassCastException if entity is not an FtspInfraCustomer.
        FtspInfraCustomer bean = ((FtspInfraCustomer) entity);
        initialValues.put("mt_no_", bean.getMtNo());
        initialValues.put("id_", bean.getId());
        initialValues.put("name_", bean.getName());
        initialValues.put("phone_no_", bean.getPhoneNo());
        initialValues.put("mobile_phone_", bean.getMobilePhone());
        initialValues.put("gsswdj_no_", bean.getGsswdjNo());
        initialValues.put("zt_id_", bean.getZtId());
        initialValues.put("bank_", bean.getBank());
        initialValues.put("bank_card_no_", bean.getBankCardNo());
        initialValues.put("address_", bean.getAddress());
        initialValues.put("legal_person_", bean.getLegalPerson());
        initialValues.put("zzsnslx_", bean.getZzsnslx());
        initialValues.put("code_", bean.getCode());
        return initialValues;
    }


    /**
     * 插入数据
     *
     * @param bean 要插入的实体
     */
    @Override
    public boolean insert(FtspInfraCustomer bean) {
        boolean operateFlag;
        try {
            ContentValues contentValues = getContentValues(bean);
            // Success is judged only by a positive row id; zero or a negative id gives false.
            long id = super.insert("ftsp_infra_customer", contentValues);
            if (id > 0) {
                operateFlag = true;
            } else {
                operateFlag = false;
            }
        } catch (SQLiteConstraintException ex) {
            log.error("会话保存失败", ex);
            operateFlag = false;
        }
        return operateFlag;
    }

    @Override
    public boolean batchInsert(List<FtspInfraCustomer> beans) {
        // The result reflects only whether the list is null: an empty list, or one where every
        // insert fails, still returns true.
        boolean result;
        if(beans == null) {
            result = false;
        } else {
            // Each element goes through insert on its own, with no shared transaction, so rows
            // inserted before a failure stay. A null element or a non-constraint exception ends
            // the loop by throwing.
            for(FtspInfraCustomer vo : beans) {
                insert(vo);
            }
            result = true;
        }
        return result;
    }


    /**
     * 根据ID查询客户信息
     * @param id 客户ID
     */
    @Override
    public FtspInfraCustomer findById(String id) {
        FtspInfraCustomer bean = null;
        try {
            // The id is bound as a parameter, not concatenated into the SQL.
            cursor = super.rawQuery("select * from ftsp_infra_customer where id_ = ?", new String[]{id});
            if (cursor != null) {
                // Every matching row is converted, so if several rows share an id_, the last one
                // the cursor yields is returned.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    bean = cursorToEntity(cursor);
                }
            }
        } catch (Exception e) {
            // Any exception is logged and the method returns null, as it does when no row matches.
            log.error("查询失败", e);
        } finally {
            // closeCursor runs on every path, so the shared cursor field is released before the
            // next query reuses it.
            closeCursor();
        }
        return bean;
    }

    @Override
    public List<FtspInfraCustomer> queryAll() {
        // The list is created up front, so the caller gets an empty list rather than null when the
        // table is empty or the query fails.
        List<FtspInfraCustomer> beans = new ArrayList<>();
        try {
            cursor = super.rawQuery("select * from ftsp_infra_customer", null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    beans.add(cursorToEntity(cursor));
                }
            }
        } catch (Exception e) {
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }
        return beans;
    }

    @Override
    public void deleteAll(){
        try{
            // A null where clause with null arguments removes every row; a failure is only logged
            // and is not reported to the caller.
            super.delete("ftsp_infra_customer", null, null);
        }catch(Exception ex){
            log.error("数据删除失败",ex);
        }
    }

}
