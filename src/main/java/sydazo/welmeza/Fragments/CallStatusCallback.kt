package sydazo.welmeza.Fragments

import i.c.d.a
import i.c.f.g_2
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils

/**
 * Used for posting the all-calls status. b leaves the response unread, and a hands the error to
 * AppUtils.handleApiError.
 */
class CallStatusCallback(
    private val appUtils: AppUtils
) : g_2 {
    // Nothing to do once the status has been posted
    override fun b(response: JSONObject) { }
    override fun a(anError: a) {
        appUtils.handleApiError(anError)
    }
}
