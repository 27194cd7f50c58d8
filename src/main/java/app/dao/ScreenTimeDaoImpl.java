/*
 * Stores and reads screen_time rows through Room, where every filter matches on child_device_id
 * and package_name together. The constructor builds one insertion adapter and nine reusable SQL
 * statements. Each write method acquires its statement and binds arguments by position. It then
 * runs the statement inside a transaction and releases it in finally so it can be reused. Reads
 * build a pooled RoomSQLiteQuery, walk a Cursor and close both in finally. Every per-day update
 * also overwrites timely_status in the same row.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.dao.ScreenTimeDao;
import app.screentime.model.ScreenTime;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class ScreenTimeDaoImpl implements ScreenTimeDao {
  /**
   * Database that every statement, query and transaction goes through; set once by the
   * constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole ScreenTime as one new row; used only by insert.
   */
  private final EntityInsertionAdapter<ScreenTime> __insertionAdapterOfScreenTime;

  /**
   * Shared DELETE keyed on child_device_id and package_name, acquired by updateStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * One UPDATE per weekday, each setting that day's column plus timely_status. Monday is used by
   * updatePayment, Tuesday by updateTitle, Wednesday by insertRecord, Thursday by updateLocation,
   * Friday by updateProfile, Saturday by updateCategory and Sunday by updateMessage.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMonday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTuesday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateWednesday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateThursday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFriday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSaturday;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSunday;

  /**
   * Unfiltered DELETE that empties the table, used by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScreenTimeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScreenTime = new EntityInsertionAdapter<ScreenTime>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL so SQLite assigns the id; any other value is
        // stored as given. Under OR ABORT a constraint conflict aborts this statement and the
        // insert throws.
        return "INSERT OR ABORT INTO `screen_time` (`id`,`child_device_id`,`parent_id`,`package_name`,`timely_status`,`monday`,`tuesday`,`wednesday`,`thursday`,`friday`,`saturday`,`sunday`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScreenTime value) {
        // Bind positions follow the column list in createQuery: 1 is id, 2 to 5 are the device,
        // parent, package and status fields, and 6 to 12 are Monday through Sunday. Null values go
        // through bindNull because bindString rejects null.
        stmt.bindLong(1, value.getRowId());
        if (value.getChildDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChildDeviceId());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParentId());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPackageName());
        }
        if (value.getTimelyStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimelyStatus());
        }
        if (value.getMonday() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMonday());
        }
        if (value.getTuesday() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTuesday());
        }
        if (value.getWednesday() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getWednesday());
        }
        if (value.getThursday() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getThursday());
        }
        if (value.getFriday() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getFriday());
        }
        if (value.getSaturday() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSaturday());
        }
        if (value.getSunday() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSunday());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold; a null argument compares as NULL, which equals nothing in
        // SQL, so no row is deleted.
        final String _query = "DELETE FROM screen_time WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMonday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is 1 the day value, 2 timely_status, 3 child_device_id, 4
        // package_name. Every caller binds in this order, not in its own Java parameter order; the
        // other six day statements use the same layout.
        final String _query = "UPDATE screen_time SET monday = ?, timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTuesday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET tuesday = ?,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateWednesday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET wednesday = ?,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateThursday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET thursday = ? ,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFriday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET friday = ?,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSaturday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET saturday = ?,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSunday = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE screen_time SET sunday = ?,timely_status = ? WHERE child_device_id = ? AND package_name = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no parameters, so deleteAll binds nothing before running it.
        final String _query = "DELETE FROM screen_time";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Checks it is not being called from inside a suspending transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one while the shared one is in
    // use; the release in finally must run on every path.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // endTransaction commits only if this line was reached; if executeUpdateDelete throws, the
      // delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Deletes every row whose child_device_id and package_name both equal the arguments, using the
   * shared DELETE statement.
   */
  @Override
  public void updateStatus(String childDeviceId, String packageName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 2;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      // The affected-row count is not returned, so the caller cannot tell whether anything was
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Sets wednesday and timely_status on rows matching both keys. It inserts nothing, so with no
   * matching row the call has no effect.
   */
  @Override
  public void insertRecord(String childDeviceId, String packageName, String wednesday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateWednesday.acquire();
    // Arguments arrive as (childDeviceId, packageName, wednesday, timelyStatus) but are bound in
    // SQL order: wednesday first, then timelyStatus, childDeviceId and packageName.
    int _argIndex = 1;
    if (wednesday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, wednesday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      // Runs the UPDATE; the count of changed rows it returns is dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateWednesday.release(_stmt);
    }
  }

  /**
   * Loads the row matching both keys as a ScreenTime, or returns null when none match. A null key
   * matches nothing and also yields null.
   */
  @Override
  public ScreenTime getParent(String childDeviceId, String packageName) {
    final String _sql = "SELECT * FROM screen_time WHERE child_device_id = ? AND package_name = ?";
    // Pooled query sized for two arguments; release in finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (childDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 2;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread with no cancellation signal; the false flag asks for no sorting
    // wrapper around the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, so the order of SELECT * columns does not
      // matter; a missing column throws before any row is read.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfChildDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "child_device_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfTimelyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timely_status");
      final int _cursorIndexOfMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "monday");
      final int _cursorIndexOfTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "tuesday");
      final int _cursorIndexOfWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "wednesday");
      final int _cursorIndexOfThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "thursday");
      final int _cursorIndexOfFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "friday");
      final int _cursorIndexOfSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "saturday");
      final int _cursorIndexOfSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday");
      final ScreenTime _result;
      // Only the first row is read. If several rows share the two keys, no ORDER BY fixes which
      // one is returned.
      if(_cursor.moveToFirst()) {
        final int _tmpRowId;
        // id is read as an int to match ScreenTime's rowId.
        _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
        final String _tmpChildDeviceId;
        _tmpChildDeviceId = _cursor.getString(_cursorIndexOfChildDeviceId);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpTimelyStatus;
        _tmpTimelyStatus = _cursor.getString(_cursorIndexOfTimelyStatus);
        final String _tmpMonday;
        _tmpMonday = _cursor.getString(_cursorIndexOfMonday);
        final String _tmpTuesday;
        _tmpTuesday = _cursor.getString(_cursorIndexOfTuesday);
        final String _tmpWednesday;
        _tmpWednesday = _cursor.getString(_cursorIndexOfWednesday);
        final String _tmpThursday;
        _tmpThursday = _cursor.getString(_cursorIndexOfThursday);
        final String _tmpFriday;
        _tmpFriday = _cursor.getString(_cursorIndexOfFriday);
        final String _tmpSaturday;
        _tmpSaturday = _cursor.getString(_cursorIndexOfSaturday);
        final String _tmpSunday;
        _tmpSunday = _cursor.getString(_cursorIndexOfSunday);
        // ScreenTime's constructor rejects null for every String argument, so a stored NULL in any
        // of these columns makes this method throw instead of returning.
        _result = new ScreenTime(_tmpRowId,_tmpChildDeviceId,_tmpParentId,_tmpPackageName,_tmpTimelyStatus,_tmpMonday,_tmpTuesday,_tmpWednesday,_tmpThursday,_tmpFriday,_tmpSaturday,_tmpSunday);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are released whether mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes the entity as a new row inside a transaction; a rowId of 0 lets SQLite assign the id. A
   * constraint failure propagates after the transaction rolls back.
   */
  @Override
  public void insert(ScreenTime note) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires and releases its own INSERT statement, so nothing is released here.
      __insertionAdapterOfScreenTime.insert(note);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets sunday and timely_status on rows matching both keys, with the same binding and
   * transaction pattern as the other day updates.
   */
  @Override
  public void updateMessage(String childDeviceId, String packageName, String sunday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSunday.acquire();
    // Bound in SQL order: sunday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (sunday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sunday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSunday.release(_stmt);
    }
  }

  /**
   * Sets tuesday and timely_status on rows matching both keys; no row matching means no change.
   */
  @Override
  public void updateTitle(String childDeviceId, String packageName, String tuesday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTuesday.acquire();
    // Bound in SQL order: tuesday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (tuesday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tuesday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTuesday.release(_stmt);
    }
  }

  /**
   * Sets saturday and timely_status on rows matching both keys; no row matching means no change.
   */
  @Override
  public void updateCategory(String childDeviceId, String packageName, String saturday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSaturday.acquire();
    // Bound in SQL order: saturday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (saturday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, saturday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSaturday.release(_stmt);
    }
  }

  /**
   * Reports whether at least one row has both the given child_device_id and package_name; a null
   * argument gives false.
   */
  @Override
  public boolean existsByParentDeviceId(String childDeviceId, String packageName) {
    // EXISTS always yields exactly one row holding 0 or 1, and LIMIT 1 lets the inner scan stop at
    // the first match.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM screen_time WHERE child_device_id = ? AND package_name = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (childDeviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 2;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the EXISTS result, so 1 maps to true and 0 to false.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Reached only with an empty cursor, which this query does not produce; it falls back to
        // false.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets monday and timely_status on rows matching both keys; no row matching means no change.
   */
  @Override
  public void updatePayment(String childDeviceId, String packageName, String monday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMonday.acquire();
    // Bound in SQL order: monday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (monday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, monday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMonday.release(_stmt);
    }
  }

  /**
   * Sets friday and timely_status on rows matching both keys; no row matching means no change.
   */
  @Override
  public void updateProfile(String childDeviceId, String packageName, String friday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFriday.acquire();
    // Bound in SQL order: friday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (friday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, friday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateFriday.release(_stmt);
    }
  }

  /**
   * Sets thursday and timely_status on rows matching both keys; no row matching means no change.
   */
  @Override
  public void updateLocation(String childDeviceId, String packageName, String thursday,
      String timelyStatus) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThursday.acquire();
    // Bound in SQL order: thursday, timelyStatus, childDeviceId, packageName.
    int _argIndex = 1;
    if (thursday == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, thursday);
    }
    _argIndex = 2;
    if (timelyStatus == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, timelyStatus);
    }
    _argIndex = 3;
    if (childDeviceId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, childDeviceId);
    }
    _argIndex = 4;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateThursday.release(_stmt);
    }
  }
}
