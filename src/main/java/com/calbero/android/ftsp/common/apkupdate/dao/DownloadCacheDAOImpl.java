/*
 * Stores DownloadCache records in the SQLite table download_cache, keyed by task_id. Every method
 * opens a writable database from DownloadCacheSQLiteHelper, does its work, and closes the database
 * before it returns. The mDatabase field is reassigned on each call, so no connection stays open
 * between calls. save writes a record as an upsert: it first checks whether the task_id exists,
 * then runs update or insert. findByKey and findAll rebuild objects through cursorMapper.
 */
package com.calbero.android.ftsp.common.apkupdate.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DownloadCacheDAOImpl implements DownloadCacheDAO {
    private final static String TAG = "DownloadCacheDAOImpl";
    private final static String TABLE_NAME = "download_cache";
    /**
     * Only holds the connection for the length of one call, because each method reopens it and
     * closes it.
     */
    private SQLiteDatabase mDatabase;
    private DownloadCacheSQLiteHelper mDbhelper;

    /**
     * Used only to test whether a row with the given task_id already exists before save picks
     * update or insert.
     */
    private final static String SQL_SAVE = "SELECT * FROM "+TABLE_NAME+" "+"WHERE task_id = ? ";
    private final static String SQL_FIND_BY_KEY = "SELECT * FROM "+TABLE_NAME+" "+"WHERE task_id = ? ";
    private final static String SQL_FIND_ALL = "SELECT * FROM "+TABLE_NAME;


    //保存失败时重试，累计5次仍不成功就放弃处理
    private int mDoSaveTimes = 0;

    //构造方法
    public DownloadCacheDAOImpl(Context context) {
        mDbhelper = new DownloadCacheSQLiteHelper(context);
    }

    //保存DownloadCache数据
    @Override
    public int save(DownloadCache downloadCache) {
        // Holds 1 on the insert path and the update count on the update path; 0 means the insert
        // failed.
        int rowsAffect = 1;
        ContentValues cv = new ContentValues();
        cv.put("task_id",downloadCache.getTaskId());
        cv.put("download_size",downloadCache.getDownloadSize());
        cv.put("file_name",downloadCache.getFileName());
        cv.put("file_path",downloadCache.getFilePath());
        cv.put("file_size",downloadCache.getFileSize());
        cv.put("url",downloadCache.getUrl());

        Cursor cursor = null;
        String taskId = downloadCache.getTaskId();
        try {
            mDatabase = mDbhelper.getWritableDatabase();
            cursor = mDatabase.rawQuery(SQL_SAVE, new String[]{taskId});

            // If the cursor has a first row, the task_id is already stored, so the row is updated
            // instead of inserted as a second copy.
            if (cursor.moveToNext()){
                //数据库存在该对象，则执行update
                rowsAffect = mDatabase.update(TABLE_NAME,cv,"task_id = ? ",new String[]{taskId});
            }else {
                //数据库不存在该对象，则执行insert        insert()出错时返回-1
                if (mDatabase.insert(TABLE_NAME,null,cv)> -1){
                    rowsAffect = 1;
                }else {
                    rowsAffect = 0;
                }
            }
            // This return happens inside the try block, but the finally block still closes the
            // cursor and the database before the value reaches the caller.
            return rowsAffect;
        }catch (Exception e){
            // Trace of the retries: failures 1 to 4 each call save again recursively, and the
            // fifth failure resets the counter. That makes at most five attempts. No retry's
            // result is passed back up.
            mDoSaveTimes++;

            if (mDoSaveTimes <5){
                save(downloadCache);
            }else {
                mDoSaveTimes = 0 ;
            }
        }finally {
            // Runs once for each nested save call, so every attempt closes the cursor it opened
            // and the connection currently held in mDatabase.
            if (cursor != null){
                cursor.close();
            }
            if (mDatabase != null){
                mDatabase.close();
            }
        }
        //出错路径不使用重试的结果，统一返回0
        mDoSaveTimes = 0;
        return 0;
    }

    //通过taskId查询
    @Override
    public DownloadCache findByKey(String key) {
        // Stays null when no row matches or when the query throws, so callers must check for null.
        DownloadCache downloadCache = null;
        try {
            mDatabase = mDbhelper.getWritableDatabase();
            Cursor cursor = mDatabase.rawQuery(SQL_FIND_BY_KEY,new String[]{key});
            // Only the first matching row is mapped, because task_id is used as the key.
            if (cursor.moveToNext()){
                downloadCache = cursorMapper(cursor);
            }
            cursor.close();
            mDatabase.close();
        }catch (Exception e){
            Log.e(TAG,"findByKey: "+key+" not found",e);
            downloadCache = null;
        }

        return downloadCache;

    }

    @Override
    public List<DownloadCache> findAll() {
        // A table with no rows gives an empty list, never null; query errors are not caught here
        // and reach the caller.
        List<DownloadCache> downloadCacheList = new ArrayList<>();
        mDatabase = mDbhelper.getWritableDatabase();
        Cursor cursor = mDatabase.rawQuery(SQL_FIND_ALL,null);
        while (cursor.moveToNext()){
            DownloadCache downloadCache = cursorMapper(cursor);
            downloadCacheList.add(downloadCache);
        }
        cursor.close();
        mDatabase.close();
        return downloadCacheList;
    }

    @NonNull
    private DownloadCache cursorMapper(Cursor cursor) {
        DownloadCache downloadCache = new DownloadCache();
        downloadCache.setDownloadSize(cursor.getLong(cursor.getColumnIndex("download_size")));
        downloadCache.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        downloadCache.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        downloadCache.setFileSize(cursor.getLong(cursor.getColumnIndex("file_size")));
        downloadCache.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        downloadCache.setTaskId(cursor.getString(cursor.getColumnIndex("task_id")));
        return downloadCache;
    }

    @Override
    public void deleteByKey(String key) {
        mDatabase = mDbhelper.getWritableDatabase();
        // A key with no matching row deletes nothing and raises no error.
        mDatabase.delete(TABLE_NAME,"task_id = ? ",new String[]{key});
        mDatabase.close();
    }

    @Override
    public void deleteAll() {
        mDatabase = mDbhelper.getWritableDatabase();
        // A null where-clause removes every row in the table.
        mDatabase.delete(TABLE_NAME,null,null);
        mDatabase.close();
    }
}
