/*
 * Listener for the all-calls status post: a successful reply is ignored, and any request error is
 * handed to the AppUtils passed in.
 */
package sydazo.welmeza.Fragments

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils

class CallStatusCallback(
    private val appUtils: AppUtils
) : JSONObjectRequestListener {
    // Nothing to do once the status has been posted
    override fun onResponse(response: JSONObject) { }
    override fun onError(anError: ANError) {
        appUtils.handleApiError(anError)
    }
}
