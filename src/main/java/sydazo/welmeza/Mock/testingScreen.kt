/*
 * Runs a test screen that does three separate jobs. On create it sends an app-list request whose
 * reply is saved by AppsResponseListener. It then observes the installed-app list from
 * AppViewModel to fetch icons for apps missing from the cached "app_icons_list". The reminder
 * button reads stored reminder JSON, maps it with Gson and, for reminders whose day is today, logs
 * the milliseconds left until a set minute of the day. The alarm button cancels any active alarm
 * through AlarmScheduler.
 */
package sydazo.welmeza.Mock

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.icons.IconsApi
import app.icons.ReminderList
import app.alarm.AlarmScheduler
import app.apps.AppInfo
import app.apps.AppsListResponse
import app.viewmodel.AppViewModel
import com.welmeza.parentalvaluesparent.R
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.common.Priority
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.alarmManager.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

class testingScreen : AppCompatActivity() {

    private lateinit var appViewModel: AppViewModel

    /**
     * Called on each list emission. With no cached icons, every app goes to IconsApi.loadIcons on
     * an IO coroutine with the last flag false. Otherwise only apps missing from the cache are
     * sent, with the last flag true.
     */
    private val appsListObserver = Observer<ArrayList<AppInfo>> { appsList ->
        when {
            appsList.isNotEmpty() -> {
                val localIconsListStr =
                    PrefsHelper.getString(this, "app_icons_list", "")
                if (localIconsListStr == "") {
                    Log.e("AppListObserver", "Icons List empty" )
                    GlobalScope.launch(Dispatchers.IO) {
                        Log.e("AppListObserver", "Call "+ appsList[0].appPackage)

                        IconsApi.loadIcons(appsList , this@testingScreen , true ,true , false)
                    }
                } else {
                    // Only the "apps_icons_list" array is rebuilt into a new JSON string, so Gson
                    // maps just that key onto AppsListResponse.
                    val jsonObject = JSONObject(localIconsListStr)
                    var array = jsonObject.optJSONArray("apps_icons_list")

                    val jsonString =
                        "{\"apps_icons_list\":$array}"



                    val icons = Gson()

                    val appsListResponse : AppsListResponse = icons.fromJson(
                        jsonString,
                        AppsListResponse::class.java
                    )

                    Log.e("AppListObserver", "Icons size ${appsListResponse.appsIconsList!!.size}" )
                    Log.e("AppListObserver", "Icons  ${jsonString}" )
                    // Only a larger installed count triggers a fetch. For example, 42 apps against
                    // 40 cached icons fetches, but removing one app and installing another leaves
                    // 40 against 40 and fetches nothing.
                    if (isCountIncreased(appsList.size ,appsListResponse.appsIconsList!!.size )){
                        Log.e("AppListObserver", "NEw Update" )

                        val newAppsList = ArrayList<AppInfo>()

                        // The new list keeps apps whose package matches no cached icon entry,
                        // checked by a linear scan of the cache for each app.
                        for (app in appsList) {
                            val isContain = appsListResponse.appsIconsList!!.any {
                                it.appPackage == app.appPackage
                            }
                            if (!isContain) {
                                Log.e("AppListObserver1345", "new apps packages ${app.appPackage}")
                                newAppsList.add(app)
                            }
                        }
                        Log.e("AppListObserver", "-------------------------" )
                        for (app in newAppsList){
                            Log.e("AppListObserver", "newAppsList ${app.appPackage}" )
                        }
                        Log.e("AppListObserver", "-------------------------" )

                        GlobalScope.launch(Dispatchers.IO) {
                            IconsApi.loadIcons(newAppsList , this@testingScreen , true ,true , true)
                        }
                    }else{
                        Log.e("AppListObserver", "No Update" )

                    }
                }
            }
            else -> {
                Log.e("AppListObserver", "Empty List" )

            }
        }
    }

