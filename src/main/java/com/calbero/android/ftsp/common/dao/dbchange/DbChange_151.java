/*
 * Raises the schema to version 151 by adding a TEXT column named subject to ftsp_im_conversation,
 * inside the base transaction.
 */
package com.calbero.android.ftsp.common.dao.dbchange;

import android.database.sqlite.SQLiteDatabase;

/**
 * 给IM表增加字段
 */
public class DbChange_151 extends BaseSQLiteDBChange{

    public DbChange_151(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase, 151);
    }

    @Override
    protected void executeDBChanges(SQLiteDatabase sqliteDataBase) {
        sqliteDataBase.execSQL("ALTER TABLE ftsp_im_conversation ADD subject TEXT;");

    }
}
