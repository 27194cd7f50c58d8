/*
 * Stores and reads AppBlockerLocal rows in the app_blocker table through Room's low-level API.
 * Writes go through an insertion adapter or a shared delete statement, each wrapped in a
 * transaction that commits only if the statement finishes. Reads build a one-shot query, walk the
 * cursor and release both in a finally block. The AllAppRecord list has no column type of its own,
 * so AppDetailsConverter turns it into JSON text in apps_details on insert and back into a list on
 * read. Every method first asserts that no suspending transaction is open, as Room requires for
 * blocking calls.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.AppDetailsConverter;
import app.apps.model.AllAppRecord;
import app.blocker.AppBlockerLocal;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class AppBlockerDaoImpl implements AppBlockerDao {
    private final RoomDatabase database;

    /**
     * Builds and binds the INSERT for one AppBlockerLocal, and its compiled statement is reused
     * across inserts.
     */
    private final EntityInsertionAdapter<AppBlockerLocal> insertionAdapter;

    /**
     * One converter serves both the bind step and getByChildDeviceId, so apps_details is written
     * and read with the same Gson rules.
     */
    private final AppDetailsConverter appDetailsConverter = new AppDetailsConverter();

    /**
     * Handed out by acquire and returned by release, which deleteByChildDeviceId does in its
     * finally block.
     */
    private final SharedSQLiteStatement deleteByChildAdapter;

    private final SharedSQLiteStatement deleteAllAdapter;

    public AppBlockerDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AppBlockerLocal>(__db) {
            @Override
            public String createQuery() {
                // nullif sends NULL in place of an id of 0, so for an INTEGER PRIMARY KEY column
                // SQLite picks a fresh id. OR ABORT makes a constraint clash throw out of insert.
                return "INSERT OR ABORT INTO `app_blocker` (`id`,`child_device_id`,`apps_details`,`message`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AppBlockerLocal value) {
                // Placeholder numbers follow the column order in createQuery: 1 id, 2
                // child_device_id, 3 apps_details, 4 message, 5 status. The bind indexes and the
                // column list must change together.
                statement.bindLong(1, value.getId());
                if (value.getChildDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChildDeviceId());
                }

                String _tmp;
                // The app list is stored as one JSON string; for example an empty list becomes the
                // text [] in apps_details.
                _tmp = appDetailsConverter.toJson(value.getAllApps());
                if (_tmp == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, _tmp);
                }
                if (value.getMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessage());
                }
                // status is a primitive int bound as a long, so it needs no null case.
                statement.bindLong(5, value.getStatus());
            }
        };
        this.deleteByChildAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM app_blocker WHERE child_device_id = ?";
                return _query;
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM app_blocker";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppBlockerLocal appBlockerLocal) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            insertionAdapter.insert(appBlockerLocal);
            // Reached only if insert did not throw; endTransaction then commits, and otherwise it
            // rolls the row back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AppBlockerLocal getByChildDeviceId(String childDeviceId) {
        // Only the first matching row is read; further rows with the same device id are ignored,
        // and null is returned when none match.
        final String _sql = "SELECT * FROM app_blocker WHERE child_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as NULL, and since = NULL is never true in SQL, the query then finds
        // no row and the method returns null.
        if (childDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, childDeviceId);
        }
        database.assertNotSuspendingTransaction();

        // false skips copying the cursor into memory, and null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);

        try {
            // Column indexes are looked up by name once before reading, so a renamed or missing
            // column throws here instead of reading the wrong field.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChildDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");

            final int _cursorIndexOfAllApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "apps_details");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final AppBlockerLocal _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpChildDeviceId;
                _tmpChildDeviceId = _cursor.getString(_cursorIndexOfChildDeviceId);
                final ArrayList<AllAppRecord> _tmpAllApps;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfAllApps);
                // The apps_details text goes back through the same converter used on insert to
                // rebuild the AllAppRecord list.
                _tmpAllApps = appDetailsConverter.fromJson(_tmp);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new AppBlockerLocal(_tmpId, _tmpChildDeviceId, _tmpAllApps, _tmpMessage, _tmpStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, so the cursor is closed and the query object is returned to
            // Room's pool even when a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByChildDeviceId(String childDeviceId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByChildAdapter.acquire();
        int _argIndex = 1;
        if (childDeviceId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, childDeviceId);
        }
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByChildAdapter.release(_stmt);
        }
    }

    @Override
    public boolean existsByChildDeviceId(String deviceId) {
        // EXISTS yields one row holding 1 or 0, and LIMIT 1 stops the inner search at the first
        // matching row.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM app_blocker WHERE child_device_id = ? "
                + " LIMIT 1)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final boolean _result;
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                // Any non-zero value counts as present; for example 1 gives true and 0 gives
                // false.
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after endTransaction in the finally
        // block, so it goes back to the shared statement even if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAllAdapter.release(_stmt);
        }

    }
}
