/*
 * Stores a ChildData record in the child_data table and reads it back with Room's low-level
 * classes. insert flattens the record into seven columns, and two converters turn its
 * PaymentDetails object and its ProfileInfo list into JSON text. getData reads the first row of
 * the whole table and rebuilds both values from that text. existsByParentDeviceId checks for a row
 * by parent_device_id, and deleteAll clears the table. Writes run in a transaction that commits
 * only when the statement completes, and each method asserts that no suspending transaction is
 * open.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.PaymentDetailsConverter;
import app.converters.ProfileInfoConverter;
import child.profile.ChildData;
import child.profile.PaymentDetails;
import child.profile.ProfileInfo;

import java.util.ArrayList;

@SuppressWarnings("unchecked")
public final class ChildDataDaoImpl implements ChildDataDao {
    private final RoomDatabase database;

    /**
     * Builds the seven-column INSERT and binds a ChildData to it, reusing the compiled statement.
     */
    private final EntityInsertionAdapter<ChildData> insertionAdapter;

    /**
     * Converts the single PaymentDetails object to and from the payment_details text.
     */
    private final PaymentDetailsConverter paymentDetailsConverter = new PaymentDetailsConverter();

    /**
     * Converts the ProfileInfo list to and from the profile_info text.
     */
    private final ProfileInfoConverter profileInfoConverter = new ProfileInfoConverter();

    /**
     * Used only by deleteAll, which acquires and releases it.
     */
    private final SharedSQLiteStatement deleteAllAdapter;

    public ChildDataDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ChildData>(__db) {
            @Override
            public String createQuery() {
                // nullif binds NULL in place of an id of 0, so SQLite chooses an INTEGER PRIMARY
                // KEY id. OR ABORT turns a constraint clash into an exception out of insert.
                return "INSERT OR ABORT INTO `child_data` (`id`,`parent_device_id`,`child_device_id`,`message`,`status`,`payment_details`,`profile_info`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChildData value) {
                // Placeholders 1 to 7 match createQuery's column order. Null strings are bound
                // with bindNull, since bindString rejects null.
                statement.bindLong(1, value.getId());
                if (value.getParentDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getParentDeviceId());
                }
                if (value.getChildDeviceId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getChildDeviceId());
                }
                if (value.getMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getMessage());
                }
                // status is a primitive int, so it needs no null check.
                statement.bindLong(5, value.getStatus());

                String _tmp;
                // Payment details are stored as one JSON object and profile info as a JSON array;
                // getData decodes both texts again.
                _tmp = paymentDetailsConverter.toJson(value.getPaymentDetails());
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }

                String _tmp_1;
                _tmp_1 = profileInfoConverter.toJson(value.getProfileInfo());
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
            }
        };
        // Delete-by-child statement that is created but never kept or used
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM child_data WHERE child_device_id = ?";
                return _query;
            }
        };
        this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM child_data";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ChildData childData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();

        try {
            insertionAdapter.insert(childData);
            // Skipped if insert throws, so endTransaction rolls the row back; otherwise it
            // commits.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ChildData getData() {
        // There is no WHERE clause, so the method reads whichever row the cursor gives first and
        // ignores the rest, or returns null on an empty table.
        final String _sql = "SELECT * FROM child_data";
        // Takes zero arguments, since the query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();

        // false skips copying the cursor into memory, and null means no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);

        try {
            // Each index is found by name before reading, so a missing column throws here.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfParentDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "parent_device_id");

            final int _cursorIndexOfChildDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfPaymentDetails = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "payment_details");
            final int _cursorIndexOfProfileInfo = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "profile_info");
            final ChildData _result;
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpParentDeviceId;
                _tmpParentDeviceId = _cursor.getString(_cursorIndexOfParentDeviceId);
                final String _tmpChildDeviceId;
                _tmpChildDeviceId = _cursor.getString(_cursorIndexOfChildDeviceId);
                final String _tmpMessage;
                _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                final PaymentDetails _tmpPaymentDetails;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfPaymentDetails);
                // The payment_details text is decoded into one PaymentDetails object, and the
                // profile_info text below into a ProfileInfo list.
                _tmpPaymentDetails = paymentDetailsConverter.fromJson(_tmp);
                final ArrayList<ProfileInfo> _tmpProfileInfo;
                final String _tmp_1;
                _tmp_1 = _cursor.getString(_cursorIndexOfProfileInfo);
                _tmpProfileInfo = profileInfoConverter.fromJson(_tmp_1);
                _result = new ChildData(_tmpId, _tmpParentDeviceId, _tmpChildDeviceId, _tmpMessage, _tmpStatus, _tmpPaymentDetails, _tmpProfileInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Always closes the cursor and returns the pooled query object, even if decoding
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByParentDeviceId(String deviceId) {
        // Matches on parent_device_id, not child_device_id. EXISTS gives one row with 1 or 0, and
        // a null id gives 0 because = NULL never matches.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM child_data WHERE parent_device_id = ? "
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
                // For example a value of 1 gives true and 0 gives false.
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
        // Acquired before the transaction and released after endTransaction, so it goes back to
        // the shared statement even when the delete throws.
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
