package sydazo.welmeza

import android.app.ProgressDialog
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject

/**
 * Dismisses the progress dialog before anything else on both paths. A network error closes the
 * whole task.
 */
class ChildInfoCallback(
    private val progressDialog: ProgressDialog,
    private val deviceIdFromIntent: String?,
    private val activity: MainActivity,
    private val modeTitle: String
) : JSONObjectRequestListener {

    override fun onError(error: ANError) {
        progressDialog.dismiss()
        activity.finishAffinity()
    }

    override fun onResponse(response: JSONObject) {
        progressDialog.dismiss()
        try {
            val array = response.getJSONArray("profile_info")
            var found = false

            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val currentId = obj.optString("child_device_id")

                // optString never returns null, so a null deviceIdFromIntent never matches any
                // entry.
                if (currentId == deviceIdFromIntent) {
                    found = true
                    activity.getSession()!!.apply {
                        setChildDeviceId(currentId)
                        setChildImage(obj.optString("child_image"))
                        setChildName(obj.optString("child_name") )
                        setDateOfBirth(obj.optString("date_of_birth"))
                        setAge(obj.optString("age"))
                        setSmsApp(obj.optString("sms_app"))
                    }
                    // the header's battery, as the device list passes it
                    activity.intent.putExtra("batteryStatus", obj.optString("child_battery_status"))
                    break
                }
            }

            // No matching child device closes the task.
            if (!found) {
                activity.finishAffinity()
            }

            // Navigates to the feature named by the notification title. payment_details may be
            // absent, in which case null is passed on.
            activity.utils!!.navigateToFeature(modeTitle, activity)

            val paymentDetails = response.optJSONObject("payment_details")
            activity.utils!!.applySubscriptionInfo(paymentDetails)

            MainActivity.refreshNavHeader(activity)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
