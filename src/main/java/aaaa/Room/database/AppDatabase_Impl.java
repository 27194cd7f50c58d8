package aaaa.Room.database;

import androidx.room.b1.f_2;
import androidx.room.d0;
import androidx.room.k0;
import androidx.room.s0;
import androidx.room.u0;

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

import g.s.a.g_2;
import g.s.a.h_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The five tables appear in four places that must agree: the CREATE statements in a, the DROP
 * statements in b, the expected columns in g and the table names in e. Adding or renaming a column
 * means changing a and g together.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * These fields are volatile because the accessors read them outside the lock. Without it,
     * another thread could see a reference to a DAO that is not fully built.
     */
    private volatile ScreenTimeDao screenTimeDao;

    private volatile AppIconDao appIconDao;

    private volatile AppBlockerDao appBlockerDao;

    private volatile ChildDataDao childDataDao;

    private volatile LocationHistoryDao locationHistoryDao;

    @Override
    protected h_2 f(d0 configuration) {
        // The first string passed after this callback is the same text that a writes into
        // room_master_table. Keep the two identical whenever the schema changes.
        final u0 _openCallback = new u0(configuration, new u0.a(7) {
            @Override
            public void a(g_2 _db) {
                // AUTOINCREMENT on every id keeps SQLite from reusing ids of deleted rows. IF NOT
                // EXISTS lets these statements run again on an existing file without error.
                _db.p("CREATE TABLE IF NOT EXISTS `screen_time` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `package_name` TEXT NOT NULL, `timely_status` TEXT NOT NULL, `monday` TEXT NOT NULL, `tuesday` TEXT NOT NULL, `wednesday` TEXT NOT NULL, `thursday` TEXT NOT NULL, `friday` TEXT NOT NULL, `saturday` TEXT NOT NULL, `sunday` TEXT NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `app_icons` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `title` TEXT NOT NULL, `package_name` TEXT NOT NULL, `app_icon` TEXT NOT NULL, `category` TEXT NOT NULL, `apps_details` TEXT)");
                _db.p("CREATE TABLE IF NOT EXISTS `app_blocker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `apps_details` TEXT NOT NULL, `message` TEXT NOT NULL, `status` INTEGER NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `child_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent_device_id` TEXT NOT NULL, `child_device_id` TEXT NOT NULL, `message` TEXT NOT NULL, `status` INTEGER NOT NULL, `payment_details` TEXT NOT NULL, `profile_info` TEXT NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS `location_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `child_device_id` TEXT NOT NULL, `Location` TEXT, `message` TEXT NOT NULL, `status` INTEGER NOT NULL)");
                _db.p("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 together with INSERT OR REPLACE keeps at most one row in
                // room_master_table. Running this again overwrites that row instead of adding a
                // second one.
                _db.p("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ec15d1e08b037693ab98c19fdaebb86')");
            }

            @Override
            public void b(g_2 _db) {
                // All five tables are dropped before the entries in f are notified, so those
                // entries see the database with no tables left.
                _db.p("DROP TABLE IF EXISTS `screen_time`");
                _db.p("DROP TABLE IF EXISTS `app_icons`");
                _db.p("DROP TABLE IF EXISTS `app_blocker`");
                _db.p("DROP TABLE IF EXISTS `child_data`");
                _db.p("DROP TABLE IF EXISTS `location_history`");
                // f may be null, so it is checked before the loop. The size is read once, so
                // entries added during the loop are not visited.
                if (AppDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.f.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(g_2 _db) {
                if (AppDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.f.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(g_2 _db) {
                // _db is stored in a_4 before r and the f callbacks run. Keep this order if any of
                // them reads a_4.
                AppDatabase_Impl.this.a_4 = _db;
                AppDatabase_Impl.this.r(_db);
                if (AppDatabase_Impl.this.f != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.f.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.f.get(_i).c(_db);
                    }
                }
            }

            @Override
            public void e(g_2 _db) {
            }

            @Override
            public void f(g_2 _db) {
                androidx.room.b1.c.a(_db);
            }

            // Compares every table on disk with the schema the entities expect.
            @Override
            protected u0.b g(g_2 _db) {
                // The capacity of 12 matches the twelve columns. In each f_2.a, the third argument
                // is true exactly where the CREATE statement says NOT NULL, and the fourth is 1
                // only for id, the primary key.
                final HashMap<String, f_2.a> _columnsScreenTime = new HashMap<String, f_2.a>(12);
                _columnsScreenTime.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsScreenTime.put("child_device_id", new f_2.a("child_device_id", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("parent_id", new f_2.a("parent_id", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("package_name", new f_2.a("package_name", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("timely_status", new f_2.a("timely_status", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("monday", new f_2.a("monday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("tuesday", new f_2.a("tuesday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("wednesday", new f_2.a("wednesday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("thursday", new f_2.a("thursday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("friday", new f_2.a("friday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("saturday", new f_2.a("saturday", "TEXT", true, 0, null, 1));
                _columnsScreenTime.put("sunday", new f_2.a("sunday", "TEXT", true, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysScreenTime = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesScreenTime = new HashSet<f_2.d>(0);
                final f_2 _infoScreenTime = new f_2("screen_time", _columnsScreenTime, _foreignKeysScreenTime, _indicesScreenTime);
                // The first table that differs stops the check and returns false with both
                // descriptions. The tables after it are not compared.
                final f_2 _existingScreenTime = f_2.a(_db, "screen_time");
                if (!_infoScreenTime.equals(_existingScreenTime)) {
                    return new u0.b(false, "screen_time(aaaa.Room.models.ScreenTime).\n"
                            + " Expected:\n" + _infoScreenTime + "\n"
                            + " Found:\n" + _existingScreenTime);
                }
                final HashMap<String, f_2.a> _columnsAppIcons = new HashMap<String, f_2.a>(7);
                _columnsAppIcons.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsAppIcons.put("child_device_id", new f_2.a("child_device_id", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("title", new f_2.a("title", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("package_name", new f_2.a("package_name", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("app_icon", new f_2.a("app_icon", "TEXT", true, 0, null, 1));
                _columnsAppIcons.put("category", new f_2.a("category", "TEXT", true, 0, null, 1));
                // apps_details is nullable here, matching app_icons in a, but it is NOT NULL in
                // app_blocker. Copying an entry between tables can break that match.
                _columnsAppIcons.put("apps_details", new f_2.a("apps_details", "TEXT", false, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysAppIcons = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesAppIcons = new HashSet<f_2.d>(0);
                final f_2 _infoAppIcons = new f_2("app_icons", _columnsAppIcons, _foreignKeysAppIcons, _indicesAppIcons);
                final f_2 _existingAppIcons = f_2.a(_db, "app_icons");
                if (!_infoAppIcons.equals(_existingAppIcons)) {
                    return new u0.b(false, "app_icons(aaaa.Room.models.appIcons.AppIcons).\n"
                            + " Expected:\n" + _infoAppIcons + "\n"
                            + " Found:\n" + _existingAppIcons);
                }
                final HashMap<String, f_2.a> _columnsAppBlocker = new HashMap<String, f_2.a>(5);
                _columnsAppBlocker.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsAppBlocker.put("child_device_id", new f_2.a("child_device_id", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("apps_details", new f_2.a("apps_details", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("message", new f_2.a("message", "TEXT", true, 0, null, 1));
                _columnsAppBlocker.put("status", new f_2.a("status", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysAppBlocker = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesAppBlocker = new HashSet<f_2.d>(0);
                final f_2 _infoAppBlocker = new f_2("app_blocker", _columnsAppBlocker, _foreignKeysAppBlocker, _indicesAppBlocker);
                final f_2 _existingAppBlocker = f_2.a(_db, "app_blocker");
                if (!_infoAppBlocker.equals(_existingAppBlocker)) {
                    return new u0.b(false, "app_blocker(aaaa.Room.models.appBlocker.AppBlockerLocal).\n"
                            + " Expected:\n" + _infoAppBlocker + "\n"
                            + " Found:\n" + _existingAppBlocker);
                }
                final HashMap<String, f_2.a> _columnsChildData = new HashMap<String, f_2.a>(7);
                _columnsChildData.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsChildData.put("parent_device_id", new f_2.a("parent_device_id", "TEXT", true, 0, null, 1));
                _columnsChildData.put("child_device_id", new f_2.a("child_device_id", "TEXT", true, 0, null, 1));
                _columnsChildData.put("message", new f_2.a("message", "TEXT", true, 0, null, 1));
                _columnsChildData.put("status", new f_2.a("status", "INTEGER", true, 0, null, 1));
                _columnsChildData.put("payment_details", new f_2.a("payment_details", "TEXT", true, 0, null, 1));
                _columnsChildData.put("profile_info", new f_2.a("profile_info", "TEXT", true, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysChildData = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesChildData = new HashSet<f_2.d>(0);
                final f_2 _infoChildData = new f_2("child_data", _columnsChildData, _foreignKeysChildData, _indicesChildData);
                final f_2 _existingChildData = f_2.a(_db, "child_data");
                if (!_infoChildData.equals(_existingChildData)) {
                    return new u0.b(false, "child_data(aaaa.Room.models.childData.ChildData).\n"
                            + " Expected:\n" + _infoChildData + "\n"
                            + " Found:\n" + _existingChildData);
                }
                final HashMap<String, f_2.a> _columnsLocationHistory = new HashMap<String, f_2.a>(5);
                _columnsLocationHistory.put("id", new f_2.a("id", "INTEGER", true, 1, null, 1));
                _columnsLocationHistory.put("child_device_id", new f_2.a("child_device_id", "TEXT", true, 0, null, 1));
                // "Location" keeps its capital L and is nullable, exactly as created in a.
                _columnsLocationHistory.put("Location", new f_2.a("Location", "TEXT", false, 0, null, 1));
                _columnsLocationHistory.put("message", new f_2.a("message", "TEXT", true, 0, null, 1));
                _columnsLocationHistory.put("status", new f_2.a("status", "INTEGER", true, 0, null, 1));
                final HashSet<f_2.b> _foreignKeysLocationHistory = new HashSet<f_2.b>(0);
                final HashSet<f_2.d> _indicesLocationHistory = new HashSet<f_2.d>(0);
                final f_2 _infoLocationHistory = new f_2("location_history", _columnsLocationHistory, _foreignKeysLocationHistory, _indicesLocationHistory);
                final f_2 _existingLocationHistory = f_2.a(_db, "location_history");
                if (!_infoLocationHistory.equals(_existingLocationHistory)) {
                    return new u0.b(false, "location_history(aaaa.Room.models.locationHistory.LocationHistory).\n"
                            + " Expected:\n" + _infoLocationHistory + "\n"
                            + " Found:\n" + _existingLocationHistory);
                }
                // This is reached only when all five tables have matched.
                return new u0.b(true, null);
            }
        }, "3ec15d1e08b037693ab98c19fdaebb86", "410051adc2f02f390869f45b6cb00607");
        // configuration.b and configuration.c are passed on unchanged. The callback above is
        // attached before the helper is built by configuration.a.
        final h_2.b.a _builder = h_2.b.a(configuration.b);
        _builder.d(configuration.c);
        _builder.c(_openCallback);
        final h_2.b _sqliteConfig = _builder.b();
        final h_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected k0 e() {
        // Both maps are empty, so no shadow tables or views are passed on with the table names.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Every table created in a must be listed here. A table left out is not passed to k0.
        return new k0(this, _shadowTablesMap, _viewTables, "screen_time","app_icons","app_blocker","child_data","location_history");
    }

    /**
     * The first check skips the lock once the DAO exists. The second check, made inside the lock,
     * makes sure two racing threads still build only one ScreenTimeDaoImpl. All five accessors
     * lock on this, so first calls to different DAOs wait for each other.
     */
    @Override
    public ScreenTimeDao screenTimeDao() {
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

    /**
     * This uses the same double-checked creation as screenTimeDao().
     */
    @Override
    public AppIconDao appIconDao() {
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

    /**
     * This uses the same double-checked creation as screenTimeDao().
     */
    @Override
    public AppBlockerDao appBlockerDao() {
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

    /**
     * This uses the same double-checked creation as screenTimeDao().
     */
    @Override
    public ChildDataDao childDataDao() {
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

    /**
     * This uses the same double-checked creation as screenTimeDao().
     */
    @Override
    public LocationHistoryDao locationHistoryDao() {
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
