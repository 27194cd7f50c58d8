package app.room.utils

import aaaa.Room.database.AppDatabase
import aaaa.Room.database.AppDatabaseProvider
import android.content.Context
import app.screentime.model.ScreenTime

/**
 * The per-app weekly screen-time limits kept on the device, one row per child device and package.
 * Calls run on the caller's thread.
 */
class ScreenTimeRepository private constructor(private val database: AppDatabase) {

    companion object {
        private var instance: ScreenTimeRepository? = null

        fun getInstance(context: Context): ScreenTimeRepository {
            if (instance == null) {
                instance = ScreenTimeRepository(AppDatabaseProvider.getInstance(context).database)
            }
            return instance!!
        }

        fun getRepository(context: Context): ScreenTimeRepository = getInstance(context)
    }

    fun clearAll() {
        database.screenTimeDao().deleteAll()
    }

    fun getScreenTime(childDeviceId: String, packageName: String): ScreenTime? {
        return database.screenTimeDao().getParent(childDeviceId, packageName)
    }

    /**
     * Stores the limits of one app. With a stored row and one day chosen, only that day and the
     * status change; otherwise the row is written whole.
     */
    fun saveScreenTime(screenTime: ScreenTime, selectedDay: String) {
        val dao = database.screenTimeDao()
        val device = screenTime.childDeviceId
        val pkg = screenTime.packageName
        val status = screenTime.timelyStatus
        if (!dao.existsByParentDeviceId(device, pkg)) {
            dao.insert(screenTime)
            return
        }
        when (selectedDay) {
            "Monday" -> dao.updatePayment(device, pkg, screenTime.monday, status)
            "Tuesday" -> dao.updateTitle(device, pkg, screenTime.tuesday, status)
            "Wednesday" -> dao.insertRecord(device, pkg, screenTime.wednesday, status)
            "Thursday" -> dao.updateLocation(device, pkg, screenTime.thursday, status)
            "Friday" -> dao.updateProfile(device, pkg, screenTime.friday, status)
            "Saturday" -> dao.updateCategory(device, pkg, screenTime.saturday, status)
            "Sunday" -> dao.updateMessage(device, pkg, screenTime.sunday, status)
            else -> {
                dao.updateStatus(device, pkg)
                dao.insert(screenTime)
            }
        }
    }
}
