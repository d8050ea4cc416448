/*
 * Keeps a key/value cache in the ftsp_infra_userinfo_cache table, with one key_ and one value_ per
 * row. The map writer checks each key with queryBy and then calls the private update or insert. A
 * key already present is overwritten, and a new key is added. Reads go through findByKey, queryAll
 * and queryBy, each of which fills the inherited cursor field and releases it with closeCursor().
 * Keys are matched with LIKE rather than =, so % and _ inside a key act as wildcards.
 */
package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calbero.android.ftsp.common.business.repository.dao.FtspInfraUserInfoCacheDAO;
import com.calbero.android.ftsp.common.business.repository.dao.schema.InfraUserInfoCacheSchema;
import com.calbero.android.ftsp.common.ftspapi.bean.infra.InfraUserInfoCacheBean;
import com.calbero.android.ftsp.utils.FtspLog;
import com.calbero.android.ftsp.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于用户信息缓存的DAO接口实现类
 */
public class FtspInfraUserInfoCacheDAOImpl extends DbContentProvider implements InfraUserInfoCacheSchema, FtspInfraUserInfoCacheDAO {
    /**
     * The two columns read by every query here; cursorToEntity skips either one when it is absent.
     */
    private static final String[] BEAN_COLUMNS = new String[]{
            "key_", "value_"
    };

    public FtspInfraUserInfoCacheDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected InfraUserInfoCacheBean cursorToEntity(Cursor cursor) {
        InfraUserInfoCacheBean bean = new InfraUserInfoCacheBean();
        try {
            if (cursor != null) {
                if (cursor.getColumnIndex("key_") != -1) {
                    bean.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key_")));
                }
                if (cursor.getColumnIndex("value_") != -1) {
                    bean.setValue(cursor.getString(cursor.getColumnIndexOrThrow("value_")));
                }
            }
        } catch (Exception e) {
            FtspLog.error("查询失败", e);
        }

        return bean;
    }

    @Override
    public ContentValues getContentValues(Object obj) {
        ContentValues values = new ContentValues();

        InfraUserInfoCacheBean bean = (InfraUserInfoCacheBean) obj;

        values.put("key_", bean.getKey());
        values.put("value_", bean.getValue());

        return values;
    }

    @Override
    public synchronized boolean insertOrUpdateInfraUserInfoCache(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            try {
                Map<String, String> oldBeans = queryBy(key);
                InfraUserInfoCacheBean infraUserInfoCacheBean = new InfraUserInfoCacheBean();
                infraUserInfoCacheBean.setKey(key);
                infraUserInfoCacheBean.setValue(value);
                if (oldBeans.size() > 0) {
                    update(infraUserInfoCacheBean);
                } else {
                    insert(infraUserInfoCacheBean);
                }
            } catch (Exception e) {
                FtspLog.error("会话保存失败", e);
            }
        }

        return false;
    }

    /**
     * True only when the inherited insert returns a row id above zero; any exception is logged and
     * gives false.
     */
    private boolean insert(InfraUserInfoCacheBean bean) {
        long rtnId = 0;
        try {
            rtnId = super.insert("ftsp_infra_userinfo_cache", getContentValues(bean));
        } catch (Exception e) {
            FtspLog.error("保存失败", e);
        }

        return rtnId > 0;
    }

    /**
     * Returns false without touching the table for a null bean or an empty key. Otherwise it
     * returns true when at least one row matched and was rewritten.
     */
    private boolean update(InfraUserInfoCacheBean bean) {
        long rtnVal = 0;

        if (bean == null
                || StringUtils.isEmpty(bean.getKey())) {
            return false;
        }

        try {
            // SQLite's LIKE ignores case for ASCII letters by default, so a stored key that
            // differs only in letter case is rewritten too.
            String whereClause = " key_ LIKE ? ";
            String[] whereArgs = new String[]{bean.getKey()};
            rtnVal = super.update("ftsp_infra_userinfo_cache",
                    getContentValues(bean),
                    whereClause,
                    whereArgs);
        } catch (Exception e) {
            FtspLog.error("更新失败", e);
        }

        return rtnVal > 0;
    }

    @Override
    public String findByKey(String key) {
        String whereClause = null;
        String[] whereArgs = null;

        if (StringUtils.isNotEmpty(key)) {
            whereClause = "key_ LIKE ? ";
            whereArgs = new String[]{key};
        }

        String rtnVal = "";

        try {
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    whereClause,
                    whereArgs,
                    "key_ DESC ",
                    "1");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    rtnVal = cursorToEntity(cursor).getValue();
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }

        return rtnVal;
    }

    @Override
    public Map<String, String> queryAll() {
        Map<String, String> rtnMap = new HashMap<>();

        try {
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    null,
                    null,
                    "key_ DESC ");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    InfraUserInfoCacheBean bean = cursorToEntity(cursor);
                    if (StringUtils.isNotEmpty(bean.getKey())) {
                        rtnMap.put(bean.getKey(), bean.getValue());
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }

        return rtnMap;
    }

    @Override
    public Map<String, String> queryBy(String... keys) {
        Map<String, String> rtnMap = new HashMap<>();

        String whereClause = "";

        String[] whereArgs = null;
        if (keys != null) {
            List<String> conditionList = new ArrayList<>();
            for (String key : keys) {
                if (StringUtils.isNotEmpty(key)) {
                    if (StringUtils.isNotEmpty(whereClause)) {
                        whereClause += " OR ";
                    }
                    whereClause += " key_ LIKE ? ";
                    conditionList.add(key);
                }
            }

            int size = conditionList.size();
            if (StringUtils.isNotEmpty(whereClause) && size > 0) {
                whereArgs = conditionList.toArray(new String[size]);
            }
        }

        try {
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    whereClause,
                    whereArgs,
                    "key_ DESC ");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    InfraUserInfoCacheBean bean = cursorToEntity(cursor);
                    // Rows that share a key_ collapse into one map entry, and the one read last
                    // wins.
                    if (StringUtils.isNotEmpty(bean.getKey())) {
                        rtnMap.put(bean.getKey(), bean.getValue());
                    }

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            FtspLog.error("", e);
        } finally {
            closeCursor();
        }

        return rtnMap;
    }

    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_infra_userinfo_cache",
                    null, null);
        } catch (Exception e) {
            FtspLog.error("数据删除失败", e);
        }
    }

}
