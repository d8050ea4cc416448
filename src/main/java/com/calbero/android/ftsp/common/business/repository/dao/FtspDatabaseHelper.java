/*
 * Opens the SQLite file "ftsp_db" through one process-wide helper and defines its schema. On a
 * device with no database, onCreate builds four tables from inline SQL plus two from schema
 * constants. On an existing file stored at a lower version, SQLiteOpenHelper calls onUpgrade
 * instead, which applies version-gated steps. getInstance uses double-checked locking on a
 * volatile field so all callers share one helper.
 */
package com.calbero.android.ftsp.common.business.repository.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspZjZjxxSchema;
import com.calbero.android.ftsp.common.business.repository.dao.schema.FtspInfraCustomerSchema;

import com.calbero.android.ftsp.common.business.repository.service.FtspImConversationService;
import com.calbero.android.ftsp.utils.FtspLog;

/**
 * 数据库Helper
 */
public class FtspDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "ftsp_db";
    /**
     * Raising this makes Android run onUpgrade on existing installs with the stored number as
     * oldVersion; going below the stored number makes opening fail, because the default
     * onDowngrade throws.
     */
    private static final int DATABASE_VERSION = 301;


    private static volatile FtspDatabaseHelper instance;

    private FtspDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static FtspDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FtspDatabaseHelper.class) {
                if (instance == null) {
                    // Only the first caller's Context is used to build the helper; later Contexts
                    // are ignored.
                    instance = new FtspDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        FtspLog.info("onCreate: FtspDatabaseHelper");
        // Every statement uses IF NOT EXISTS, so a table that is already present is left untouched
        // rather than causing an error.
        String userInfoCacheSql = "CREATE TABLE IF NOT EXISTS ftsp_infra_userinfo_cache ("
                + "key_ TEXT PRIMARY KEY, "
                + "value_ TEXT "
                + ")";

        // conversation_id_ is the primary key, so the table holds at most one row per
        // conversation.
        String createConversationSql = "CREATE TABLE IF NOT EXISTS ftsp_im_conversation ("
                + "conversation_id_ TEXT PRIMARY KEY, "
                + "sender_ TEXT,"
                + "sender_name_ TEXT,"
                + "log_time_ TEXT,"
                + "ms_ INTEGER,"
                + "content_ TEXT,"
                + "channel_name_ TEXT,"
                + "mtnos_ TEXT,"
                + "title_ TEXT,"
                + "offline_count_ INTEGER, "
                + "type_ TEXT, "
                + "message_type_ INTEGER, "
                + "subject_ TEXT"
                + ")";

        String userSql = "CREATE TABLE IF NOT EXISTS ftsp_infra_user ("
                + "mt_no_ TEXT PRIMARY KEY, "
                + "id_ TEXT,"
                + "name_ TEXT,"
                + "email_ TEXT,"
                + "mobile_phone_ TEXT,"
                + "weixin_no_ TEXT,"
                + "gender_ TEXT,"
                + "qq_ TEXT,"
                + "birthday_ TEXT,"
                + "bm_id_ TEXT,"
                + "bm_name_ TEXT,"
                + "kh_name_ TEXT,"
                + "kh_name_xx_ TEXT,"
                + "role_names_ TEXT,"
                + "user_type_ INTEGER "
                + ")";

        // This table has no primary key, so identical log rows can be stored more than once.
        String infraLogSql = "CREATE TABLE IF NOT EXISTS ftsp_infra_log ("
                + "log_mtno_ TEXT,"
                + "log_type_ TEXT,"
                + "content_ TEXT,"
                + "log_time_ TEXT, "
                + "login_name_ TEXT "
                + ")";
        db.execSQL(userInfoCacheSql);
        db.execSQL(createConversationSql);
        db.execSQL(userSql);
        db.execSQL(infraLogSql);
        db.execSQL(FtspZjZjxxSchema.BEAN_TABLE_CREATE);
        db.execSQL(FtspInfraCustomerSchema.BEAN_TABLE_CREATE);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        FtspLog.info("onUpgrade: FtspDatabaseHelper - oldVersion = " + oldVersion + ", newVersion = " + newVersion);
        // These are separate ifs using <=, not else-if, so a database several versions behind runs
        // every later step in order. For example, oldVersion 150 runs all three blocks, while
        // oldVersion 220 runs only the login_name_ step.
        if (oldVersion <= 152) {
            String addColumn = "ALTER TABLE ftsp_im_notification ADD file_info_ TEXT;";
            db.execSQL(addColumn);
        }
        if (oldVersion <= 211) {
            // For databases at version 211 or older, data clearing is delegated to
            // FtspImConversationService; what exactly it removes is defined there.
            FtspImConversationService.getInstance().clearData();
        }
        if (oldVersion <= 230) {
            // onCreate already includes login_name_, so this step brings databases upgraded from
            // 230 or older to the same ftsp_infra_log columns as fresh ones.
            String addColumn = "ALTER TABLE ftsp_infra_log ADD login_name_ TEXT;";
            db.execSQL(addColumn);
        }
    }

}
