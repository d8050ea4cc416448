/*
 * Stores customer records in the ftsp_infra_customer table and converts between FtspInfraCustomer
 * beans and rows. It offers single and batch insert, lookup by id, full listing, keyword search
 * over name and code, and clear-all. Each query puts its cursor in the inherited cursor field,
 * turns rows into beans with cursorToEntity, and closes the cursor in finally. Read errors are
 * logged and become null or an empty list.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.support.annotation.NonNull;

import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraCustomerDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspInfraCustomerSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraCustomer;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户信息数据访问层实现类
 */
public class FtspInfraCustomerDAOImpl extends DbContentProvider implements FtspInfraCustomerSchema, FtspInfraCustomerDAO {

    public FtspInfraCustomerDAOImpl(Context context) {
        super(context);
    }

    /**
     * Copies only the columns the cursor actually contains, so a partial projection leaves the
     * other fields unset. A null cursor still yields a new, empty bean.
     */
    @Override
    protected FtspInfraCustomer cursorToEntity(Cursor cursor) {
        FtspInfraCustomer bean = new FtspInfraCustomer();

        if (cursor != null) {
            if (cursor.getColumnIndex("mt_no_") != -1) {
                bean.setMtNo(cursor.getString(cursor.getColumnIndexOrThrow("mt_no_")));
            }
            if (cursor.getColumnIndex("id_") != -1) {
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id_")));
            }
            if (cursor.getColumnIndex("name_") != -1) {
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name_")));
            }
            if (cursor.getColumnIndex("mobile_phone_") != -1) {
                bean.setMobilePhone(cursor.getString(cursor.getColumnIndexOrThrow("mobile_phone_")));
            }
            if (cursor.getColumnIndex("phone_no_") != -1) {
                bean.setPhoneNo(cursor.getString(cursor.getColumnIndexOrThrow("phone_no_")));
            }
            if (cursor.getColumnIndex("bank_") != -1) {
                bean.setBank(cursor.getString(cursor.getColumnIndexOrThrow("bank_")));
            }
            if (cursor.getColumnIndex("bank_card_no_") != -1) {
                bean.setBankCardNo(cursor.getString(cursor.getColumnIndexOrThrow("bank_card_no_")));
            }
            if (cursor.getColumnIndex("address_") != -1) {
                bean.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address_")));
            }
            if (cursor.getColumnIndex("zzsnslx_") != -1) {
                bean.setZzsnslx(cursor.getString(cursor.getColumnIndexOrThrow("zzsnslx_")));
            }
            if (cursor.getColumnIndex("gsswdj_no_") != -1) {
                bean.setGsswdjNo(cursor.getString(cursor.getColumnIndexOrThrow("gsswdj_no_")));
            }
            if (cursor.getColumnIndex("legal_person_") != -1) {
                bean.setLegalPerson(cursor.getString(cursor.getColumnIndexOrThrow("legal_person_")));
            }
            if (cursor.getColumnIndex("zt_id_") != -1) {
                bean.setZtId(cursor.getString(cursor.getColumnIndexOrThrow("zt_id_")));
            }
            if (cursor.getColumnIndex("code_") != -1) {
                bean.setCode(cursor.getString(cursor.getColumnIndexOrThrow("code_")));
            }
        }
        return bean;
    }

    /**
     * The put order differs from the read order in cursorToEntity, but the keys are the same
     * thirteen columns. The object must be a FtspInfraCustomer, or the cast throws.
     */
    @Override
    public ContentValues getContentValues(Object object) {
        ContentValues values = new ContentValues();
        FtspInfraCustomer bean = (FtspInfraCustomer) object;
        values.put("mt_no_", bean.getMtNo());
        values.put("id_", bean.getId());
        values.put("name_", bean.getName());
        values.put("phone_no_", bean.getPhoneNo());
        values.put("mobile_phone_", bean.getMobilePhone());
        values.put("gsswdj_no_", bean.getGsswdjNo());
        values.put("zt_id_", bean.getZtId());
        values.put("bank_", bean.getBank());
        values.put("bank_card_no_", bean.getBankCardNo());
        values.put("address_", bean.getAddress());
        values.put("legal_person_", bean.getLegalPerson());
        values.put("zzsnslx_", bean.getZzsnslx());
        values.put("code_", bean.getCode());
        return values;
    }

    /**
     * Success means a positive row id. A SQLiteConstraintException is logged and turned into
     * false, while other exceptions propagate.
     */
    @Override
    public boolean insert(FtspInfraCustomer bean) {
        long rowId = 0L;
        try {
            rowId = super.insert("ftsp_infra_customer", this.getContentValues(bean));
            if (rowId > 0) {
                return true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }
        return false;
    }

    /**
     * A null list gives false. Otherwise each bean is inserted in its own call, and true is
     * returned whatever the individual inserts reported, so a caller needing per-row results must
     * call insert itself.
     */
    @Override
    public boolean batchInsert(List<FtspInfraCustomer> list) {
        if (list == null) {
            return false;
        }
        for (FtspInfraCustomer bean : list) {
            this.insert(bean);
        }
        return true;
    }

    /**
     * The loop overwrites result on every row, so if several rows share the id the last one read
     * wins. When no row matches, the loop never runs and null is returned.
     */
    @Override
    public FtspInfraCustomer findById(String id) {
        FtspInfraCustomer result = null;
        try {
            cursor = super.rawQuery("select * from ftsp_infra_customer where id_ = ?", new String[]{id});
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
     * The raw select has no ORDER BY, so rows come back in whatever order SQLite yields them. An
     * empty table gives an empty list.
     */
    @Override
    public List<FtspInfraCustomer> queryAll() {
        List<FtspInfraCustomer> result = new ArrayList<>();
        try {
            cursor = super.rawQuery("select * from ftsp_infra_customer", null);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspInfraCustomer bean = cursorToEntity(cursor);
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
     * A null or empty keyword becomes the pattern "%", which matches any row whose name_ or code_
     * is non-null. Otherwise the keyword is wrapped, so "ab" becomes "%ab%", and that same pattern
     * is bound to all four placeholders. The result is never null, as the annotation promises.
     */
    @NonNull
    @Override
    public List<FtspInfraCustomer> findByKeyword(String keyword) {
        List<FtspInfraCustomer> result = new ArrayList<>();
        String searchKey = "%";
        if (StringUtils.isNotEmpty(keyword)) {
            searchKey =  "%" + keyword + "%";
        }
        String selection = " name_ LIKE ? or code_ LIKE ? "
                + " or UPPER(name_) LIKE ? or UPPER(code_) LIKE ? ";
        String[] selectionArgs = new String[]{searchKey, searchKey, searchKey, searchKey};
        String orderBy = "";
        try {
            cursor = super.query("ftsp_infra_customer", BEAN_COLUMNS, selection, selectionArgs, orderBy);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FtspInfraCustomer bean = cursorToEntity(cursor);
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
     * Passes a null where clause, so every customer row is removed. Exceptions are logged and not
     * rethrown.
     */
    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_infra_customer", null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }
}
