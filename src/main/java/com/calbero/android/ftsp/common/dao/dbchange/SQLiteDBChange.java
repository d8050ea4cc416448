/*
 * Contract for one database change step, run through executeSQLs.
 */
package com.calbero.android.ftsp.common.dao.dbchange;

import android.database.SQLException;

public interface SQLiteDBChange {
	/**
	 * 执行数据库的修改
	 */
	void executeSQLs() throws SQLException;
}
