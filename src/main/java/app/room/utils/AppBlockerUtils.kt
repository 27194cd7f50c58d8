package app.room.utils

import aaaa.Room.database.AppDatabase
import aaaa.Room.database.AppDatabaseProvider
import android.content.Context
import android.util.Log
import app.blocker.AppBlockerLocal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppBlockerUtils {
    private var job = Job()
    /**
     * Writes launched here run on the IO dispatcher and return before they finish, so a read right
     * after may not see them yet.
     */
    private val scope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private var instance: AppBlockerUtils? = null
        private var database: AppDatabase? = null

        // Only the first call builds the instance and sets database; later calls ignore context.
        fun getInstance(context: Context): AppBlockerUtils {
            if (instance == null) {
                instance = AppBlockerUtils()
                database = AppDatabaseProvider.getInstance(context).database
            }
            return instance!!
        }
    }

    // Function to delete data by childId
    fun deleteData(childId: String) {
        scope.launch {
            database!!.appBlockerDao().deleteByChildDeviceId(childId)
        }
    }

    // Function to clear the table
    fun clearAppBlockers() {
        // Runs on the caller's thread and does nothing while database is unset.
        database?.appBlockerDao()?.deleteAll()
    }

    // Function to get the app blocker by childId
    fun getAppBlocker(childId: String): AppBlockerLocal? {
        Log.e("Local_db", "Local DB response -> get Data ")
        return database?.appBlockerDao()!!.getByChildDeviceId(childId)
    }

    // Function to check if data exists by childId
    fun hasAppBlocker(childId: String): Boolean {
        return database!!.appBlockerDao().existsByChildDeviceId(childId)
    }

    // Function to insert a new app blocker object into the database
    fun insertAppBlocker(appBlocker: AppBlockerLocal) {
        scope.launch {
            database!!.appBlockerDao().insert(appBlocker)
        }
    }
}
