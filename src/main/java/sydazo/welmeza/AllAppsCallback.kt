package sydazo.welmeza

import app.apps.model.AllAppsResponse
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.gson.Gson
import org.json.JSONObject

class AllAppsCallback : JSONObjectRequestListener {
    override fun onError(error: ANError) {
    }

    override fun onResponse(response: JSONObject) {
        // Wraps the array under "All_apps" for Gson. A missing array appears as null in the JSON
        // text.
        val appsResponse = "{\"All_apps\":${response.optJSONArray("All_apps")}}"

        val allList: AllAppsResponse = Gson().fromJson(appsResponse, AllAppsResponse::class.java)
    }
}
