/*
 * Creates and opens the SQLite database file_download at version 1, which holds the download_cache
 * table used by DownloadCacheDAOImpl. The table is created on first open. onUpgrade does nothing,
 * so raising mVersion leaves the schema unchanged.
 */
package com.calbero.android.ftsp.common.library.apkupdate.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadCacheSQLiteHelper extends SQLiteOpenHelper {

    private final static String mDatabaseName = "file_download";

    private final static int mVersion = 1;

    public static final String TABLE_NAME = "download_cache";

    /**
     * task_id has no unique constraint; one row per task is kept only by the lookup in
     * DownloadCacheDAOImpl.save. Sizes are stored in VARCHAR columns.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_NAME + " (id INTEGER PRIMARY KEY AUTOINCREMENT " +
            " NOT NULL , task_id VARCHAR, url VARCHAR, file_path VARCHAR, file_name VARCHAR, " +
            "file_size VARCHAR, download_size VARCHAR )";

    /**
     * Never assigned, so it stays null and the default cursor factory is used.
     */
    private static SQLiteDatabase.CursorFactory mFactory;

    public DownloadCacheSQLiteHelper(Context context) {
        super(context, mDatabaseName, mFactory, mVersion);
    }

    public DownloadCacheSQLiteHelper(Context context, String dbName,
                                     SQLiteDatabase.CursorFactory factory,
                                     int version) {
        super(context, dbName, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
