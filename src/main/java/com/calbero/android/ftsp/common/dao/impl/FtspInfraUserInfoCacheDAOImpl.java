/*
 * Persists a string key-value cache in the ftsp_infra_userinfo_cache table, with each row's key_
 * and value_ columns mapped to an InfraUserInfoCacheBean by cursorToEntity and getContentValues.
 * Writes go through insertOrUpdateInfraUserInfoCache, which looks up each key with queryBy and
 * then chooses the private update or insert. The read methods assign the inherited cursor field,
 * walk it, and release it with closeCursor in a finally block. They are synchronized so that two
 * queries on one instance do not share that field. Failures are logged and turned into empty
 * results or false rather than thrown.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.calbero.android.ftsp.common.ftspapi.bean.infra.InfraUserInfoCacheBean;
import com.calbero.android.ftsp.common.dao.FtspInfraUserInfoCacheDAO;
import com.calbero.android.ftsp.common.dao.schema.InfraUserInfoCacheSchema;
import com.calbero.android.ftsp.utils.StringUtils;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FtspInfraUserInfoCacheDAOImpl extends DbContentProvider implements InfraUserInfoCacheSchema, FtspInfraUserInfoCacheDAO {

    private static final FtspLog log = FtspLog.getFtspLogInstance(FtspInfraUserInfoCacheDAOImpl.class);

    public FtspInfraUserInfoCacheDAOImpl(Context context) {
        super(context);
    }

    @Override
    protected InfraUserInfoCacheBean cursorToEntity(Cursor cursor) {
        InfraUserInfoCacheBean bean = new InfraUserInfoCacheBean();
        if (cursor != null) {

            try {
                int tmpIdx;

                if (cursor.getColumnIndex("key_") != -1) {
                    tmpIdx = cursor.getColumnIndexOrThrow("key_");
                    bean.setKey(cursor.getString(tmpIdx));
                }
                if (cursor.getColumnIndex("value_") != -1) {
                    tmpIdx = cursor.getColumnIndexOrThrow("value_");
                    bean.setValue(cursor.getString(tmpIdx));
                }

            } catch (Exception e) {
                log.error("查询失败", e);
            }
        }
        return bean;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        ContentValues initialValues = new ContentValues();

        InfraUserInfoCacheBean bean = (InfraUserInfoCacheBean) entity;
        initialValues.put("key_", bean.getKey());
        initialValues.put("value_", bean.getValue());

        return initialValues;
    }


    @Override
    public boolean insertOrUpdateInfraUserInfoCache(Map<String, String> map) {
        boolean operateFlag = false;
        int count = 0;
        for (String key : map.keySet()) {
            String value = map.get(key);
            try {
                // A non-empty result from queryBy sends the entry to update, so a key already
                // stored is rewritten instead of being inserted a second time.
                Map<String, String> existingRows = queryBy(key);
                InfraUserInfoCacheBean bean = new InfraUserInfoCacheBean();
                bean.setKey(key);
                bean.setValue(value);
                boolean saved;
                if (existingRows.size() > 0) {
                    saved = update(bean);
                } else {
                    saved = insert(bean);
                }
                if (saved) {
                    count++;
                }

            } catch (Exception e) {
                log.error("会话保存失败", e);
            }

        }

        if (count > 0) {
            operateFlag = true;
        }
        return operateFlag;
    }

    /**
     * Reports success only when the base insert returned a row id above zero. An exception leaves
     * count at zero and so yields false.
     */
    private boolean insert(InfraUserInfoCacheBean bean) {
        boolean operateFlag = false;
        long count = 0;
        try {
            ContentValues contentValues = getContentValues(bean);
            count = super.insert("ftsp_infra_userinfo_cache", contentValues);
        } catch (Exception e) {
            log.error("保存失败", e);
        }
        if (count > 0) {
            operateFlag = true;
        }
        return operateFlag;
    }

    /**
     * A null bean or an empty key is refused with false before any database call. Otherwise
     * success means at least one row was changed.
     */
    private boolean update(InfraUserInfoCacheBean bean) {
        boolean operateFlag = true;
        if (bean != null && !StringUtils.isEmpty(bean.getKey())) {
            long count = 0;
            try {
                String selection = " key_ LIKE ? ";
                String[] selectionArgs = new String[]{bean.getKey()};
                ContentValues contentValues = getContentValues(bean);
                count = super.update("ftsp_infra_userinfo_cache", contentValues, selection, selectionArgs);
            } catch (Exception e) {
                log.error("更新失败", e);
            }

            if (count <= 0) {
                operateFlag = false;
            }
        } else {
            operateFlag = false;
        }


        return operateFlag;
    }

    @Override
    public synchronized String findByKey(String key) {
        String value = "";
        String selection = null;
        String[] selectionArgs = null;
        if (StringUtils.isNotEmpty(key)) {
            selection = "key_ LIKE ? ";
            selectionArgs = new String[]{key};
        }

        try {
            // The limit of "1" means the loop below runs at most once.
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    selection,
                    selectionArgs,
                    "key_ DESC ", "1");
            if (null != cursor) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    InfraUserInfoCacheBean bean = cursorToEntity(cursor);
                    value = bean.getValue();
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
            closeCursor();
        }

        return value;
    }

    @Override
    public synchronized Map<String, String> queryAll() {
        Map<String, String> results = new HashMap<String, String>();


        try {
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    null,
                    null,
                    "key_ DESC ");
            if (null != cursor) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    InfraUserInfoCacheBean bean = cursorToEntity(cursor);
                    if (StringUtils.isNotEmpty(bean.getKey())) {
                        results.put(bean.getKey(), bean.getValue());
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
            closeCursor();
        }

        return results;
    }

    @Override
    public synchronized Map<String, String> queryBy(String... args) {
        Map<String, String> results = new HashMap<String, String>();


        String selection = "";
        String[] selectionArgs = null;
        if (args != null) {
            List<String> selectionArgsList = new ArrayList<String>();
            // Each non-empty name adds one LIKE clause joined by OR and one bound argument. For
            // ("a", "b") the selection becomes " key_ LIKE ?  OR  key_ LIKE ? " with the arguments
            // [a, b].
            for (String keyName : args) {

                if (StringUtils.isNotEmpty(selection)) {
                    selection = selection + " OR ";
                }

                if (StringUtils.isNotEmpty(keyName)) {
                    selection = selection + " key_ LIKE ? ";
                    selectionArgsList.add(keyName);
                }
            }

            int selectionSize = selectionArgsList.size();

            // With null args, or only empty names, the selection stays empty and selectionArgs
            // stays null, so no argument array is bound.
            if (StringUtils.isNotEmpty(selection) && selectionSize > 0) {
                selectionArgs = new String[selectionSize];
                selectionArgs = selectionArgsList.toArray(selectionArgs);
            }
        }

        try {
            cursor = super.query("ftsp_infra_userinfo_cache",
                    BEAN_COLUMNS,
                    selection,
                    selectionArgs,
                    "key_ DESC ");
            if (null != cursor) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    InfraUserInfoCacheBean cache = cursorToEntity(cursor);

                    // If a key appears on two rows, the later row under the descending key_ order
                    // wins, because put overwrites the earlier value.
                    if (StringUtils.isNotEmpty(cache.getKey())) {
                        results.put(cache.getKey(), cache.getValue());
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            log.error("", e);
        } finally {
            closeCursor();
        }

        return results;
    }

    @Override
    public void deleteAll() {
        try {
            super.delete("ftsp_infra_userinfo_cache", null, null);
        } catch (Exception ex) {
            log.error("数据删除失败", ex);
        }
    }
}