    /**
     * Builds the request body with fixed parent and child ids and returns at once. The reply is
     * handled later by AppsResponseListener, which gets a fresh array and object on each call.
     */
    private fun fetchAppsList() {
        val jsonObject = JSONObject()
        val appsJsonArray = JSONArray()
        val appObject = JSONObject()
        try {
            jsonObject.put("parent_id", "6877")
            jsonObject.put("child_device_id", "d7e34904f6efd639")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        val apiCall: ANRequest.PostRequestBuilder = AndroidNetworking.post("https://admin.service.example/services/Parent_child_apps/permanent_apps_list")
        apiCall.addJSONObjectBody(jsonObject)
        apiCall.setPriority(Priority.MEDIUM)
        apiCall.build()
            .getAsJSONObject(
                AppsResponseListener(
                    appsJsonArray,
                    appObject,
                    this@testingScreen
                )
            )
    }

    private fun onSendReminderClicked(view: View) {
        val reminder = loadReminderJson(this)
        scheduleReminders(reminder)
    }

    private fun onSecondButtonClicked(view: View) {
        AlarmScheduler.INSTANCE.cancelIfActive(this)
    }


    fun isCountIncreased(newCount: Int, oldCount: Int): Boolean {
        return newCount > oldCount
    }

    /**
     * The "reminder_array" array is wrapped into its own JSON string so Gson can map it onto
     * ReminderList. Then each reminder's day list is checked against today's short day name and
     * the current "HH:mm" time.
     */
    fun scheduleReminders(jsonObject: JSONObject) {
        val array = jsonObject.optJSONArray("reminder_array")

        val jsonString =
            "{\"reminder_array\":$array}"

        val reminderValuesArr = jsonString

        val gson = Gson()

        val reminderArray = gson.fromJson(reminderValuesArr, ReminderList::class.java)

        Log.e("getReminderResponse", "ab  ${reminderValuesArr}")
        Log.e("getReminderResponse", "getTime  ${getCurrentTime()}")
        Log.e("getReminderResponse", "json resonse ${reminderArray.reminders!![0].name}")
        Log.e("getReminderResponse", "json resonse ${reminderArray.reminders!![0].time}")
        for (it in reminderArray.reminders!!) {

            checkReminders(it.days!!, reminderArray.reminders!![0].time, getCurrentDayName(), getCurrentTime(), it.name)

        }

    }

    /**
     * The stored value must parse as a JSON array. Otherwise the JSONArray constructor throws a
     * JSONException to the caller.
     */
    fun loadReminderJson(context: Context): JSONObject {
        val reminderValues =
            PrefsHelper.getString(context, "reminder_values_json", "")

        val jsonArray = JSONArray(reminderValues)

        val json = JSONObject().apply {
            put("reminder_array", jsonArray)
        }

        return json
    }

    /**
     * Day strings must match the "EEE" output exactly, for example "Mon". For each matching day,
     * the time left is only logged and nothing is scheduled.
     */
    fun checkReminders(
        dayList: ArrayList<String>,
        reminderTime: String,
        currentDayOfWeek: String,
        currentTime: String, reminderName: String
    ) {
        Log.e("getReminderResponse", " hourToMinutes :  ${hourToMinutes(reminderTime)}")
        for (day in dayList) {

            Log.e("getReminderResponse", " day :  $day")
            if (currentDayOfWeek == day) {
                var timeInMilliseconds: Long = 0
                Log.e("getReminderResponse", " current time  :  $currentTime")
                Log.e(
                    "getReminderResponse",
                    " current time  milis :  ${minutesToMillis(hourToMinutes(currentTime)!!.toLong())}"
                )
                // Fixed test time of 18:46, in minutes
                Log.e(
                    "getReminderResponse",
                    " set time  milis :  ${minutesToMillis(1126L)}"
                )

                // Worked example: at "18:00", 1080 minutes gives 64,800,000 ms, while 1126 minutes
                // gives 67,560,000 ms. The logged gap is 2,760,000 ms (46 minutes). At or after
                // that minute, the value stays 0.
                if ((minutesToMillis(hourToMinutes(currentTime)!!.toLong())) < (minutesToMillis(1126L)))
                    timeInMilliseconds =
                        (minutesToMillis(1126L)) - (minutesToMillis(hourToMinutes(currentTime)!!.toLong()))

                Log.e("getReminderResponse", " ------Time Dur------ :  $timeInMilliseconds")
            }
        }
    }

    /**
     * SimpleDateFormat built from a pattern alone uses the default locale, so day names follow the
     * device language.
     */
    fun getCurrentDayName(): String {
        val sdf = SimpleDateFormat("EEE") // "EEE" gives short name of day (e.g., Mon)
        val currentDay = sdf.format(Date())
        return currentDay
    }

    fun getCurrentTime(): String {
        val sdf = SimpleDateFormat("HH:mm") // 24-hour format
        val currentTime = sdf.format(Date())
        return currentTime
    }

    /**
     * Turns "HH:mm" into total minutes as a string. For example, "09:30" gives "570". Parts after
     * the second are ignored. Input with fewer than two parts gives "0", and a part that is not a
     * number becomes null, so the !! throws.
     */
    fun hourToMinutes(timeString: String?): String? {
        val ar = timeString!!.split(":")
        Log.e("hourToMinutes", "Minutes : ${ar.size}")
        var result = "0"
        if (ar.size >= 2) {
            val hours = ar[0].trim().toIntOrNull()
            val minutes = ar[1].trim().toIntOrNull()
            Log.e("hourToMinutes", "hours : ${ar[0].trim().toIntOrNull()}")
            Log.e("hourToMinutes", "minutes : ${ar[1].trim().toIntOrNull()}")

            val totalMinutes = hours!! * 60 + minutes!!

            Log.e("hourToMinutes", "minutes total : ${totalMinutes}")

            result = totalMinutes.toString()
        }
        return result
    }

    /**
     * Example: 570 minutes gives 34,200,000 ms.
     */
    fun minutesToMillis(minutes: Long): Long {
        val timeInMilliseconds = TimeUnit.MINUTES.toMillis(minutes)
        Log.e("getReminderResponse", " timeInMilliseconds :  $timeInMilliseconds")
        return timeInMilliseconds
    }


    /**
     * The ViewModel is scoped to this activity. loadApps is started before observing, and the
     * observer receives the current value and later updates while the activity is at least
     * started.
     */
    fun observeAppList() {
        appViewModel = ViewModelProvider(this).get(AppViewModel::class.java)
        appViewModel.loadApps()
        appViewModel.getAppList().observe(this, appsListObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing_screen)



        findViewById<Button>(R.id.reminderButton).setOnClickListener {
            onSendReminderClicked(it)
        }
        findViewById<Button>(R.id.alarmButton).setOnClickListener {
            onSecondButtonClicked(it)
        }

        // The network request runs on its own and is not awaited, so the observer may run before
        // or after the reply is saved.
        fetchAppsList()
        observeAppList()
    }


}
