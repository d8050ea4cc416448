/*
 * Stores and reads user records in the ftsp_infra_user table, mapping each row to a
 * FtspInfraUserVO and back. Single-row writes go through the inherited insert and update helpers.
 * The list insert opens its own transaction on the writable database and upserts each user by
 * mt_no_. Every read method funnels into the private query method, which builds a WHERE clause
 * from whichever of id, mt_no_, name and user type are given. It reads rows through the inherited
 * cursor field and releases it with closeCursor() when done. getContentValues keeps one
 * ContentValues instance in a field and reuses it across calls.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.calbero.android.ftsp.common.base.constant.UserType;
import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspInfraUserSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.FtspInfraUserVO;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FtspInfraUserDAOImpl extends DbContentProvider implements FtspInfraUserSchema, FtspInfraUserDAO {
    /**
     * Columns requested by query; cursorToEntity reads the same names and skips any that a cursor
     * lacks.
     */
    private static final String[] BEAN_COLUMNS = new String[]{
            "mt_no_", "id_", "name_", "email_", "mobile_phone_", "weixin_no_",
            "gender_", "qq_", "birthday_", "bm_id_", "bm_name_",
            "kh_name_", "kh_name_xx_", "role_names_", "user_type_"
    };

    private static final String SQL_CONDITION_MTNO = "mt_no_ = ? ";

    /**
     * Counts the rows sharing one mt_no_; the list insert uses this count to choose between
     * inserting and updating.
     */
    private static final String SQL_QUERY_BY_MTNO = "SELECT COUNT(*) AS count_ FROM ftsp_infra_user"
            + " WHERE " + SQL_CONDITION_MTNO;


    /**
     * Created on the first getContentValues call and refilled on every later call, so a returned
     * instance is overwritten by the next call on this DAO.
     */
    private ContentValues initialValues;

    public FtspInfraUserDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected FtspInfraUserVO cursorToEntity(Cursor cursor) {
        FtspInfraUserVO bean = new FtspInfraUserVO();
        if (cursor != null) {
            if (cursor.getColumnIndex("mt_no_") != 2) {
                bean.setMtNo(cursor.getString(cursor.getColumnIndexOrThrow("mt_no_")));
            }
            if (cursor.getColumnIndex("id_") != -1) {
                bean.setId(cursor.getString(cursor.getColumnIndexOrThrow("id_")));
            }
            if (cursor.getColumnIndex("name_") != -1) {
                bean.setName(cursor.getString(cursor.getColumnIndexOrThrow("name_")));
            }
            if (cursor.getColumnIndex("email_") != -1) {
                bean.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email_")));
            }
            if (cursor.getColumnIndex("mobile_phone_") != -1) {
                bean.setMobilePhone(cursor.getString(cursor.getColumnIndexOrThrow("mobile_phone_")));
            }
            if (cursor.getColumnIndex("weixin_no_") != -1) {
                bean.setWeixinNo(cursor.getString(cursor.getColumnIndexOrThrow("weixin_no_")));
            }
            if (cursor.getColumnIndex("gender_") != -1) {
                bean.setGender(cursor.getString(cursor.getColumnIndexOrThrow("gender_")));
            }
            if (cursor.getColumnIndex("qq_") != -1) {
                bean.setQq(cursor.getString(cursor.getColumnIndexOrThrow("qq_")));
            }
            if (cursor.getColumnIndex("birthday_") != -1) {
                bean.setBirthday(cursor.getString(cursor.getColumnIndexOrThrow("birthday_")));
            }
            if (cursor.getColumnIndex("bm_id_") != -1) {
                bean.setBmId(cursor.getString(cursor.getColumnIndexOrThrow("bm_id_")));
            }
            if (cursor.getColumnIndex("bm_name_") != -1) {
                bean.setBmName(cursor.getString(cursor.getColumnIndexOrThrow("bm_name_")));
            }
            if (cursor.getColumnIndex("kh_name_") != -1) {
                bean.setKhName(cursor.getString(cursor.getColumnIndexOrThrow("kh_name_")));
            }
            if (cursor.getColumnIndex("kh_name_xx_") != -1) {
                bean.setKhNameXx(cursor.getString(cursor.getColumnIndexOrThrow("kh_name_xx_")));
            }
            if (cursor.getColumnIndex("role_names_") != -1) {
                bean.setRoleNames(cursor.getString(cursor.getColumnIndexOrThrow("role_names_")));
            }
            if (cursor.getColumnIndex("user_type_") != -1) {
                bean.setUserType(cursor.getInt(cursor.getColumnIndexOrThrow("user_type_")));
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object obj) {
        if (initialValues == null) {
            initialValues = new ContentValues();
        }

        FtspInfraUserVO bean = (FtspInfraUserVO) obj;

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

    @Override
    public boolean insert(FtspInfraUserVO ftspInfraUserVO) {
        boolean rtnVal = false;
        try {
            long rtnId = super.insert("ftsp_infra_user", getContentValues(ftspInfraUserVO));
            if (rtnId > 0) {
                rtnVal = true;
            }
        } catch (SQLiteConstraintException e) {
            FtspLog.error("会话保存失败", e);
        }

        return rtnVal;
    }

    @Override
    public boolean insert(List<FtspInfraUserVO> ftspInfraUserDTOList) {
        boolean rtnVal = false;
        // Obtained before the try, so a failure here never reaches the finally block or its
        // endTransaction.
        SQLiteDatabase db = getWritableDb();
        try {
            db.beginTransaction();
            String sql;
            int userCount;
            ContentValues cv;

            // One array is reused for every item and serves both the count query and the update's
            // where arguments.
            String[] conditionArgs = new String[1];

            for (FtspInfraUserVO ftspInfraUserDTO : ftspInfraUserDTOList) {
                sql = SQL_QUERY_BY_MTNO;
                conditionArgs[0] = ftspInfraUserDTO.getMtNo();

                Cursor cursor = db.rawQuery(sql, conditionArgs);
                if (cursor != null) {
                    // COUNT(*) always yields exactly one row, so moving to the first row is enough
                    // to read count_.
                    cursor.moveToFirst();
                    userCount = cursor.getInt(cursor.getColumnIndex("count_"));
                } else {
                    userCount = 0;
                }

                if (cursor != null) {
                    cursor.close();
                }

                cv = getContentValues(ftspInfraUserDTO);

                if (userCount == 0) {
                    db.insert("ftsp_infra_user", null, cv);
                } else {
                    db.update("ftsp_infra_user", cv, SQL_CONDITION_MTNO, conditionArgs);
                }
            }
            // Reached only when every item was written. A SQLException on any item skips
            // setTransactionSuccessful, so endTransaction rolls back all items and false is
            // returned.
            rtnVal = true;
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            FtspLog.error("插入数据失败", e);
        } finally {
            db.endTransaction();
            // Closes the inherited cursor field; the counting cursors above are already closed
            // inside the loop.
            closeCursor();
        }
        return rtnVal;
    }

    @Override
    public boolean update(FtspInfraUserVO ftspInfraUserDTO) {
        String whereClause = SQL_CONDITION_MTNO;
        String[] whereArgs = new String[]{ftspInfraUserDTO.getMtNo()};
        int rtnVal = update("ftsp_infra_user", getContentValues(ftspInfraUserDTO), whereClause, whereArgs);
        return rtnVal > 0;
    }

    @Override
    public FtspInfraUserVO findById(String id) {
        List<FtspInfraUserVO> ftspInfraUserDTOList = query(id, null, null, 0);
        if (ftspInfraUserDTOList.size() > 0) {
            return ftspInfraUserDTOList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public FtspInfraUserVO findByMtNo(String mtNo) {
        List<FtspInfraUserVO> ftspInfraUserDTOList = query(null, mtNo, null, 0);
        if (ftspInfraUserDTOList.size() > 0) {
            return ftspInfraUserDTOList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public List<FtspInfraUserVO> queryAll() {
        return query(null, null, null, 0);
    }

    @Override
    public List<FtspInfraUserVO> queryByName(String name) {
        return query(null, null, name, 0);
    }

    @Override
    public List<FtspInfraUserVO> queryByNameAndUserType(String name, int userType) {
        return query(null, null, name, userType);
    }

    // A userType of 0 means no filtering by user type
    private List<FtspInfraUserVO> query(String id, String mtNo, String name, int userType) {
        List<FtspInfraUserVO> rtnVal = new ArrayList<FtspInfraUserVO>();

        // Conditions are appended in a fixed order and joined with AND, and each value is added to
        // conditionList in the same position as its placeholder. Example: query(null, "M1", "Li",
        // 2) builds "mt_no_ = ?  AND name_ LIKE ? AND user_type_ = ? " with args ["M1", "%Li%",
        // "2"].
        String whereClause = "";
        List<String> conditionList = new ArrayList<String>();
        if (StringUtils.isNotEmpty(id)) {
            conditionList.add(id);
            whereClause += "id_ = ? ";
        }

        if (StringUtils.isNotEmpty(mtNo)) {
            if (conditionList.size() > 0) {
                whereClause += " AND ";
            }
            whereClause += SQL_CONDITION_MTNO;
            conditionList.add(mtNo);
        }

        if (StringUtils.isNotEmpty(name)) {
            if (conditionList.size() > 0) {
                whereClause += " AND ";
            }
            whereClause += "name_ LIKE ? ";
            // Wrapping the name in % gives a substring match; any % or _ inside the name still
            // acts as a LIKE wildcard.
            conditionList.add("%" + name + "%");
        }

        if (userType != 0) {
            if (conditionList.size() > 0) {
                whereClause += " AND ";
            }
            whereClause += "user_type_ = ? ";
            conditionList.add(String.valueOf(userType));
        }


        // With no conditions the clause stays empty and the args stay null, so the query reads the
        // whole table.
        String[] whereArgs = null;
        if (StringUtils.isNotEmpty(whereClause) && conditionList.size() > 0) {
            whereArgs = conditionList.toArray(new String[conditionList.size()]);
        }

        try {
            // Assigns the inherited cursor field rather than a local variable, so closeCursor() in
            // the finally block can close it.
            cursor = super.query("ftsp_infra_user",
                    BEAN_COLUMNS,
                    whereClause,
                    whereArgs, null);

            if (cursor != null) {
                // On an empty cursor isAfterLast is already true, so the loop never runs and an
                // empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rtnVal.add(cursorToEntity(cursor));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        } finally {
            closeCursor();
        }

        return rtnVal;
    }

    @Override
    public List<FtspInfraUserVO> queryEnterpriseUsers() {
        // Same as queryAll but limited to rows whose user_type_ equals the index of
        // UserType.ENTERPRISE.
        return query(null, null, null, UserType.ENTERPRISE.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryEnterpriseUsersByName(String name) {
        return query(null, null, name, UserType.ENTERPRISE.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryAgentUsers() {
        return query(null, null, null, UserType.AGENT.getIdx());
    }

    @Override
    public List<FtspInfraUserVO> queryAgentUsersByName(String name) {
        return query(null, null, name, UserType.AGENT.getIdx());
    }

    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_infra_user",
                    null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }

}
