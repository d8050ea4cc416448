/*
 * Migrates to version 151 by adding a subject TEXT column to ftsp_im_conversation. The base class
 * requires the database to be below 151 first.
 */
package com.calbero.android.ftsp.common.business.repository.dao.dbchange;

import android.database.sqlite.SQLiteDatabase;

public class DbChange_151 extends BaseSQLiteDBChange {
    public DbChange_151(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase, 151);
    }

    @Override
    protected void executeDBChanges(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("ALTER TABLE ftsp_im_conversation ADD subject TEXT;");
    }
}
