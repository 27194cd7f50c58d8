/*
 * Posts nothing itself but handles the reply to an app-list request: it checks the status fields,
 * copies each listed app into the caller's array as a name/package pair, and saves the wrapped
 * result as a JSON string in preferences under "app_list_server". Failures only log.
 */
package sydazo.welmeza.Mock

import android.util.Log
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.alarmManager.PrefsHelper

/**
 * The array and object come from the caller and are changed in place, so reusing the same
 * instances for another response would append to the entries already there.
 */
class AppsResponseListener(

    val appsArray: JSONArray,
    val appsObject: JSONObject,
    val screen: testingScreen

) :
    JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {
        Log.v("str", response.toString())
        val status: String
        val message: String
        try {
            status = response.getString("status")
            message = response.getString("message")
            // Both fields are compared as exact strings, so a numeric 200 or "success" in lower
            // case skips the whole block with no log.
            if (status == "200" && message == "Success") {
                val _allApps = response.getJSONArray("All_apps")

                for (i in 0 until _allApps.length()) {
                    val allApps = _allApps.getJSONObject(i)
                    val appName = allApps.getString("app_name")
                    val pkgName = allApps.getString("package_name")
                    var appsObjects = JSONObject()
                    // The stored key is renamed from package_name to app_package; readers of
                    // "app_list_server" must use the new name.
                    appsObjects.put("app_name", allApps.getString("app_name"))
                    appsObjects.put("app_package", allApps.getString("package_name"))
                    appsArray.put(appsObjects)
                }
                appsObject.put("apps_list", appsArray)
                PrefsHelper.putString(screen, "app_list_server", appsObject.toString())
            }
        } catch (e: Exception) {
            Log.v("ExceptionDeviceInfo", e.message!!)
            Log.e("TAGvbb", "e.message!! " + e.message!!)
        }
    }

    override fun onError(error: ANError) {
        Log.e("TAGvbb", "error")
    }
}
