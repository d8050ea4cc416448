/*
 * Implements UploadExpressTaskDAO over a RoomDatabase by turning each method into SQL on
 * upload_express_bill_task. The constructor builds reusable pieces once: an insertion adapter and
 * an update adapter that bind an entity's seven columns, plus two pooled statements with fixed SQL
 * for the calls that take no arguments. Writes run inside a transaction that is marked successful
 * only after the statement executes, so an exception leaves nothing committed. Reads bind their
 * arguments into a pooled query, copy cursor rows into new entities, and release the cursor and
 * query in finally blocks.
 */
package com.calbero.android.ftsp.common.business.repository.room.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calbero.android.ftsp.common.business.repository.room.entities.UploadExpressTaskEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadExpressTaskDAO_Impl implements UploadExpressTaskDAO {
    // Every adapter, statement and transaction in this class is bound to this database.
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfUploadExpressTaskEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfUploadExpressTaskEntity;
    // Pooled statement for the fixed delete; each call acquires it and hands it back with release.
    private final SharedSQLiteStatement __preparedStmtOfDeleteStatusSuccess;
    private final SharedSQLiteStatement __preparedStmtOfUpdateALLUploadIngToSuccess;

    // Only creates the adapter and statement objects; no SQL runs here.
    public UploadExpressTaskDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // With INSERT OR REPLACE, a row that clashes on a unique or primary key is deleted and the
        // new row is inserted in its place.
        this.__insertionAdapterOfUploadExpressTaskEntity = new EntityInsertionAdapter<UploadExpressTaskEntity>(__db) {
            public String createQuery() {
                return "INSERT OR REPLACE INTO `upload_express_bill_task`(`mail_no_`,`qjr_name_`,`create_date_`,`upload_date_`,`status_`,`zjxx_id_`,`create_user_`) VALUES (?,?,?,?,?,?,?)";
            }

            // Parameter positions follow the column order in createQuery: 1 mail_no_, 2 qjr_name_,
            // 3 create_date_, 4 upload_date_, 5 status_, 6 zjxx_id_, 7 create_user_. Null strings
            // go through bindNull because bindString does not accept null.
            public void bind(SupportSQLiteStatement stmt, UploadExpressTaskEntity value) {
                if (value.getMailNo() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMailNo());
                }
                if (value.getQjrName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQjrName());
                }
                if (value.getCreateDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCreateDate());
                }
                if (value.getUploadDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUploadDate());
                }
                // The status getter returns an int, so there is no null branch and it is bound as
                // a long.
                stmt.bindLong(5, value.getStatus());
                if (value.getZjxxId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getZjxxId());
                }
                if (value.getCreateUser() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCreateUser());
                }
            }
        };
        // UPDATE OR REPLACE finds the row by mail_no_. If the new values clash with another row's
        // unique constraint, SQLite removes that other row instead of failing.
        this.__updateAdapterOfUploadExpressTaskEntity = new EntityDeletionOrUpdateAdapter<UploadExpressTaskEntity>(__db) {
            public String createQuery() {
                return "UPDATE OR REPLACE `upload_express_bill_task` SET `mail_no_` = ?,`qjr_name_` = ?,`create_date_` = ?,`upload_date_` = ?,`status_` = ?,`zjxx_id_` = ?,`create_user_` = ? WHERE `mail_no_` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, UploadExpressTaskEntity value) {
                if (value.getMailNo() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMailNo());
                }
                if (value.getQjrName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getQjrName());
                }
                if (value.getCreateDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCreateDate());
                }
                if (value.getUploadDate() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getUploadDate());
                }
                stmt.bindLong(5, value.getStatus());
                if (value.getZjxxId() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getZjxxId());
                }
                if (value.getCreateUser() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCreateUser());
                }
                // Position 8 fills the WHERE clause with the same mail number as position 1, so
                // mail_no_ is rewritten to the value it already has. A task with a null mail
                // number matches no row, because mail_no_ = NULL is never true.
                if (value.getMailNo() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMailNo());
                }
            }
        };
        // The SQL is fixed and takes no parameters, so one compiled statement can be shared across
        // calls.
        this.__preparedStmtOfDeleteStatusSuccess = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String query = "DELETE FROM upload_express_bill_task WHERE status_ = 4";
                return query;
            }
        };
        // Moves every row in status 2 to status 4 in one statement. Rows in any other status are
        // left as they are.
        this.__preparedStmtOfUpdateALLUploadIngToSuccess = new SharedSQLiteStatement(__db) {
            public String createQuery() {
                String query = "UPDATE upload_express_bill_task SET status_ = 4 WHERE status_ = 2";
                return query;
            }
        };
    }

    // Runs the insert in its own transaction. If insertAndReturnId throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
    public long insert(UploadExpressTaskEntity task) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        long _result;
        try {
            _result = this.__insertionAdapterOfUploadExpressTaskEntity.insertAndReturnId(task);
            // This must come before endTransaction; without it, the finally block would roll the
            // insert back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    // Every task in the array is written in the same transaction, so either all updates commit or,
    // if one throws, none do.
    public void update(UploadExpressTaskEntity... tasks) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfUploadExpressTaskEntity.handleMultiple(tasks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    // Acquires the shared statement, executes it inside a transaction, and releases it afterwards.
    public void deleteStatusSuccess() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteStatusSuccess.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, even when execution throws, so the next call can
            // acquire the statement again.
            this.__preparedStmtOfDeleteStatusSuccess.release(_stmt);
        }
    }

    // The count of affected rows returned by executeUpdateDelete is discarded.
    public void UpdateALLUploadIngToSuccess() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateALLUploadIngToSuccess.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfUpdateALLUploadIngToSuccess.release(_stmt);
        }

    }

    // Returns the first row that matches both values, or null when no row matches. A null argument
    // is bound as SQL NULL, which = never matches, so such a lookup returns null.
    public UploadExpressTaskEntity findByMailNoAndQjrName(String mailNo, String qjrName) {
        String _sql = "SELECT * FROM upload_express_bill_task WHERE mail_no_ = ? AND qjr_name_ = ? LIMIT 1";
        // Takes a query from Room's pool with room for two arguments. It must be handed back with
        // release, which the finally block does.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (mailNo == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, mailNo);
        }

        if (qjrName == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, qjrName);
        }

        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false);
        try {
            // Column indexes are looked up by name once before any row is read. A missing column
            // throws instead of reading the wrong field.
            int _cursorIndexOfMailNo = CursorUtil.getColumnIndexOrThrow(_cursor, "mail_no_");
            int _cursorIndexOfQjrName = CursorUtil.getColumnIndexOrThrow(_cursor, "qjr_name_");
            int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "create_date_");
            int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_date_");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status_");
            int _cursorIndexOfZjxxId = CursorUtil.getColumnIndexOrThrow(_cursor, "zjxx_id_");
            int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(_cursor, "create_user_");
            UploadExpressTaskEntity _result;
            // LIMIT 1 leaves at most one row, so only the first row is copied into a new entity.
            if (_cursor.moveToFirst()) {
                _result = new UploadExpressTaskEntity();
                _result.setMailNo(_cursor.getString(_cursorIndexOfMailNo));
                _result.setQjrName(_cursor.getString(_cursorIndexOfQjrName));
                _result.setCreateDate(_cursor.getString(_cursorIndexOfCreateDate));
                _result.setUploadDate(_cursor.getString(_cursorIndexOfUploadDate));
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                _result.setZjxxId(_cursor.getString(_cursorIndexOfZjxxId));
                _result.setCreateUser(_cursor.getString(_cursorIndexOfCreateUser));
            } else {
                _result = null;
            }

            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether mapping succeeds or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    // Copies every row with the given status into an array, in cursor order. When no rows match,
    // the result is a zero-length array, never null.
    public UploadExpressTaskEntity[] findAllByStatus(int status) {
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM upload_express_bill_task WHERE status_ = ?", 1);
        sql.bindLong(1, status);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, sql, false);
        try {
            int _cursorIndexOfMailNo = CursorUtil.getColumnIndexOrThrow(cursor, "mail_no_");
            int _cursorIndexOfQjrName = CursorUtil.getColumnIndexOrThrow(cursor, "qjr_name_");
            int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "create_date_");
            int _cursorIndexOfUploadDate = CursorUtil.getColumnIndexOrThrow(cursor, "upload_date_");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status_");
            int _cursorIndexOfZjxxId = CursorUtil.getColumnIndexOrThrow(cursor, "zjxx_id_");
            int _cursorIndexOfCreateUser = CursorUtil.getColumnIndexOrThrow(cursor, "create_user_");
            // The array is sized from the cursor's row count before the loop. For example, three
            // matching rows give a length-3 array filled at indexes 0, 1 and 2.
            UploadExpressTaskEntity[] _result = new UploadExpressTaskEntity[cursor.getCount()];
            int index = 0;
            // The cursor starts before the first row, so the first moveToNext lands on row 0.
            while (cursor.moveToNext()) {
                UploadExpressTaskEntity item = new UploadExpressTaskEntity();
                item.setMailNo(cursor.getString(_cursorIndexOfMailNo));
                item.setQjrName(cursor.getString(_cursorIndexOfQjrName));
                item.setCreateDate(cursor.getString(_cursorIndexOfCreateDate));
                item.setUploadDate(cursor.getString(_cursorIndexOfUploadDate));
                item.setStatus(cursor.getInt(_cursorIndexOfStatus));
                item.setZjxxId(cursor.getString(_cursorIndexOfZjxxId));
                item.setCreateUser(cursor.getString(_cursorIndexOfCreateUser));
                _result[index] = item;
                ++index;
            }

            return _result;
        } finally {
            // Runs even if mapping throws, freeing the cursor and returning the pooled query.
            cursor.close();
            sql.release();
        }
    }

    // The SQL text depends on how many mail numbers are passed, so the statement is built and
    // compiled on each call instead of being shared. mailNos must not be null, because its length
    // sizes the placeholder list.
    public void batchUpdateStatus(int status, String... mailNos) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE upload_express_bill_task SET status_ = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" WHERE mail_no_ in (");
        // Appends one comma-separated ? per mail number; three mail numbers give "in (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, mailNos.length);
        _stringBuilder.append(")");
        String _sql = _stringBuilder.toString();
        SupportSQLiteStatement _stmt = this.__db.compileStatement(_sql);
        // Position 1 holds the new status, so the mail numbers start at position 2.
        _stmt.bindLong(1, status);

        // Mail number i is bound at position i + 2; three numbers land at positions 2, 3 and 4,
        // matching the placeholders.
        int _argIndex = 2;
        String[] items = mailNos;
        int count = mailNos.length;

        for (int i = 0; i < count; ++i) {
            String _item = items[i];
            // A null entry is bound as NULL, which IN never matches, so it changes no row.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }

            ++_argIndex;
        }

        // Binding happens before the transaction opens; only the execution runs inside it.
        this.__db.beginTransaction();

        try {
            // Every row whose mail_no_ is in the list gets the new status. Mail numbers with no
            // matching row are skipped without error.
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }
}
