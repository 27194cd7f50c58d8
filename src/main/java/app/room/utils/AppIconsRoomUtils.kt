package app.room.utils

import aaaa.Room.database.AppDatabase
import aaaa.Room.database.AppDatabaseProvider
import android.content.Context
import android.util.Log
import app.info.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppIconsRoomUtils {
    private var job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private var instance: AppIconsRoomUtils? = null
        private var database: AppDatabase? = null

        // The first call fixes instance and database; the context of later calls is unused.
        fun getInstance(context: Context): AppIconsRoomUtils {
            if (instance == null) {
                instance = AppIconsRoomUtils()
                database = AppDatabaseProvider.getInstance(context).database
            }
            return instance!!
        }

        fun from(context: Context): AppIconsRoomUtils = getInstance(context)
    }


    // Function to get the app icons by childId
    fun getAppIcons(childId: String): AppInfo? {
        Log.e("Local_db", "Local DB response -> get Data ")
        return database?.appIconDao()!!.getByChildDeviceId(childId)
    }

    // Function to check if data exists by childId
    fun hasAppIcons(childId: String): Boolean {
        // Runs on the caller's thread, unlike insertAppIcons.
        return database!!.appIconDao().existsByChildDeviceId(childId)
    }

    // Function to replace the stored app icons of the child with the given object
    fun insertAppIcons(appIcons: AppInfo) {
        // Delete and insert run in order in one coroutine, so the object replaces the child's
        // stored icons instead of adding beside them; the caller does not wait.
        scope.launch {
            database!!.appIconDao().deleteByChildDeviceId(appIcons.childDeviceId)
            database!!.appIconDao().insert(appIcons)
        }
    }
}
