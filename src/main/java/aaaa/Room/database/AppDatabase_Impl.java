/*
 * Builds, validates and opens the SQLite schema behind AppDatabase: five tables, each with an
 * autoincrement integer id, at schema version 7. createOpenHelper wraps a RoomOpenHelper delegate
 * whose callbacks Room calls as the file is created, migrated, validated or opened.
 * createInvalidationTracker and clearAllTables repeat the five table names used in
 * createAllTables, so adding a table means updating all three lists and onValidateSchema. Each DAO
 * getter lazily builds its implementation once and shares it across threads.
 */
package aaaa.Room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import app.dao.AppBlockerDao;
import app.dao.AppBlockerDaoImpl;
import app.dao.AppIconDao;
import app.dao.AppIconDaoImpl;
import app.dao.ChildDataDao;
import app.dao.ChildDataDaoImpl;
import app.dao.LocationHistoryDao;
import app.dao.LocationHistoryDaoImpl;
import app.data.dao.ScreenTimeDao;
import app.dao.ScreenTimeDaoImpl;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set once under the lock in its getter; volatile lets the
     * unlocked read in the getter see a fully built object.
     */
    private volatile ScreenTimeDao screenTimeDao;

    private volatile AppIconDao appIconDao;

    private volatile AppBlockerDao appBlockerDao;

    private volatile ChildDataDao childDataDao;

    private volatile LocationHistoryDao locationHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 7 is the schema version. Of the two strings after the delegate, the first is the
        // identity hash that must equal the one createAllTables writes into room_master_table. The
        // second is a legacy hash that RoomOpenHelper also accepts.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // A column declared NOT NULL here must be built with notNull true in
                // onValidateSchema, and the reverse; one mismatch makes validation of that table
                // fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `screen_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `timely_status` TEXT NOT NULL, `monday` TEXT NOT NULL, `tuesday` TEXT NOT NULL, `wednesday` TEXT NOT NULL, `thursday` TEXT NOT NULL, `friday` TEXT NOT NULL, `saturday` TEXT NOT NULL, `sunday` TEXT NOT NULL)");
                // apps_details is nullable in app_icons but NOT NULL in app_blocker; each table's
                // validation entry follows its own CREATE statement.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_icons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `title` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_icon` TEXT NOT NULL, `category` TEXT NOT NULL, `apps_details` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_blocker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `apps_details` TEXT NOT NULL, `message` TEXT NOT NULL, `status` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `child_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_device_id` TEXT NOT NULL, `child_device_id` TEXT NOT NULL, `message` TEXT NOT NULL, `status` INTEGER NOT NULL, `payment_details` TEXT NOT NULL, `profile_info` TEXT NOT NULL)");
                // Location keeps its capital L here and as the key in the validation map; the
                // expected and found column names must match exactly.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `location_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `Location` TEXT, `message` TEXT NOT NULL, `status` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps the master table to one row when the schema is created
                // again, and stores the same hash string passed first to RoomOpenHelper below.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ec15d1e08b037693ab98c19fdaebb86')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the five entity tables are dropped; room_master_table stays, and
                // createAllTables rewrites its row when the schema is rebuilt.
                _db.execSQL("DROP TABLE IF EXISTS `screen_time`");
                _db.execSQL("DROP TABLE IF EXISTS `app_icons`");
                _db.execSQL("DROP TABLE IF EXISTS `app_blocker`");
                _db.execSQL("DROP TABLE IF EXISTS `child_data`");
                _db.execSQL("DROP TABLE IF EXISTS `location_history`");
                // Registered callbacks hear of the destructive migration only after all five
                // tables are gone; a null callback list skips the loop.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file, so user callbacks see the empty
                // tables.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database handle and invalidation tracker are set before user callbacks run,
                // so the database is already wired up when they are notified.
                AppDatabase_Impl.this.mDatabase = _db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing is needed before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // After migrations, leftover FTS sync triggers are dropped from the file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares every table on disk with the schema the entities expect.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity of 12 matches the twelve columns. In each TableInfo.Column, the third argument
                // is true exactly where the CREATE statement says NOT NULL, and the fourth is 1
                // only for id, the primary key.
                final HashMap<String, TableInfo.Column> _columnsScreenTime = new HashMap<String, TableInfo.Column>(12);
                _columnsScreenTime.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsScreenTime.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("timely_status", new TableInfo.Column("timely_status", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("monday", new TableInfo.Column("monday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("tuesday", new TableInfo.Column("tuesday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("wednesday", new TableInfo.Column("wednesday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("thursday", new TableInfo.Column("thursday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("friday", new TableInfo.Column("friday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("saturday", new TableInfo.Column("saturday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("sunday", new TableInfo.Column("sunday", "TEXT", true, 0, null, 1));
                // No table declares foreign keys or indices, so every expected set is empty and is
                // compared with what is read from disk.
                final HashSet<TableInfo.ForeignKey> _foreignKeysScreenTime = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScreenTime = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScreenTime = new TableInfo("screen_time", _columnsScreenTime, _foreignKeysScreenTime, _indicesScreenTime);
                // TableInfo.read inspects the live schema of screen_time in _db, and equals
                // compares it with the expected columns, keys and indices.
                final TableInfo _existingScreenTime = TableInfo.read(_db, "screen_time");
                // The first mismatching table returns at once, so later tables go unchecked. The
                // message names the table and its model class and prints both the expected and the
                // found description.
                if (!_infoScreenTime.equals(_existingScreenTime)) {
                    return new RoomOpenHelper.ValidationResult(false, "screen_time(aaaa.Room.models.ScreenTime).\n"
                            + " Expected:\n" + _infoScreenTime + "\n"
                            + " Found:\n" + _existingScreenTime);
                }
                // Seven columns, hence capacity 7; apps_details is the only one built with notNull
                // false.
                final HashMap<String, TableInfo.Column> _columnsAppIcons = new HashMap<String, TableInfo.Column>(7);
                _columnsAppIcons.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAppIcons.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("app_icon", new TableInfo.Column("app_icon", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("apps_details", new TableInfo.Column("apps_details", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppIcons = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppIcons = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppIcons = new TableInfo("app_icons", _columnsAppIcons, _foreignKeysAppIcons, _indicesAppIcons);
                final TableInfo _existingAppIcons = TableInfo.read(_db, "app_icons");
                if (!_infoAppIcons.equals(_existingAppIcons)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_icons(aaaa.Room.models.appIcons.AppIcons).\n"
                            + " Expected:\n" + _infoAppIcons + "\n"
                            + " Found:\n" + _existingAppIcons);
                }
                // Five columns; besides id, status is the only INTEGER column, as in child_data
                // and location_history.
                final HashMap<String, TableInfo.Column> _columnsAppBlocker = new HashMap<String, TableInfo.Column>(5);
                _columnsAppBlocker.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAppBlocker.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("apps_details", new TableInfo.Column("apps_details", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppBlocker = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppBlocker = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppBlocker = new TableInfo("app_blocker", _columnsAppBlocker, _foreignKeysAppBlocker, _indicesAppBlocker);
                final TableInfo _existingAppBlocker = TableInfo.read(_db, "app_blocker");
                if (!_infoAppBlocker.equals(_existingAppBlocker)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_blocker(aaaa.Room.models.appBlocker.AppBlockerLocal).\n"
                            + " Expected:\n" + _infoAppBlocker + "\n"
                            + " Found:\n" + _existingAppBlocker);
                }
                // All seven columns of child_data are NOT NULL, so every entry but id differs only
                // by name.
                final HashMap<String, TableInfo.Column> _columnsChildData = new HashMap<String, TableInfo.Column>(7);
                _columnsChildData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsChildData.put("parent_device_id", new TableInfo.Column("parent_device_id", "TEXT", true, 0, null, 1));
                _columnsChildData.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, 1));
                _columnsChildData.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsChildData.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsChildData.put("payment_details", new TableInfo.Column("payment_details", "TEXT", true, 0, null, 1));
                _columnsChildData.put("profile_info", new TableInfo.Column("profile_info", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChildData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChildData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChildData = new TableInfo("child_data", _columnsChildData, _foreignKeysChildData, _indicesChildData);
                final TableInfo _existingChildData = TableInfo.read(_db, "child_data");
                if (!_infoChildData.equals(_existingChildData)) {
                    return new RoomOpenHelper.ValidationResult(false, "child_data(aaaa.Room.models.childData.ChildData).\n"
                            + " Expected:\n" + _infoChildData + "\n"
                            + " Found:\n" + _existingChildData);
                }
                final HashMap<String, TableInfo.Column> _columnsLocationHistory = new HashMap<String, TableInfo.Column>(5);
                _columnsLocationHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLocationHistory.put("child_device_id", new TableInfo.Column("child_device_id", "TEXT", true, 0, null, 1));
                // Location is the only nullable column of location_history.
                _columnsLocationHistory.put("Location", new TableInfo.Column("Location", "TEXT", false, 0, null, 1));
                _columnsLocationHistory.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsLocationHistory.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocationHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocationHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocationHistory = new TableInfo("location_history", _columnsLocationHistory, _foreignKeysLocationHistory, _indicesLocationHistory);
                final TableInfo _existingLocationHistory = TableInfo.read(_db, "location_history");
                if (!_infoLocationHistory.equals(_existingLocationHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "location_history(aaaa.Room.models.locationHistory.LocationHistory).\n"
                            + " Expected:\n" + _infoLocationHistory + "\n"
                            + " Found:\n" + _existingLocationHistory);
                }
                // Reached only when all five tables match, so Room keeps the file as it is.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "3ec15d1e08b037693ab98c19fdaebb86", "410051adc2f02f390869f45b6cb00607");
        // The builder carries the context, the file name and the RoomOpenHelper callback. The
        // configured factory builds the real helper, and Room reaches the delegate callbacks above
        // only through it.
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps stay empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table created in a must be listed here. A table left out is not passed to the InvalidationTracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "screen_time","app_icons","app_blocker","child_data","location_history");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five DELETEs share one transaction. A throw before setTransactionSuccessful
            // rolls back every delete, so the tables are never left partly cleared.
            super.beginTransaction();
            // DELETE keeps each table and its schema; it does not reset the AUTOINCREMENT counters
            // SQLite keeps in sqlite_sequence, so new ids continue past old ones.
            _db.execSQL("DELETE FROM `screen_time`");
            _db.execSQL("DELETE FROM `app_icons`");
            _db.execSQL("DELETE FROM `app_blocker`");
            _db.execSQL("DELETE FROM `child_data`");
            _db.execSQL("DELETE FROM `location_history`");
            super.setTransactionSuccessful();
        } finally {
            // This sits in finally, so it runs even when a DELETE throws. The transaction is ended
            // first, because the checkpoint and VACUUM below need it closed.
            super.endTransaction();
            // A full checkpoint copies the write-ahead log into the main file, so VACUUM works on
            // the cleared pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public ScreenTimeDao screenTimeDao() {
        // The fast path reads the volatile field without locking. The second null check inside
        // synchronized stops two threads that both saw null from building two instances.
        if (screenTimeDao != null) {
            return screenTimeDao;
        } else {
            synchronized(this) {
                if(screenTimeDao == null) {
                    screenTimeDao = new ScreenTimeDaoImpl(this);
                }
                return screenTimeDao;
            }
        }
    }

    @Override
    public AppIconDao appIconDao() {
        // Same double-checked pattern as screenTimeDao. The lock is the database object shared by
        // all five getters, so first calls to different getters wait on each other.
        if (appIconDao != null) {
            return appIconDao;
        } else {
            synchronized(this) {
                if(appIconDao == null) {
                    appIconDao = new AppIconDaoImpl(this);
                }
                return appIconDao;
            }
        }
    }

    @Override
    public AppBlockerDao appBlockerDao() {
        // One AppBlockerDaoImpl per database instance, built on first request and returned
        // unchanged afterwards.
        if (appBlockerDao != null) {
            return appBlockerDao;
        } else {
            synchronized(this) {
                if(appBlockerDao == null) {
                    appBlockerDao = new AppBlockerDaoImpl(this);
                }
                return appBlockerDao;
            }
        }
    }

    @Override
    public ChildDataDao childDataDao() {
        // One ChildDataDaoImpl per database instance; later calls take the unlocked path.
        if (childDataDao != null) {
            return childDataDao;
        } else {
            synchronized(this) {
                if(childDataDao == null) {
                    childDataDao = new ChildDataDaoImpl(this);
                }
                return childDataDao;
            }
        }
    }

    @Override
    public LocationHistoryDao locationHistoryDao() {
        // One LocationHistoryDaoImpl per database instance, created under the same lock as the
        // other DAOs.
        if (locationHistoryDao != null) {
            return locationHistoryDao;
        } else {
            synchronized(this) {
                if(locationHistoryDao == null) {
                    locationHistoryDao = new LocationHistoryDaoImpl(this);
                }
                return locationHistoryDao;
            }
        }
    }
}
