/*
 * Owns the app's SQLite database "ftsp_db". A process-wide instance from getInstance creates all
 * tables in onCreate. In onUpgrade it rebuilds tables when moving from schema 4, and from schema
 * 150 it adds a conversation subject column and the im_message table. The step from 4 also reads
 * summary rows from a second database, "ftsp_proxy", through a temporary helper, and stores them
 * through DaoManager. Change classes listed in DB_CHANGE_TYPES can be applied by reflection in
 * executeDataChange, and exportDatabse copies a database file to external storage.
 */
package com.calbero.android.ftsp.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.calbero.android.ftsp.common.ftspapi.bean.fp.FtspFpSumBean;
import com.calbero.android.ftsp.common.dao.dbchange.BaseSQLiteDBChange;
import com.calbero.android.ftsp.common.dao.dbchange.DbChange_150;
import com.calbero.android.ftsp.common.dao.dbchange.DbChange_151;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseHelper";

    private static final String DATABASE_NAME = "ftsp_db";

    // 数据库升级必须修改这里
    private static final int DATABASE_VERSION = 151;
    /**
     * Volatile, so a thread that skips the lock in getInstance sees a fully constructed helper.
     */
    private static volatile DatabaseHelper instance;
    private Context mContext;

    /**
     * The list order is the order in which executeDataChange builds and runs the changes. Each
     * class must declare a public constructor taking one SQLiteDatabase, or getConstructor throws
     * NoSuchMethodException.
     */
    private static final List<Class<? extends BaseSQLiteDBChange>> DB_CHANGE_TYPES = new ArrayList<>();

    static {
        // 如果要启用数据库自动升级，需要把升级类的Class加入到列表中
        DB_CHANGE_TYPES.add(DbChange_150.class);
        DB_CHANGE_TYPES.add(DbChange_151.class);
    }

    /**
     * Version 151 is compared with the version stored in the file. A new file gets onCreate, and a
     * lower stored version gets onUpgrade(db, stored, 151).
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.mContext = context;
    }

    /**
     * Opens the separate "ftsp_proxy" database at version 1; the boolean only selects this
     * overload. Because this is still a DatabaseHelper, a new proxy file receives the full
     * onCreate schema, so an empty proxy yields an empty ftsp_fp_sum table rather than a query
     * error.
     */
    private DatabaseHelper(Context context, boolean isFptProxy) {
        super(context, "ftsp_proxy", null, 1);
        this.mContext = context;
    }

    /**
     * Rereads instance inside the lock, so two threads that both saw null build only one helper.
     * The first caller's Context is the one kept.
     */
    public static DatabaseHelper getInstance(Context context) {
        DatabaseHelper tmpIns = instance;
        if (tmpIns == null) {
            synchronized (DatabaseHelper.class) {
                tmpIns = instance;
                if (tmpIns == null) {
                    tmpIns = new DatabaseHelper(context);
                    instance = tmpIns;
                }
            }
        }
        return tmpIns;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate: DatabaseHelper");
        // userinfo_cache
        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_userinfo_cache (key_ TEXT PRIMARY KEY, value_ TEXT )");

        // The primary key allows one row per conversation id.
        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_conversation (conversation_id_ TEXT PRIMARY KEY, sender_ TEXT," +
                "sender_name_ TEXT,log_time_ TEXT,ms_ INTEGER,content_ TEXT,channel_name_ TEXT,mtnos_ TEXT,title_ TEXT," +
                "offline_count_ INTEGER, type_ TEXT, message_type_ INTEGER, subject_ TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_notification (id_ TEXT PRIMARY KEY, scene_type_ TEXT," +
                "title_ TEXT,message_ TEXT,time_ TEXT,timemillis_ INTEGER,status_ INTEGER,type_ INTEGER )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_user (mt_no_ TEXT PRIMARY KEY, id_ TEXT,name_ TEXT," +
                "email_ TEXT,mobile_phone_ TEXT,weixin_no_ TEXT,gender_ TEXT,qq_ TEXT,birthday_ TEXT,bm_id_ TEXT," +
                "bm_name_ TEXT,kh_name_ TEXT,kh_name_xx_ TEXT,role_names_ TEXT,user_type_ INTEGER )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_zj_zjxx (id_ TEXT PRIMARY KEY, area_code_ TEXT,name_ TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_fp_sum (id_ TEXT PRIMARY KEY, zt_ztxx_id_ TEXT,kj_qj_ TEXT," +
                "xf_mc_ TEXT,xf_sbh_ TEXT,status_ TEXT,jshj_ TEXT,kp_rq_ TEXT,create_time_ TEXT )");

        // This table has no primary key, so identical log rows can be stored more than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_log (log_mtno_ TEXT,log_type_ TEXT,content_ TEXT," +
                "log_time_ TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_customer (id_ TEXT PRIMARY KEY, mt_no_ TEXT," +
                "name_ TEXT,mobile_phone_ TEXT,legal_person_ TEXT,phone_no_ TEXT,zt_id_ TEXT,zzsnslx_ TEXT," +
                "gsswdj_no_ TEXT,address_ TEXT,bank_ TEXT,code_ TEXT,bank_card_no_ TEXT )");

        db.execSQL("CREATE TABLE IF NOT EXISTS im_message (message_id TEXT PRIMARY KEY,conversation_id TEXT," +
                "message_type TEXT,ms TEXT ,sender TEXT,sender_name TEXT,content TEXT,channel TEXT," +
                "mtNos TEXT,title TEXT,subject TEXT,offline_count INTEGER,send_type INTEGER, is_out_going INTEGER )") ;

    }

    /**
     * Only stored versions 4 and 150 are handled; any other version below 151 is left unchanged
     * because there is no default case. From 4, case 4 runs and then falls into case 150, since it
     * has no break, so a version-4 file also gets the 150 changes. From 150, only the second block
     * runs.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "onUpgrade: DatabaseHelper");
        // 从版本4开始升级，覆盖用户表，日志表，消息会话表，客户信息表
        switch (oldVersion) {

            // Dropping and recreating discards every existing row in the user, log, conversation
            // and customer tables. The zjxx and fp_sum tables are only created if missing, so
            // their rows are kept.
            case 4:
                // user
                db.execSQL("DROP TABLE IF EXISTS ftsp_infra_user");
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_user (mt_no_ TEXT PRIMARY KEY, id_ TEXT,name_ TEXT," +
                        "email_ TEXT,mobile_phone_ TEXT,weixin_no_ TEXT,gender_ TEXT,qq_ TEXT,birthday_ TEXT,bm_id_ TEXT," +
                        "bm_name_ TEXT,kh_name_ TEXT,kh_name_xx_ TEXT,role_names_ TEXT,user_type_ INTEGER )");

                // log
                db.execSQL("DROP TABLE IF EXISTS ftsp_infra_log");
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_log (log_mtno_ TEXT,log_type_ TEXT,content_ TEXT," +
                        "log_time_ TEXT )");

                // im_coversation
                db.execSQL("DROP TABLE IF EXISTS ftsp_im_conversation");
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_im_conversation (conversation_id_ TEXT PRIMARY KEY, sender_ TEXT," +
                        "sender_name_ TEXT,log_time_ TEXT,ms_ INTEGER,content_ TEXT,channel_name_ TEXT,mtnos_ TEXT,title_ TEXT," +
                        "offline_count_ INTEGER, type_ TEXT, message_type_ INTEGER, subject_ TEXT)");

                // customer
                db.execSQL("DROP TABLE IF EXISTS ftsp_infra_customer");
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_infra_customer (id_ TEXT PRIMARY KEY, mt_no_ TEXT," +
                        "name_ TEXT,mobile_phone_ TEXT,legal_person_ TEXT,phone_no_ TEXT,zt_id_ TEXT,zzsnslx_ TEXT," +
                        "gsswdj_no_ TEXT,address_ TEXT,bank_ TEXT,code_ TEXT,bank_card_no_ TEXT )");
                // zjxx
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_zj_zjxx (id_ TEXT PRIMARY KEY, area_code_ TEXT,name_ TEXT)");
                // fp_sum
                db.execSQL("CREATE TABLE IF NOT EXISTS ftsp_fp_sum (id_ TEXT PRIMARY KEY, zt_ztxx_id_ TEXT," +
                        "kj_qj_ TEXT,xf_mc_ TEXT,xf_sbh_ TEXT,status_ TEXT,jshj_ TEXT,kp_rq_ TEXT,create_time_ TEXT )");

                // Temporary helper on the ftsp_proxy database. getWritableDatabase creates that
                // file with the full schema if it does not exist yet.
                DatabaseHelper dbHelper = new DatabaseHelper(mContext, true);
                List<FtspFpSumBean> sums = new ArrayList<>();
                Cursor cursor = dbHelper.getWritableDatabase().rawQuery("select * from ftsp_fp_sum", new String[]{});
                // moveToFirst returns false on an empty result, so nothing is added and the batch
                // insert below is skipped.
                if (cursor.moveToFirst()) {
                    do {
                        sums.add(getFtspFpSum(cursor));
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // The copied rows are written through DaoManager's FtspFpSumDAO, not through the
                // db handed to onUpgrade.
                if (sums.size() > 0) {
                    DaoManager.getFtspFpSumDAO(mContext).batchInsertFtspFpSum(sums);
                }
            // Reached both directly from version 150 and by fall-through from version 4.
            case 150:
                db.execSQL("ALTER TABLE ftsp_im_conversation ADD subject TEXT;");

                // IF NOT EXISTS leaves any existing im_message table and its rows in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS im_message (message_id TEXT PRIMARY KEY,conversation_id TEXT," +
                        "message_type TEXT,ms TEXT ,sender TEXT,sender_name TEXT,content TEXT,channel TEXT," +
                        "mtNos TEXT,title TEXT,subject TEXT,offline_count INTEGER,send_type INTEGER, is_out_going INTEGER )") ;
                break;

        }
    }

    /**
     * Maps the cursor's current row to a bean by column name. Each name must be among the query's
     * columns, since getColumnIndex returns -1 for an unknown one. jshj_ is declared TEXT but read
     * with getDouble, so SQLite converts the stored text; for example "12.5" becomes 12.5.
     */
    private static FtspFpSumBean getFtspFpSum(Cursor cursor) {
        FtspFpSumBean sum = new FtspFpSumBean();
        sum.setId(cursor.getString(cursor.getColumnIndex("id_")));
        sum.setXfMc(cursor.getString(cursor.getColumnIndex("xf_mc_")));
        sum.setXfSbh(cursor.getString(cursor.getColumnIndex("xf_sbh_")));
        sum.setStatus(cursor.getString(cursor.getColumnIndex("status_")));
        sum.setJshj(cursor.getDouble(cursor.getColumnIndex("jshj_")));
        sum.setKpRq(cursor.getString(cursor.getColumnIndex("kp_rq_")));
        sum.setCreateTime(cursor.getString(cursor.getColumnIndex("create_time_")));
        sum.setZtZtxxId(cursor.getString(cursor.getColumnIndex("zt_ztxx_id_")));
        sum.setKjQj(cursor.getString(cursor.getColumnIndex("kj_qj_")));
        return sum;
    }


    /**
     * For each class in DB_CHANGE_TYPES, in list order, finds its public (SQLiteDatabase)
     * constructor and builds an instance on the given database. It runs that instance's SQL only
     * when isVersionMatch returns true. Reflection failures propagate as the declared checked
     * exceptions.
     */
    private void executeDataChange(SQLiteDatabase sqLiteDatabase) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        List<BaseSQLiteDBChange> dbChanges = new ArrayList<>();
        dbChanges.add(new DbChange_150(sqLiteDatabase));
        dbChanges.add(new DbChange_151(sqLiteDatabase));

        for (Class<? extends BaseSQLiteDBChange> dbChangeClass : DB_CHANGE_TYPES) {
            Constructor<BaseSQLiteDBChange> constructor = (Constructor<BaseSQLiteDBChange>) dbChangeClass
                    .getConstructor(new Class[]{SQLiteDatabase.class});
            BaseSQLiteDBChange dbChange = constructor.newInstance(sqLiteDatabase);
            if (dbChange.isVersionMatch()) {
                dbChange.executeSQLs();
            }
        }

    }

    /**
     * 保存数据库实例到sd卡
     */
    public void exportDatabse(Context context, String databaseName) {

        // Any failure, including I/O errors or missing storage permission, is swallowed without
        // logging, so the caller cannot tell whether a copy was made.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            // Nothing is copied when external storage is not writable.
            if (sd.canWrite()) {
                // java.io.File collapses the doubled separators. With package "com.x" and name
                // "ftsp_db", the source resolves to the data directory plus
                // /data/com.x/databases/ftsp_db.
                String currentDBPath = "//data//" + context.getPackageName() + "//databases//" + databaseName;
                // The backup name is fixed whatever databaseName is, so each export overwrites the
                // same file in the external storage root.
                String backupDBPath = "ftsp_db.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                // A missing source file is skipped silently, leaving any earlier backup untouched.
                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(currentDB).getChannel();
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    // Copies the source from position 0 up to its size at the time of the call
                    // into the backup file.
                    dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                }
            }
        } catch (Exception e) {

        }


    }
}
