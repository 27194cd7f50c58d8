/*
 * Declares the Room database type and one abstract accessor for each of its five DAOs, which the
 * generated implementation class fills in.
 */
package aaaa.Room.database;

import androidx.room.RoomDatabase;

import app.dao.AppBlockerDao;
import app.dao.AppIconDao;
import app.dao.ChildDataDao;
import app.dao.LocationHistoryDao;
import app.data.dao.ScreenTimeDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ScreenTimeDao screenTimeDao();
    public abstract AppIconDao appIconDao();
    public abstract AppBlockerDao appBlockerDao();
    public abstract ChildDataDao childDataDao();
    public abstract LocationHistoryDao locationHistoryDao();
}
