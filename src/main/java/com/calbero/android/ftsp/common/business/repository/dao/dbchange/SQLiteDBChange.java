package com.calbero.android.ftsp.common.business.repository.dao.dbchange;

import android.database.SQLException;

/**
 * 数据库版本变更类
 */
public interface SQLiteDBChange {
    /**
     * 执行变更动作
     *
     * @throws SQLException
     */
    void executeSQLs() throws SQLException;
}
