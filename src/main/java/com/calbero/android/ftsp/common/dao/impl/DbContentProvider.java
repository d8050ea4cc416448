/*
 * Generic base for the table DAOs, providing insert, update and delete helpers plus query helpers
 * and row mapping hooks. Each write gets a database from the shared FtspDatabaseHelper, runs a
 * single statement in its own transaction, logs any exception, and returns 0 instead of throwing.
 * closeSQLiteDatabase is an empty method, so no connection is closed after a write. Subclasses
 * store query cursors in the shared cursor field and release them through closeCursor.
 */
package com.calbero.android.ftsp.common.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.calbero.android.ftsp.common.business.repository.dao.FtspDatabaseHelper;
import com.calbero.android.ftsp.utils.base.FtspLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class DbContentProvider<T> {

	private static final FtspLog log = FtspLog.getFtspLogInstance(DbContentProvider.class);

	protected Context mContext;
	/**
	 * Holds the cursor of a subclass's most recent query between the query and closeCursor, so
	 * concurrent queries on one instance share this field.
	 */
	protected Cursor cursor;
	
	protected DbContentProvider(Context context) {
		mContext = context;
	}
	
	protected int delete(String tableName, String selection, String[] selectionArgs) {
		int deletedRows = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// Returns the number of deleted rows. If an exception is thrown, the value stays 0,
			// which callers see as nothing deleted.
			deletedRows = db.delete(tableName, selection, selectionArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			log.error("删除失败", e);
		} finally {
			db.endTransaction();
			closeSQLiteDatabase(db);
		}
		return deletedRows;
	}
	
	/**
	 * 将Entity对象转换成ContentValues
	 * @return
	 */
	public abstract ContentValues getContentValues(T entity);
	
	/**
	 * 将Cursor当前行转换成Entity对象
	 * @param cursor
	 * @return
	 */
	protected abstract <T> T cursorToEntity(Cursor cursor);
	
	protected long insert(String tableName, ContentValues initialValues) {
		long rowId = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// SQLiteDatabase.insert returns the new rowid, or -1 on failure. If an exception is
			// caught, the value stays 0 instead.
			rowId = db.insert(tableName, null, initialValues);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			log.error("保存失败", e);
		} finally {
			db.endTransaction();
			closeSQLiteDatabase(db);
		}
		return rowId;
	}
	
	protected int update(String tableName, ContentValues values, String selection,
                         String[] selectionArgs) {
		int updatedRows = 0;
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// Returns the number of changed rows. If an exception is caught, the value stays 0.
			updatedRows = db.update(tableName, values, selection, selectionArgs);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			log.error("更新失败", e);
		} finally {
			db.endTransaction();
			closeSQLiteDatabase(db);
		}
		return updatedRows;
	}
	
	/**
	 * Passes a null limit, so all matching rows are returned.
	 */
	protected Cursor query(String table, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return query(table, projection, selection, selectionArgs, sortOrder, null);
	}
	
	protected Cursor query(String table, String[] projection, String selection,
			String[] selectionArgs, String sortOrder, String limit) {
		
		return query(table, projection, selection, selectionArgs, null, null, 
				sortOrder, limit);
	}

	protected Cursor query(String table, String[] projection, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder, String limit) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(table);
		// Get the database and run the query
		SQLiteDatabase db = getReadableDatabase();
		Cursor c = qb.query(db, projection, selection, selectionArgs, groupBy,
				having, sortOrder, limit);
		// Callers get null both when the builder returns no cursor and when the query matches no
		// rows, so they must check for null before reading.
		if (c == null) {
			return null;
		}
		if (!c.moveToFirst()) {
			c.close();
			return null;
		}
		// The cursor is returned open and already on its first row, so the caller must read from
		// the current row before moving, and must close it.
		return c;
		// NOTE: 不可以关闭，否则查询不到结果
	}
	
	protected Cursor rawQuery(String sql, String[] selectionArgs){
		// Unlike query, this returns the cursor unpositioned and not closed even when it is empty.
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}
	
	/**
	 * <br>关闭游标</br>
	 */
	protected void closeCursor() {
		// The isClosed check makes a repeated call harmless after the cursor is already closed.
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (Exception e) {
				log.error("游标关闭错误", e);
			}
		}
	}

	/**
	 * 空实现，不关闭SQLiteDatabase
	 * @param db
	 */
	public void closeSQLiteDatabase(SQLiteDatabase db) {
	}

	/**
	 * 得到可写的SQLiteDatabase
	 * <br>每次使用时从DatabaseHelper中获取</br>
	 * @return
	 */
	private SQLiteDatabase getWritableDatabase() {
        return FtspDatabaseHelper.getInstance(mContext)
                .getWritableDatabase();
	}

	/**
	 * 得到只读的SQLiteDatabase
	 * <br>每次使用时从DatabaseHelper中获取</br>
	 * @return
	 */
	private SQLiteDatabase getReadableDatabase() {
        return FtspDatabaseHelper.getInstance(mContext)
                .getReadableDatabase();
	}

	/**
	 * <br>插入数据之前清除contentValues的null对象</br>
	 * @param contentValues
	 */
	protected void clearNullContentValues(ContentValues contentValues) {

		// Keys are gathered first and removed in a second loop, so the key set is not changed
		// while it is being iterated.
		List<String> list = new ArrayList<String>();
		Set<String> keys = contentValues.keySet();
		for (String key : keys) {
			Object value = contentValues.get(key);
			if (value == null) {
				list.add(key);
			}
		}

		for (String key : list) {
			contentValues.remove(key);
		}
	}

}
