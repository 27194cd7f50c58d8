package app.room.utils

import aaaa.Room.database.AppDatabase
import aaaa.Room.database.AppDatabaseProvider
import android.content.Context
import android.util.Log
import app.location.model.LocationHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LocationHistoryUtils {
    private var job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private var instance: LocationHistoryUtils? = null
        private var database: AppDatabase? = null

        // Only the first call builds the instance and fetches database; later contexts are
        // ignored.
        fun getInstance(context: Context): LocationHistoryUtils {
            if (instance == null) {
                instance = LocationHistoryUtils()
                database = AppDatabaseProvider.getInstance(context).database
            }
            return instance!!
        }

        fun of(context: Context): LocationHistoryUtils = getInstance(context)
    }

    // Function to check if data exists by childId
    fun hasLocationHistory(childId: String): Boolean {
        return database!!.locationHistoryDao().existsByChildDeviceId(childId)
    }

    // Function to clear the table
    fun clearLocationHistory() {
        database?.locationHistoryDao()?.deleteAll()
    }

    // Function to get the location history by childId
    fun getLocationHistory(childId: String): LocationHistory? {
        Log.e("Local_db", "Local DB response -> get Data ")
        return database?.locationHistoryDao()!!.getByChildDeviceId(childId)
    }

    // Function to insert a new location history object into the database
    fun insertLocationHistory(data: LocationHistory) {
        // The insert runs on the IO scope without waiting; getLocationHistory called right after
        // may not see it yet.
        scope.launch {
            database!!.locationHistoryDao().insert(data)
        }
    }
}
