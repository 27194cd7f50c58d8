/*
 * Saves and reads LocationHistory rows in the location_history table through Room's low-level
 * classes. insert binds id, child_device_id, message and status, and LocationListConverter stores
 * the LocationRecord list as JSON text in the Location column. getByChildDeviceId reads the first
 * matching row and turns that text back into a list. existsByChildDeviceId checks for a row by
 * child device id, and deleteAll empties the table. Each write commits only if its statement
 * completes.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.LocationListConverter;
import app.location.model.LocationHistory;
import app.location.model.LocationRecord;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class LocationHistoryDaoImpl implements LocationHistoryDao {
    private final RoomDatabase database;

    /**
     * Builds the five-column INSERT and binds a LocationHistory to it, reusing the compiled
     * statement.
     */
    private final EntityInsertionAdapter<LocationHistory> insertionAdapter;

    /**
     * Shared by insert and read, so the Location column is written and parsed with the same Gson
     * setup.
     */
    private final LocationListConverter locationListConverter = new LocationListConverter();

    /**
     * Used only by deleteAll, which acquires and releases it.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    public LocationHistoryDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<LocationHistory>(__db) {
            @Override
            public String createQuery() {
                // nullif gives NULL for an id of 0, so SQLite picks an INTEGER PRIMARY KEY. OR
                // ABORT throws on a constraint clash, and insert then rolls back.
                return "INSERT OR ABORT INTO `location_history` (`id`,`child_device_id`,`Location`,`message`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LocationHistory value) {
                // Placeholder order is id, child_device_id, Location, message, status, so the bind
                // indexes and the column list must change together.
                statement.bindLong(1, value.getId());
                if (value.getChildDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChildDeviceId());
                }

                String _tmp;
                // For example an empty location list is stored as the text [].
                _tmp = locationListConverter.toJson(value.getLocations());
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
                statement.bindLong(5, value.getStatus());
            }
        };
        // Delete-by-child statement that is created but never kept or used
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM location_history WHERE child_device_id = ?";
                return _query;
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM location_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(final LocationHistory location) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            insertionAdapter.insert(location);
            // Reached only when the insert succeeded, so endTransaction commits; a throw skips it
            // and the insert is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LocationHistory getByChildDeviceId(String deviceId) {
        // Only the first matching row is read. Null comes back when none matches, including for a
        // null deviceId, since = NULL is never true.
        final String _sql = "SELECT * FROM location_history WHERE child_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (deviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, deviceId);
        }
        database.assertNotSuspendingTransaction();
        // false skips copying the cursor, and null gives no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChildDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            // Looked up by the name as spelled in the insert query, Location; a missing column
            // throws before any row is read.
            final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "Location");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final LocationHistory _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpChildDeviceId;
                _tmpChildDeviceId = _cursor.getString(_cursorIndexOfChildDeviceId);
                final ArrayList<LocationRecord> _tmpLocation;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfLocation);
                // The Location text is decoded back into a LocationRecord list.
                _tmpLocation = locationListConverter.fromJson(_tmp);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result = new LocationHistory(_tmpId, _tmpChildDeviceId, _tmpLocation, _tmpMessage, _tmpStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement happen even when a read
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByChildDeviceId(String deviceId) {
        // EXISTS gives one row with 1 or 0, and LIMIT 1 stops the inner search at the first match.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM location_history WHERE child_device_id = ? "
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
                // For example 1 gives true and 0 gives false.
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
        // Acquired before the transaction and released after endTransaction, so it returns to the
        // shared statement even if the delete throws.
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
