/*
 * Builds the first schema, version 150, by creating eight tables inside the base class
 * transaction. Each table uses column names with a trailing underscore. Every statement uses IF
 * NOT EXISTS, so a table that already exists is left as it is and does not cause an error.
 */
package com.calbero.android.ftsp.common.dao.dbchange;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库版本150，创建各业务表
 */
public class DbChange_150 extends BaseSQLiteDBChange{

    /**
     * The base constructor throws if the database is already at version 150 or higher, so this
     * step runs only on a database below 150.
     */
    public DbChange_150(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase, 150);
    }

    /**
     * Called by executeSQLs inside its transaction, which sets the version to 150 only after every
     * statement here succeeds.
     */
    @Override
    protected void executeDBChanges(SQLiteDatabase sqliteDataBase) {
        // 建表
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_userinfo_cache "
                + "(key_ TEXT PRIMARY KEY, value_ TEXT )");
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_conversation "
                + "(conversation_id_ TEXT PRIMARY KEY, sender_ TEXT,sender_name_ TEXT,log_time_ TEXT,ms_ INTEGER,content_ TEXT,channel_name_ TEXT,mtnos_ TEXT,title_ TEXT,offline_count_ INTEGER, type_ TEXT, message_type_ INTEGER, subject_ TEXT)");
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_notification "
                + "(id_ TEXT PRIMARY KEY, scene_type_ TEXT,title_ TEXT,message_ TEXT,time_ TEXT,timemillis_ INTEGER,status_ INTEGER,type_ INTEGER )");
        // The user table is keyed on mt_no_, not id_, so two rows may share an id_ but never an
        // mt_no_.
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_user "
                + "(mt_no_ TEXT PRIMARY KEY, id_ TEXT,name_ TEXT,email_ TEXT,mobile_phone_ TEXT,weixin_no_ TEXT,gender_ TEXT,qq_ TEXT,birthday_ TEXT,bm_id_ TEXT,bm_name_ TEXT,kh_name_ TEXT,kh_name_xx_ TEXT,role_names_ TEXT,user_type_ INTEGER )");
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_zj_zjxx "
                + "(id_ TEXT PRIMARY KEY, area_code_ TEXT,name_ TEXT)");
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_fp_sum "
                + "(id_ TEXT PRIMARY KEY, zt_ztxx_id_ TEXT,kj_qj_ TEXT,xf_mc_ TEXT,xf_sbh_ TEXT,status_ TEXT,jshj_ TEXT,kp_rq_ TEXT,create_time_ TEXT )");
        // The log table has no primary key, so identical log rows can be inserted any number of
        // times.
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_log "
                + "(log_mtno_ TEXT,log_type_ TEXT,content_ TEXT,log_time_ TEXT )");
        sqliteDataBase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_customer "
                + "(id_ TEXT PRIMARY KEY, mt_no_ TEXT,name_ TEXT,mobile_phone_ TEXT,legal_person_ TEXT,phone_no_ TEXT,zt_id_ TEXT,zzsnslx_ TEXT,gsswdj_no_ TEXT,address_ TEXT,bank_ TEXT,code_ TEXT,bank_card_no_ TEXT )");
    }
}
