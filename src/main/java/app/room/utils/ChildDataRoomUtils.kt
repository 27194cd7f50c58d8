package app.room.utils

import aaaa.Room.database.AppDatabase
import aaaa.Room.database.AppDatabaseProvider
import android.content.Context
import android.util.Log
import child.profile.ChildData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChildDataRoomUtils {
    private var job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)

    companion object {
        private var instance: ChildDataRoomUtils? = null
        private var database: AppDatabase? = null

        // Only the first call sets instance and database; the context of later calls is unused.
        fun getInstance(context: Context): ChildDataRoomUtils {
            if (instance == null) {
                instance = ChildDataRoomUtils()
                database = AppDatabaseProvider.getInstance(context).database
            }
            return instance!!
        }
    }

    // Function to check if data exists by childId
    fun hasChildData(childId: String): Boolean {
        return database!!.childDataDao().existsByParentDeviceId(childId)
    }

    // Function to clear the table
    fun clearChildData() {
        // Synchronous, and a no-op while database is unset.
        database?.childDataDao()?.deleteAll()
    }

    // Function to get the stored child data
    fun getChildData(): ChildData? {
        Log.e("Local_db", "Local DB response -> get Data ")
        return database?.childDataDao()!!.getData()
    }

    // Function to insert a new child data object into the database
    fun insertChildData(childData: ChildData) {
        // Launched on the IO scope, so this returns before the row is written and hasChildData may
        // still be false just after.
        scope.launch {
            database!!.childDataDao().insert(childData)
        }
    }
}
