package com.calbero.android.ftsp.common.business.repository.dao.schema;

/**
 * 日志表
 */
public interface FtspInfraLogSchema {

    /**
     * 表
     */
    String TABLE_NAME = "ftsp_infra_log";

    /**
     * 机器人码
     */
    String COLUMN_LOG_MTNO="log_mtno_";

    /**
     * 记录类型
     */
    String COLUMN_LOG_TYPE="log_type_";

    /**
     * 日志内容
     */
    String COLUMN_CONTENT = "content_";

    /**
     * 日志时间
     */
    String COLUMN_LOG_TIME = "log_time_";

    /**
     * 登录名
     */
    String COLUMN_LOGIN_NAME = "login_name_";


    /**
     * 日志表创建语句
     */
    String BEAN_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
            + " (" +

            COLUMN_LOG_MTNO + " TEXT," +  //机器人码

            COLUMN_LOG_TYPE + " TEXT," +//日志类型

            COLUMN_CONTENT + " TEXT," + //日志内容

            COLUMN_LOG_TIME + " TEXT, " +// 日志时间

            COLUMN_LOGIN_NAME + " TEXT " +// 用户名

            ")";
}
