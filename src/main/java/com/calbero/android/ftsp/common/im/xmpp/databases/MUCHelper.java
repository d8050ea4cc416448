/*
 * A SQLite helper for the muc.db file, whose single table keeps one row per room, keyed by the
 * room text. The helper is shared through getMUCHelper. addMUC inserts or replaces a row, so
 * joining a known room again overwrites its conversation id and mode.
 */
package com.calbero.android.ftsp.common.im.xmpp.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the group chat rooms that were joined: room address, conversation id and mode, one row a
 * room (joining again replaces the row).
 */
public class MUCHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "muc.db";
    /**
     * onUpgrade drops and recreates the table, so raising this number discards all stored rooms.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "muc";
    private static MUCHelper sInstance;

    private MUCHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized MUCHelper getMUCHelper(Context context) {
        if (sInstance == null) {
            // Built on the application context so the shared helper does not hold on to the
            // caller's Activity.
            sInstance = new MUCHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // room is the primary key; that key is what makes CONFLICT_REPLACE in addMUC overwrite
        // rather than add a row.
        db.execSQL("CREATE TABLE " + TABLE + " (room TEXT PRIMARY KEY, conversation_id TEXT, mode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void addMUC(String room, String conversationId, int mode) {
        ContentValues values = new ContentValues();
        values.put("room", room);
        values.put("conversation_id", conversationId);
        values.put("mode", mode);
        // Opens or creates the database on the calling thread the first time it is used. With
        // CONFLICT_REPLACE, an existing row for the same room is deleted and the new values are
        // inserted.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
