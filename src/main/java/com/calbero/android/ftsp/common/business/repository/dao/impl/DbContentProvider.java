package com.calbero.android.ftsp.common.business.repository.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.calbero.android.ftsp.common.business.repository.dao.FtspDatabaseHelper;
import com.calbero.android.ftsp.utils.FtspLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类.
 */
public abstract class DbContentProvider<T> {
    /**
     * A process-wide singleton, so every subclass reads and writes the same database.
     */
    protected FtspDatabaseHelper mDatabaseHelper;
    /**
     * closeCursor closes only this field; cursors returned by query belong to the caller, who must
     * close them.
     */
    protected Cursor cursor;

    /**
     * Instantiates a new Ftsp content provider.
     *
     * @param context the context
     */
    protected DbContentProvider(Context context) {
        mDatabaseHelper = FtspDatabaseHelper.getInstance(context);
    }


    /**
     * Gets writable db.
     *
     * @return the writable db
     */
    protected SQLiteDatabase getWritableDb() {
        return mDatabaseHelper.getWritableDatabase();
    }


    /**
     * Gets readable db.
     *
     * @return the readable db
     */
    protected SQLiteDatabase getReadableDb() {
        return mDatabaseHelper.getReadableDatabase();
    }


    /**
     * Delete int.
     *
     * @param tableName the table name
     * @param whereExpr the where expr
     * @param whereArgs the where args
     * @return the int
     */
    protected int delete(String tableName, String whereExpr, String[] whereArgs) {
        // Stays 0 if opening the database or the delete throws. The exception is logged, not
        // rethrown.
        int affectNum = 0;
        SQLiteDatabase db = null;
        try {
            // Opened inside the try, so an open failure is caught and db stays null, which skips
            // endTransaction.
            db = getWritableDatabase();
            // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so
            // a failed statement leaves no partial change.
            db.beginTransaction();
            affectNum = db.delete(tableName, whereExpr, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FtspLog.error("删除失败", e);
        } finally {
            if (null != db) {
                db.endTransaction();
                closeSQLiteDatabase(db);
            }
        }

        return affectNum;
    }


    /**
     * Insert.
     *
     * @param tbn   the tbn
     * @param value the value
     * @return the row id
     */
    protected long insert(String tbn, ContentValues value) {
        // Stays 0 when an exception is caught. SQLiteDatabase.insert itself returns -1 on an SQL
        // error, so failure shows up as either 0 or -1.
        long rowId = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            rowId = db.insert(tbn, null, value);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FtspLog.error("保存失败", e);
        } finally {
            if (null != db) {
                db.endTransaction();

                closeSQLiteDatabase(db);
            }
        }
        return rowId;
    }


    /**
     * 游标转化为实体
     *
     * @param cursor 游标
     * @return 实体 entity
     */
    protected abstract T cursorToEntity(Cursor cursor);

    /**
     * 获取实体的ContentValues
     *
     * @param e 实体
     * @return content values
     */
    public abstract ContentValues getContentValues(T e);


    /**
     * Update int.
     *
     * @param tbn       the tbn
     * @param value     the value
     * @param whereExpr the where expr
     * @param whereArgs the where args
     * @return the int
     */
    protected int update(String tbn, ContentValues value, String whereExpr, String[] whereArgs) {
        // Like delete, a caught failure is logged and reported as 0 rows affected.
        int affectNum = 0;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            affectNum = db.update(tbn, value, whereExpr, whereArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            FtspLog.error("更新失败", e);
        } finally {
            if (null != db) {
                db.endTransaction();

                closeSQLiteDatabase(db);
            }
        }
        return affectNum;
    }

    /**
     * query数据返回结果, 需要调用方自己实现整个实体的转化方法
     *
     * @param table         目标表
     * @param columns       返回字段
     * @param whereClause   条件
     * @param whereArgs     条件对应的参数
     * @param orderByClause order by 条件
     * @return query cursor
     */
    protected Cursor query(String table, String[] columns, String whereClause,
                           String[] whereArgs, String orderByClause) {
        return query(table, columns, whereClause, whereArgs, orderByClause, null);
    }

    /**
     * Query cursor.
     *
     * @param table         the table
     * @param columns       the columns
     * @param whereClause   the where clause
     * @param whereArgs     the where args
     * @param orderByClause the order by clause
     * @param limit         the limit
     * @return the cursor
     */
    protected Cursor query(String table, String[] columns, String whereClause,
                           String[] whereArgs, String orderByClause, String limit) {
        return query(table, columns, whereClause, whereArgs, null, null, orderByClause, limit);
    }

    /**
     * Query cursor.
     *
     * @param table         the table
     * @param columns       the columns
     * @param whereClause   the where clause
     * @param whereArgs     the where args
     * @param groupBy       the group by
     * @param having        the having
     * @param orderByClause the order by clause
     * @param limit         the limit
     * @return the cursor, or null when there are no rows
     */
    protected Cursor query(String table, String[] columns, String whereClause,
                           String[] whereArgs, String groupBy, String having, String orderByClause, String limit) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table);

        Cursor cursor = builder.query(getReadableDatabase(), columns, whereClause, whereArgs,
                groupBy, having, orderByClause, limit);
        // A non-null result is already on its first row, so callers read that row before calling
        // moveToNext. An empty result is closed here and returned as null, so callers must
        // null-check.
        if (null == cursor) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

    /**
     * Raw query cursor.
     *
     * @param sql           the sql
     * @param selectionArgs the selection args
     * @return the cursor
     */
    protected Cursor rawQuery(String sql, String[] selectionArgs) {
        // Unlike query, this does not position the cursor and does not turn an empty result into
        // null; the caller closes it.
        return getReadableDatabase().rawQuery(sql, selectionArgs);
    }

    /**
     * Close cursor.
     */
    protected void closeCursor() {
        // Skips a cursor that is null or already closed. Close errors are logged and swallowed.
        if (null != cursor && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                FtspLog.error("游标关闭错误", e);
            }
        }
    }

    /**
     * Gets writable database.
     *
     * @return the writable database
     */
    private SQLiteDatabase getWritableDatabase() {
        return mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Gets readable database.
     *
     * @return the readable database
     */
    private SQLiteDatabase getReadableDatabase() {
        return mDatabaseHelper.getReadableDatabase();
    }

    /**
     * 关闭数据库的预留方法, 当前为空实现.
     *
     * @param sqLiteDatabase sqlite database
     */
    private void closeSQLiteDatabase(SQLiteDatabase sqLiteDatabase) {
    }

    /**
     * 去除ContentValues中的空值
     *
     * @param cv ContentValues
     */
    protected void clearNullContentValues(ContentValues cv) {
        // Keys are collected first because removing from ContentValues while iterating its keySet
        // can throw ConcurrentModificationException.
        List<String> removeList = new ArrayList<>();
        for (String key : cv.keySet()) {
            if (cv.get(key) == null) {
                removeList.add(key);
            }
        }
        // A removed key means that column is not written: an update keeps the stored value, and an
        // insert gets the column default.
        for (String key : removeList) {
            cv.remove(key);
        }

    }

}
