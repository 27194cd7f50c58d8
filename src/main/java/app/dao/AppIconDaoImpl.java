/*
 * Keeps AppInfo rows for a child device in the app_icons table, using Room's low-level statement
 * classes. insert writes title, package name, icon text, category and the AppData list, which
 * AppIconDetailsConverter turns into JSON text in apps_details. getByChildDeviceId reverses this
 * for the first matching row. existsByChildDeviceId and deleteByChildDeviceId work on the same
 * child_device_id key. Writes run in a transaction that commits only when the statement completes,
 * and each method asserts that no suspending transaction is open before touching the database.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converters.AppIconDetailsConverter;
import app.info.AppData;
import app.info.AppInfo;

import java.util.ArrayList;

public final class AppIconDaoImpl implements AppIconDao {
    private final RoomDatabase database;

    /**
     * Prepares the seven-column INSERT and binds an AppInfo to it, and is reused for every insert.
     */
    private final EntityInsertionAdapter<AppInfo> insertionAdapter;

    /**
     * Shared by the bind step and getByChildDeviceId, so apps_details is written and read with one
     * set of Gson rules.
     */
    private final AppIconDetailsConverter appIconDetailsConverter = new AppIconDetailsConverter();

    /**
     * Handed out with acquire and returned with release in deleteByChildDeviceId's finally block.
     */
    private final SharedSQLiteStatement deleteByChildAdapter;

    public AppIconDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<AppInfo>(__db) {
            @Override
            public String createQuery() {
                // nullif replaces an id of 0 with NULL, letting SQLite choose the id when id is an
                // INTEGER PRIMARY KEY. OR ABORT makes a constraint clash throw out of insert.
                return "INSERT OR ABORT INTO `app_icons` (`id`,`child_device_id`,`title`,`package_name`,`app_icon`,`category`,`apps_details`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final AppInfo value) {
                // Placeholders 1 to 7 follow the column list in createQuery. Each nullable string
                // is bound with bindNull rather than passed to bindString, which rejects null.
                statement.bindLong(1, value.getId());
                if (value.getChildDeviceId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getChildDeviceId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getTitle());
                }
                if (value.getPackageName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPackageName());
                }
                if (value.getAppIcon() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getAppIcon());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getCategory());
                }

                String _tmp;
                // The AppData list becomes one JSON string; for example a list of two AppData
                // objects becomes a JSON array holding two objects.
                _tmp = appIconDetailsConverter.toJson(value.getApps());
                if (_tmp == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp);
                }
            }
        };
        this.deleteByChildAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM app_icons WHERE child_device_id = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final AppInfo appInfo) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(appInfo);
            // Reached only when insert did not throw, so endTransaction commits; otherwise the
            // insert is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AppInfo getByChildDeviceId(String childDeviceId) {
        // Only the first matching row is read. Null is returned when no row matches, and always
        // when childDeviceId is null, since = NULL matches nothing in SQL.
        final String _sql = "SELECT * FROM app_icons WHERE child_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (childDeviceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, childDeviceId);
        }
        database.assertNotSuspendingTransaction();
        // false leaves the cursor uncopied, and null passes no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are resolved by column name once, so a missing column throws before any row
            // is read.
            final int _cursorIndexOfId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChildDeviceId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
            final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfPackageName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
            final int _cursorIndexOfAppIcon = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "app_icon");
            final int _cursorIndexOfCategory = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "category");

            final int _cursorIndexOfApps = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "apps_details"); // Fetch apps_details
            final AppInfo _result;

            if (_cursor.moveToFirst()) {
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpChildDeviceId = _cursor.getString(_cursorIndexOfChildDeviceId);
                final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpPackage = _cursor.getString(_cursorIndexOfPackageName);
                final String _tmpAppIcon = _cursor.getString(_cursorIndexOfAppIcon);
                final String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);

                final String _tmpApplist = _cursor.getString(_cursorIndexOfApps);

                // The apps_details text is turned back into AppData objects through the same
                // converter used on insert.
                final ArrayList<AppData> _tmpApps = appIconDetailsConverter.fromJson(_tmpApplist);

                // Compose the object
                _result = new AppInfo(_tmpId,
                        _tmpChildDeviceId,
                        _tmpTitle,
                        _tmpPackage,
                        _tmpAppIcon,
                        _tmpCategory,
                        _tmpApps); // pass apps
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every path, so the cursor is closed and the query object is returned to
            // Room's pool even if a read throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public boolean existsByChildDeviceId(String deviceId) {
        // EXISTS returns a single 0 or 1, and LIMIT 1 ends the inner search at the first match.
        final String _sql = "SELECT EXISTS(SELECT 1 FROM app_icons WHERE child_device_id = ? "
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
    public void deleteByChildDeviceId(String childDeviceId) {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released after endTransaction, so it is returned
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteByChildAdapter.acquire();
        int _argIndex = 1;
        if (childDeviceId == null) {
            // A null id binds NULL, and since = NULL never matches, no rows are deleted.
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
}
