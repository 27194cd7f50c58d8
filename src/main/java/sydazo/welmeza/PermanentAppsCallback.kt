package sydazo.welmeza

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.alarmManager.PrefsHelper

/**
 * Fills the caller's appsList and result. package_name is renamed to app_package, and the list is
 * saved as {"apps_list":[...]} under "app_list_server".
 */
class PermanentAppsCallback(
    private val appsList: JSONArray,
    private val result: JSONObject,
    private val activity: MainActivity
) : JSONObjectRequestListener {

    /**
     * Network errors are only logged, and the stored list keeps its previous value.
     */
    override fun onError(error: ANError) {
        Log.e("TAGvbb", "error")
    }

    override fun onResponse(response: JSONObject) {
        try {
            val status = response.getString("status")
            val message = response.getString("message")

            // Both the string status "200" and the message "Success" are required; any other
            // response is silently ignored.
            if (status == "200" && message == "Success") {
                val jsonArray = response.getJSONArray("All_apps")
                Log.e("TAGvbb", "Server List size ${jsonArray.length()}")
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val appName = jsonObject.getString("app_name")
                    val packageName = jsonObject.getString("package_name")

                    val appObject = JSONObject().apply {
                        put("app_name", jsonObject.getString("app_name"))
                        put("app_package", jsonObject.getString("package_name"))
                    }

                    appsList.put(appObject)
                    Log.e("TAGvbb", "app_name ${jsonObject.getString("app_name")}")
                    Log.e("TAGvbb", "package_name ${jsonObject.getString("package_name")}")

                }
                // The list is saved only after the loop completes. A JSON error on any entry skips
                // the save and leaves the previous prefs value.
                result.put("apps_list", appsList)
                PrefsHelper.putString(activity, "app_list_server", result.toString())
                // Runs only after the prefs write.
                activity.setupAppViewModel()
            }
        } catch (e: Exception) {
            val message = e.message!!
            Log.v("ExceptionDeviceInfo", message)
            Log.e("TAGvbb", "e.message!! ${e.message!!}")
        }

    }
}
