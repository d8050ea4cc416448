/*
 * Applies one schema step to a SQLite database and records the new version number. The constructor
 * reads the database's current version and rejects any step that would not raise it. Subclasses
 * supply the statements through executeDBChanges, and executeSQLs runs them in one transaction
 * together with setVersion, so the schema changes and the version are committed or rolled back as
 * a unit.
 */
package com.calbero.android.ftsp.common.dao.dbchange;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class BaseSQLiteDBChange implements SQLiteDBChange {
	private static final String TAG = "BaseSQLiteDBChange";

	protected int mOldVersion = 0;
	protected int mNewVersion = -1;
	protected SQLiteDatabase mSQLiteDataBase;

	protected BaseSQLiteDBChange(SQLiteDatabase sqLiteDatabase, int newVersion) {
		if (sqLiteDatabase == null) {
			throw new IllegalArgumentException("sqLiteDatabase must be null");
		}
		if (newVersion < 0) {
			throw new IllegalArgumentException("newVersion must be more than 0");
		}
		int oldVersion = sqLiteDatabase.getVersion();
		Log.d(TAG,
				String.format("BaseSQLiteDBChange: current version is %s",
						oldVersion));
		// Equal versions are rejected too: a database at 151 given a step to 151 throws here,
		// while a database at 150 passes with old 150 and new 151.
		if (oldVersion >= newVersion) {
			throw new IllegalArgumentException(
					"DB cannot downGrade. newVersion must be more than oldVersion");
		}
		mOldVersion = oldVersion;
		mSQLiteDataBase = sqLiteDatabase;
		mNewVersion = newVersion;
	}

    /**
     * 版本的验证
     * @return
     */
	public boolean isVersionMatch() {
		// The constructor throws unless old is less than new, so this is true for every
		// constructed instance as long as the protected fields are not changed afterwards.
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
            Log.d(TAG, String.format(
                    "executeSQLs: BEGIN to execute DataBase change from version %s to %s",
                    mOldVersion, mNewVersion));
            mSQLiteDataBase.beginTransaction();
            try {
                executeDBChanges(mSQLiteDataBase);
                // The version is set inside the transaction, so if executeDBChanges throws, it is
                // skipped and endTransaction rolls back both the schema and the version.
                mSQLiteDataBase.setVersion(mNewVersion);
                mSQLiteDataBase.setTransactionSuccessful();
            } finally {
                mSQLiteDataBase.endTransaction();
            }
            Log.d(TAG, String
                    .format("executeSQLs: END to execute DataBase change from version %s to %s",
                            mOldVersion, mNewVersion));
        } catch (SQLException e) {
            // The exception is logged and then rethrown, so the caller still sees the failure.
            Log.e(TAG, "executeSQLs: ", e.getCause());
            throw e;
        }
    }

    protected abstract void executeDBChanges(SQLiteDatabase sqLiteDatabase);
}
