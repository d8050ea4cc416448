/*
 * Gives the process one shared Room database stored in the file ftsp_db.db, which exposes the
 * upload-task DAO. Callers get it only through getInstance. When an existing file is at version 1,
 * MIGRATION_1_2 upgrades it to version 2 by adding the create_user_ column to
 * upload_express_bill_task.
 */
package com.calbero.android.ftsp.common.business.repository.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.calbero.android.ftsp.common.business.repository.room.dao.UploadExpressTaskDAO;

public abstract class AppDataBase extends RoomDatabase {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance, never a half-constructed one.
     */
    private static volatile AppDataBase sInstance;

    // region access interface
    public abstract UploadExpressTaskDAO uploadExpressTaskDAO();
    // endregion

    // region singleton
    public static AppDataBase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppDataBase.class) {
                if (sInstance == null) {
                    // The application context is used so the singleton never holds an Activity.
                    // Only the first caller's context is used, and later calls return the same
                    // instance whatever context they pass.
                    sInstance = Room.databaseBuilder(
                            context.getApplicationContext(),
                            AppDataBase.class,
                            "ftsp_db.db")
                                   .addMigrations(MIGRATION_1_2)
                                   .build();
                }
            }
        }
        return sInstance;
    }

    // endregion

    // region migration
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            String sql;

            // The new column is nullable TEXT with no default, so every existing row gets NULL.
            // This matches the create_user_ entry that validateMigration expects.
            sql = "ALTER TABLE upload_express_bill_task"
                    + " ADD COLUMN create_user_ TEXT ;";
            database.execSQL(sql);

        }
    };

    // endregion
}
