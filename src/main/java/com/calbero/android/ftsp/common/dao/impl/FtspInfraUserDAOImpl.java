/*
 * Persists user records in ftsp_infra_user and reads them back as FtspInfraUserVO. cursorToEntity
 * and getContentValues map the 15 columns, with user_type_ as an int and all others as strings.
 * Every public lookup, whether by id, by mt_no_, by name or by user type, delegates to the private
 * query method. That method builds a WHERE clause from whichever filters are set, joined with AND.
 * update rewrites a row matched by mt_no_, insert adds one, and deleteAll empties the table. The
 * read path fills the inherited cursor field and always closes it in finally.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.dao.schema.FtspInfraUserSchema;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：FTSP_INFRA_USER数据访问对象
 * <p>
 */
public class FtspInfraUserDAOImpl extends DbContentProvider implements FtspInfraUserSchema, FtspInfraUserDAO{

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraUserDAOImpl.class);

    public FtspInfraUserDAOImpl(Context context) {
        super(context);
    }

    /**
     * 从一个Cursor游标对象中获取对象
     * @param cursor 游标
     * @return 对象
     */
    @Override
    protected FtspInfraUserVO cursorToEntity(Cursor cursor) {
        // A new bean is always returned; each of the 15 columns is copied only when present in the
        // cursor.
        FtspInfraUserVO bean = new FtspInfraUserVO();
        if (cursor != null) {
            if (cursor.getColumnIndex("mt_no_") != -1) {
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
            if (cursor.getColumnIndex("email_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("email_");
                bean.setEmail(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("mobile_phone_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("mobile_phone_");
                bean.setMobilePhone(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("weixin_no_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("weixin_no_");
                bean.setWeixinNo(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("gender_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("gender_");
                bean.setGender(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("qq_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("qq_");
                bean.setQq(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("birthday_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("birthday_");
                bean.setBirthday(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("bm_id_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("bm_id_");
                bean.setBmId(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("bm_name_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("bm_name_");
                bean.setBmName(cursor.getString(tmpIdx));
            }

            if (cursor.getColumnIndex("kh_name_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("kh_name_");
                bean.setKhName(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("kh_name_xx_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("kh_name_xx_");
                bean.setKhNameXx(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("role_names_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("role_names_");
                bean.setRoleNames(cursor.getString(tmpIdx));
            }
            if (cursor.getColumnIndex("user_type_") != -1) {
                int tmpIdx = cursor.getColumnIndexOrThrow("user_type_");
                // user_type_ is the one column read as an int, matching the int userType filter
                // used in query.
                bean.setUserType(cursor.getInt(tmpIdx));
            }
        }
        return bean;
    }

    /**
     * 创建插入的ContentValues对象
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        // All 15 columns are put, even null ones, so both insert and update write NULL for any
        // field the bean leaves unset.
        ContentValues initialValues = new ContentValues();
        FtspInfraUserVO bean = (FtspInfraUserVO)entity;
        initialValues.put("mt_no_", bean.getMtNo());
        initialValues.put("id_", bean.getId());
        initialValues.put("name_", bean.getName());
        initialValues.put("email_", bean.getEmail());
        initialValues.put("mobile_phone_", bean.getMobilePhone());

        initialValues.put("weixin_no_", bean.getWeixinNo());
        initialValues.put("gender_", bean.getGender());
        initialValues.put("qq_", bean.getQq());
        initialValues.put("birthday_", bean.getBirthday());
        initialValues.put("bm_id_", bean.getBmId());
        initialValues.put("bm_name_", bean.getBmName());

        initialValues.put("kh_name_", bean.getKhName());
        initialValues.put("kh_name_xx_", bean.getKhNameXx());
        initialValues.put("role_names_", bean.getRoleNames());
        initialValues.put("user_type_", bean.getUserType());

        return initialValues;
    }

    /**
     * 插入数据
     *
     * @param bean 要插入的实体
     */
    @Override
    public boolean insert(FtspInfraUserVO bean) {
        boolean operateFlag;
        try {
        ContentValues contentValues = getContentValues(bean);
            // A positive row id means success; only constraint violations are caught and turned
            // into false, and other exceptions propagate.
            long id = super.insert("ftsp_infra_user", contentValues);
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
    public boolean update(FtspInfraUserVO vo) {
        // Every column is rewritten, including id_ and mt_no_ itself, for the rows whose mt_no_
        // equals vo.getMtNo().
        ContentValues contentValues = getContentValues(vo);
        // No exception is caught here, unlike insert; true means at least one row changed.
        int count = update("ftsp_infra_user", contentValues, "mt_no_ = ?", new String[]{vo.getMtNo()});
        return count > 0;
    }

    @Override
    public FtspInfraUserVO findById(String id) {
        // query always returns a list, so this yields the first matching row in cursor order, or
        // null when none match.
        List<FtspInfraUserVO> query = query(id, null, null, 0);
        return (query == null || query.size() <= 0) ? null : query.get(0);
    }

    @Override
    public FtspInfraUserVO findByMtNo(String mtNo) {
        // Only mt_no_ is filtered, so this returns the first of any rows sharing that value.
        List<FtspInfraUserVO> query = query(null, mtNo, null, 0);
        return (query == null || query.size() <= 0) ? null : query.get(0);
    }

    @Override
    public List<FtspInfraUserVO> queryAll() {
        // With no filters, query passes an empty selection and null arguments to the inherited
        // query, so all rows are read.
        return query(null, null, null, 0);
    }

    @Override
    public List<FtspInfraUserVO> query(String name) {
        // A non-empty name becomes a substring match; type 0 adds no type filter.
        return query(null, null, name, 0);
    }

    @Override
    public List<FtspInfraUserVO> query(String name, int userType) {
        return query(null, null, name, userType);
    }

    /**
     * 查询用户
     * @param userId 用户ID
     * @param name 用户名称
     * @param userType 用户类型(0：全部)
     */
    private List<FtspInfraUserVO> query(String userId, String mtNo, String name, int userType) {
        // Example: query(null, "m1", "ab", 2) builds "mt_no_ = ?  AND name_ LIKE ?  AND user_type_
        // = ? " with arguments ["m1", "%ab%", "2"].
        final List<FtspInfraUserVO> list = new ArrayList<FtspInfraUserVO>();
        //准备参数
        String selection = ""; //sql语句
        String[] selectionArgs = null; //参数数组，查询时的参数
        List<String> selectionArgsList = new ArrayList<>(); //参数集合
        // Empty or null strings add no condition, so a filter left empty is ignored rather than
        // matched against NULL.
        if(StringUtils.isNotEmpty(userId)) {
            selection = "id_ = ? ";
            selectionArgsList.add(userId);
        }

        if(StringUtils.isNotEmpty(mtNo)) {
            // Each clause adds exactly one argument, so a non-empty argument list shows that an
            // earlier clause exists and an AND is needed.
            if(selectionArgsList.size() > 0) {
                selection += " AND ";
            }
            selection += "mt_no_ = ? ";
            selectionArgsList.add(mtNo);
        }

        if(StringUtils.isNotEmpty(name)) {
            if(selectionArgsList.size() > 0) {
                selection += " AND ";
            }
            selection += "name_ LIKE ? ";
            // The name is wrapped in % for a substring match and is not escaped, so any % or _ it
            // contains also acts as a wildcard.
            selectionArgsList.add("%" + name + "%");
        }

        // 0 is the "all types" value, so a stored user_type_ of 0 cannot be selected through this
        // filter.
        if(userType != 0) {
            if(selectionArgsList.size() > 0) {
                selection += " AND ";
            }
            selection += "user_type_ = ? ";
            selectionArgsList.add(String.valueOf(userType));
        }

        // The argument array is built only when at least one filter was added; otherwise it stays
        // null alongside the empty selection.
        if(StringUtils.isNotEmpty(selection) && selectionArgsList.size() > 0) {
            int selectionSize = selectionArgsList.size();
            selectionArgs = new String[selectionSize];
            selectionArgs = selectionArgsList.toArray(selectionArgs);
        }

        try {
            // No order is given, so "first" in findById and findByMtNo means whichever matching
            // row the cursor yields first.
            cursor = super.query("ftsp_infra_user", BEAN_COLUMNS, selection, selectionArgs, null);
            if (cursor != null) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    FtspInfraUserVO bean = cursorToEntity(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            // On failure the rows already converted are kept, so a partial list can be returned.
            log.error("查询失败", e);
        } finally {
            closeCursor();
        }

        return list;
    }

    @Override
    public List<FtspInfraUserVO> queryEnterpriseUsers() {
        // These four helpers fix userType to an index from UserType and optionally add the name
        // filter.
        return query(null, null, null, UserType.ENTERPRISE.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryEnterpriseUsers(String name) {
        return query(null, null, name, UserType.ENTERPRISE.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryAgentUsers() {
        return query(null, null, null, UserType.AGENT.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryAgentUsers(String name) {
        return query(null, null, name, UserType.AGENT.getIdx());
    }

    @Override
    public void deleteAll(){
        try{
            // A null where clause removes every user row; a failure is only logged, and the caller
            // gets no result to check.
            super.delete("ftsp_infra_user", null, null);
        }catch(Exception ex){
            log.error("数据删除失败",ex);
        }
    }
}
