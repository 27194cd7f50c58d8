package aaaa.Room.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the app's one database, built by Room from the handwritten AppDatabase_Impl. The room
 * helpers read on the main thread, so main-thread queries are allowed.
 */
public final class AppDatabaseProvider {
    private static AppDatabaseProvider instance;

    private final AppDatabase database;

    private AppDatabaseProvider(Context context) {
        database = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "parental_values.db")
                .allowMainThreadQueries()
                .build();
    }

    public static synchronized AppDatabaseProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabaseProvider(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
