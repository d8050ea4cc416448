/*
 * Stores DownloadCache records in the SQLite table created by DownloadCacheSQLiteHelper, keyed by
 * task_id. Each public method opens a writable database through the helper and keeps it in the
 * shared mDatabase field. It runs its query and closes the database before returning, so no
 * connection stays open between calls. save works as an upsert: it looks the task_id up, then
 * updates or inserts. cursorMapper turns each result row back into an object for the two find
 * methods.
 */
package com.calbero.android.ftsp.common.library.apkupdate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadCacheDAOImpl implements DownloadCacheDAO {

    private static final String TAG = "DownloadCacheDAOImpl";

    /**
     * Counts failed attempts across the nested retries in save; it is reset to 0 once they end.
     */
    private int mDoSaveTimes = 0;

    private static final String TABLE_NAME = DownloadCacheSQLiteHelper.TABLE_NAME;

    /**
     * Same query as SQL_FIND_BY_KEY; save uses it only to test whether a row with this task_id
     * exists.
     */
    private static final String SQL_SAVE = "SELECT *" +
            " FROM " + TABLE_NAME +
            " WHERE task_id = ? ";

    private static final String SQL_FIND_BY_KEY = "SELECT *" +
            " FROM " + TABLE_NAME +
            " WHERE task_id = ? ";

    private static final String SQL_FIND_ALL = "SELECT *" +
            " FROM " + TABLE_NAME + "";


    private SQLiteDatabase mDatabase;
    private DownloadCacheSQLiteHelper mDbhelper;

    public DownloadCacheDAOImpl(Context context) {
        mDbhelper = new DownloadCacheSQLiteHelper(context);
    }


    @Override
    public int save(DownloadCache downloadCache) {

        ContentValues values = new ContentValues();
        values.put("task_id", downloadCache.getTaskId());
        values.put("download_size", downloadCache.getDownloadSize());
        values.put("file_name", downloadCache.getFileName());
        values.put("file_path", downloadCache.getFilePath());
        values.put("file_size", downloadCache.getFileSize());
        values.put("url", downloadCache.getUrl());

        int rs = 0;
        Cursor cursor = null;
        String taskId = downloadCache.getTaskId();
        try {
            mDatabase = mDbhelper.getWritableDatabase();
            cursor = mDatabase.rawQuery(SQL_SAVE, new String[]{taskId});
            // If a row exists, every row with this task_id gets the new values and rs is the
            // number of rows changed. Otherwise insert returns the new row id or -1, which is
            // mapped to 1 or 0.
            if (cursor.moveToNext()) {
                //update
                rs = mDatabase.update(TABLE_NAME, values, "task_id = ? ", new String[]{taskId});
            } else {
                //save
                rs = mDatabase.insert(TABLE_NAME, null, values) > -1 ? 1 : 0;
            }

        } catch (Exception e) {
            // retry up to 5 times, then give up
            mDoSaveTimes++;
            // The first failure sets the count to 1 and calls save again, and nesting goes on
            // until the fifth failing attempt sees 5, so at most five attempts run. Whatever a
            // retry returns, this call resets the count and returns 0.
            if (mDoSaveTimes < 5) {
                save(downloadCache);
            } else {
                mDoSaveTimes = 0;
            }
            mDoSaveTimes = 0;
            return 0;
        } finally {
            // Runs on every path, including the early return in the catch, so the cursor and the
            // database get closed even when saving fails.
            if (cursor != null) {
                cursor.close();
            }
            if (mDatabase != null) {
                mDatabase.close();
            }
        }
        return rs;
    }

    @Override
    public DownloadCache findByKey(String key) {
        try {
            mDatabase = mDbhelper.getWritableDatabase();
            // Only the first matching row is mapped and no match gives null; any exception is
            // logged and also yields null.
            Cursor cursor = mDatabase.rawQuery(SQL_FIND_BY_KEY, new String[]{key});
            DownloadCache t = null;
            if (cursor.moveToNext()) {
                t = cursorMapper(cursor);
            }
            cursor.close();
            mDatabase.close();
            return t;
        } catch (Exception e) {
            Log.e(TAG, "findByKey: " + key + " not found", e);
            return null;
        }

    }

    @Override
    public List<DownloadCache> findAll() {
        // An empty table gives an empty list; unlike findByKey, exceptions here are not caught and
        // reach the caller.
        List<DownloadCache> downloadCacheList = new ArrayList<>(0);
        mDatabase = mDbhelper.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(SQL_FIND_ALL, null);
        while ((cursor.moveToNext())) {
            downloadCacheList.add(cursorMapper(cursor));
        }
        cursor.close();
        mDatabase.close();
        return downloadCacheList;
    }

    /**
     * Reads columns by name from the cursor's current row, so the caller must already have moved
     * it onto a row. The size columns are declared VARCHAR, so SQLite keeps them as text and
     * getLong converts them back.
     */
    private DownloadCache cursorMapper(Cursor cursor) {
        DownloadCache t = new DownloadCache();

        t.setDownloadSize(cursor.getLong(cursor.getColumnIndex("download_size")));
        t.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        t.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        t.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        t.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        t.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));

        return t;
    }

    /**
     * 删除当前的 文件下载信息
     */
    @Override
    public void deleteByKey(String key) {
        mDatabase = mDbhelper.getWritableDatabase();
        // Removes every row with this task_id; when no row matches, nothing happens.
        mDatabase.delete(TABLE_NAME, "task_id = ? ", new String[]{key});
        mDatabase.close();
    }

    @Override
    public void deleteAll() {
        mDatabase = mDbhelper.getWritableDatabase();
        // A null where clause deletes all rows but keeps the table.
        mDatabase.delete(TABLE_NAME, null, null);
        mDatabase.close();
    }

}
