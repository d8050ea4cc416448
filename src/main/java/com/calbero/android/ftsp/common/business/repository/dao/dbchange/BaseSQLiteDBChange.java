/*
 * Runs one schema migration step on an open SQLite database. The constructor checks the target
 * version against the database's current version, and subclasses supply the statements in
 * executeDBChanges. executeSQLs then runs those statements and stamps the new version, all in one
 * transaction. Build one subclass per target version and call executeSQLs once.
 */
package com.calbero.android.ftsp.common.business.repository.dao.dbchange;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseSQLiteDBChange implements SQLiteDBChange {
    private static final String TAG = "BaseSQLiteDBChange";
    protected SQLiteDatabase mSQLiteDataBase;
    /**
     * 原数据库版本
     */
    protected int mOldVersion;

    /**
     * 新数据库版本
     */
    protected int mNewVersion;

    /**
     * 构造方法，初始化对象。版本不匹配会抛出异常
     *
     * @param sqLiteDatabase 需要做数据库版本变更的数据库
     * @param newVersion     目标数据库版本
     */
    protected BaseSQLiteDBChange(SQLiteDatabase sqLiteDatabase, int newVersion) {
        mOldVersion = 0;
        mNewVersion = -1;
        if (sqLiteDatabase == null) {
            throw new IllegalArgumentException("sqLiteDatabase must be null");
        }
        if (newVersion < 0) {
            throw new IllegalArgumentException("newVersion must be more than 0");
        }
        // The version read from the database becomes the old version. For example, a new database
        // at 0 with target 150 passes, while a database already at 150 makes the check below
        // throw, so a step cannot be built for a version it has already reached.
        int oldVersion = sqLiteDatabase.getVersion();
        Log.d(TAG, String.format("BaseSQLiteDBChange: current version is %s", oldVersion));
        if (oldVersion >= newVersion) {
            throw new IllegalArgumentException("DB cannot downGrade. newVersion must be more than oldVersion");
        }
        mOldVersion = oldVersion;
        mSQLiteDataBase = sqLiteDatabase;
        mNewVersion = newVersion;
    }

    /**
     * 检测目标版本是否高于原数据库版本
     *
     * @return true:高于，false：不高于
     */
    public boolean isVersionMatch() {
        // Given the constructor check, this holds for any freshly built instance.
        return mOldVersion < mNewVersion;
    }

    public int getOldVersion() {
        return mOldVersion;
    }

    public int getNewVersion() {
        return mNewVersion;
    }


    @Override
    public void executeSQLs() throws SQLException {
        try {
            Log.d(TAG, String.format("executeSQLs: BEGIN to execute DataBase change from version %s to %s",
                    mOldVersion, mNewVersion));
            // The changes and the version bump share one transaction. endTransaction in the
            // finally commits only when setTransactionSuccessful was reached, so a failing
            // statement rolls back both and the database keeps its old version.
            mSQLiteDataBase.beginTransaction();
            try {
                executeDBChanges(mSQLiteDataBase);
                mSQLiteDataBase.setVersion(mNewVersion);
                mSQLiteDataBase.setTransactionSuccessful();
            } finally {
                mSQLiteDataBase.endTransaction();
            }
            Log.d(TAG, String.format("executeSQLs: END to execute DataBase change from version %s to %s",
                    mOldVersion, mNewVersion));
        } catch (SQLException e) {
            // The exception is logged and rethrown, so the caller sees the failed step.
            Log.e(TAG, "executeSQLs: ", e.getCause());
            throw e;
        }
    }

    /**
     * 变更数据库
     *
     * @param sqLiteDatabase SQLiteDatabase
     */
    protected abstract void executeDBChanges(SQLiteDatabase sqLiteDatabase);

}
