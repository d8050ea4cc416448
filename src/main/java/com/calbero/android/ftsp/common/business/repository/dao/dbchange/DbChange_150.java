/*
 * Builds the initial schema as the migration to version 150, so it runs only on a database whose
 * version is below 150, such as a new one at 0. Every table uses CREATE TABLE IF NOT EXISTS, so a
 * table that already exists is left as it is and does not fail the transaction.
 */
package com.calbero.android.ftsp.common.business.repository.dao.dbchange;

import android.database.sqlite.SQLiteDatabase;

/**
 * 默认的sqLiteDatabase版本变更
 */
public class DbChange_150 extends BaseSQLiteDBChange {
    public DbChange_150(SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase, 150);
    }

    /**
     * Column names end in an underscore and match the keys the DAO classes read and write; for
     * example, ftsp_fp_sum has id_, zt_ztxx_id_ and kj_qj_, which FtspFpSumDAOImpl uses. Primary
     * keys are TEXT, and ftsp_infra_log has none, so it accepts duplicate rows.
     */
    @Override
    protected void executeDBChanges(SQLiteDatabase sqLiteDatabase) {
        //用户缓存信息
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_userinfo_cache (key_ TEXT PRIMARY KEY, value_ TEXT )");
        //会话列表表
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_conversation (conversation_id_ TEXT PRIMARY KEY, sender_ TEXT,sender_name_ TEXT,log_time_ TEXT,ms_ INTEGER,content_ TEXT,channel_name_ TEXT,mtnos_ TEXT,title_ TEXT,offline_count_ INTEGER, type_ TEXT, message_type_ INTEGER, subject_ TEXT)");
        //通知消息
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_notification (id_ TEXT PRIMARY KEY, scene_type_ TEXT,title_ TEXT,message_ TEXT,time_ TEXT,timemillis_ INTEGER,status_ INTEGER,type_ INTEGER,file_info_ TEXT)");

        //通讯录用户信息表
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_user (mt_no_ TEXT PRIMARY KEY, id_ TEXT,name_ TEXT,email_ TEXT,mobile_phone_ TEXT,weixin_no_ TEXT,gender_ TEXT,qq_ TEXT,birthday_ TEXT,bm_id_ TEXT,bm_name_ TEXT,kh_name_ TEXT,kh_name_xx_ TEXT,role_names_ TEXT,user_type_ INTEGER )");

        // 基础账结信息
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_zj_zjxx (id_ TEXT PRIMARY KEY, area_code_ TEXT, lctx_ TEXT, name_ TEXT, no_ TEXT, address_ TEXT, legal_person_ TEXT, area_name_ TEXT, status_ TEXT, hzxz_ TEXT )");


        //电子档案
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_fp_sum (id_ TEXT PRIMARY KEY, zt_ztxx_id_ TEXT,kj_qj_ TEXT,xf_mc_ TEXT,xf_sbh_ TEXT,status_ TEXT,jshj_ TEXT,kp_rq_ TEXT,create_time_ TEXT )");

        //操作日志表
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_log (log_mtno_ TEXT,log_type_ TEXT,content_ TEXT,log_time_ TEXT, login_name_ TEXT )");

        //客户表
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_customer (id_ TEXT PRIMARY KEY, mt_no_ TEXT,name_ TEXT,mobile_phone_ TEXT,legal_person_ TEXT,phone_no_ TEXT,zt_id_ TEXT,zzsnslx_ TEXT,gsswdj_no_ TEXT,address_ TEXT,bank_ TEXT,code_ TEXT,bank_card_no_ TEXT )");


    }
}
