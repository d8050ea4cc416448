/*
 * Implements AppDataBase for the single table upload_express_bill_task. createOpenHelper wraps a
 * version-2 RoomOpenHelper delegate. For a new file it runs createAllTables and then the onCreate
 * callbacks. For an older file, the configured migrations run, and then validateMigration compares
 * the real table against the expected columns and index. Every open runs onOpen, which stores the
 * database and starts invalidation tracking, and the two hash strings are what the stored identity
 * hash is checked against at that point.
 */
package com.calbero.android.ftsp.common.business.repository.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calbero.android.ftsp.common.business.repository.room.dao.UploadExpressTaskDAO;
import com.calbero.android.ftsp.common.business.repository.room.dao.UploadExpressTaskDAO_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    private volatile UploadExpressTaskDAO _uploadExpressTaskDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 must equal the end version of MIGRATION_1_2, so that a version-1 file is
        // upgraded and not rejected.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // This column list must match the validateMigration map exactly. create_user_ is
                // included here as well, so a fresh install matches a migrated one.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_express_bill_task` (`mail_no_` TEXT NOT NULL, `qjr_name_` TEXT NOT NULL, `create_date_` TEXT, `upload_date_` TEXT, `status_` INTEGER NOT NULL, `zjxx_id_` TEXT, `create_user_` TEXT, PRIMARY KEY(`mail_no_`))");
                _db.execSQL("CREATE  INDEX `index_upload_express_bill_task_mail_no_` ON `upload_express_bill_task` (`mail_no_`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, which the open helper checks on later opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"05d7e4f8b7a83d27012b53bc6a7a3562\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `upload_express_bill_task`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Callbacks are optional, so the list is null-checked before each one is run in
                // order.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so the invalidation tracker and the callbacks can use the
                // open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // This runs before the migrations and removes any triggers used to keep FTS tables
                // in sync.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsUploadExpressBillTask = new HashMap<String, TableInfo.Column>(7);
                // The Column arguments are the name, the declared type, notNull and the
                // primary-key position. For example, mail_no_ is NOT NULL with position 1, while
                // the non-key columns use 0.
                _columnsUploadExpressBillTask.put("mail_no_", new TableInfo.Column("mail_no_", "TEXT", true, 1));
                _columnsUploadExpressBillTask.put("qjr_name_", new TableInfo.Column("qjr_name_", "TEXT", true, 0));
                _columnsUploadExpressBillTask.put("create_date_", new TableInfo.Column("create_date_", "TEXT", false, 0));
                _columnsUploadExpressBillTask.put("upload_date_", new TableInfo.Column("upload_date_", "TEXT", false, 0));
                _columnsUploadExpressBillTask.put("status_", new TableInfo.Column("status_", "INTEGER", true, 0));
                _columnsUploadExpressBillTask.put("zjxx_id_", new TableInfo.Column("zjxx_id_", "TEXT", false, 0));
                _columnsUploadExpressBillTask.put("create_user_", new TableInfo.Column("create_user_", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUploadExpressBillTask = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUploadExpressBillTask = new HashSet<TableInfo.Index>(1);
                _indicesUploadExpressBillTask.add(new TableInfo.Index("index_upload_express_bill_task_mail_no_", false, Arrays.asList("mail_no_")));
                final TableInfo _infoUploadExpressBillTask = new TableInfo("upload_express_bill_task", _columnsUploadExpressBillTask, _foreignKeysUploadExpressBillTask, _indicesUploadExpressBillTask);
                // This reads the table's real schema, and equals compares columns, foreign keys
                // and indices. For example, a migrated table without create_user_ would differ,
                // and the check would throw.
                final TableInfo _existingUploadExpressBillTask = TableInfo.read(_db, "upload_express_bill_task");
                if (!_infoUploadExpressBillTask.equals(_existingUploadExpressBillTask)) {
                    throw new IllegalStateException("Migration didn't properly handle upload_express_bill_task(com.calbero.android.ftsp.common.business.repository.room.entities.UploadExpressTaskEntity).\n"
                            + " Expected:\n" + _infoUploadExpressBillTask + "\n"
                            + " Found:\n" + _existingUploadExpressBillTask);
                }
            }
        }, "05d7e4f8b7a83d27012b53bc6a7a3562", "f0373a16bc77f47cba657eb9138029ed");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty, and observers can watch
        // only upload_express_bill_task.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_express_bill_task");
    }

    @Override
    public void clearAllTables() {
        // This refuses to run on the main thread unless the builder allowed main-thread queries,
        // and the builder in AppDataBase does not.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `upload_express_bill_task`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so a failed DELETE is rolled back and the
            // transaction is never left open.
            super.endTransaction();
            // The checkpoint runs even after a failure. VACUUM is skipped if an outer transaction
            // is still active, because SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public UploadExpressTaskDAO uploadExpressTaskDAO() {
        // Lazy double-checked creation on the volatile field: synchronizing on this yields exactly
        // one DAO per database instance.
        if (_uploadExpressTaskDAO != null) {
            return _uploadExpressTaskDAO;
        } else {
            synchronized(this) {
                if(_uploadExpressTaskDAO == null) {
                    _uploadExpressTaskDAO = new UploadExpressTaskDAO_Impl(this);
                }
                return _uploadExpressTaskDAO;
            }
        }
    }
}
