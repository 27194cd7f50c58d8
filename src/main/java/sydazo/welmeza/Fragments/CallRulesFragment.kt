/*
 * Lets the parent block or unblock all incoming and outgoing calls on the child device with one
 * switch, and keeps the server, a stored flag and the switch label in step. On creation the
 * fragment asks the server for the current status and sets the switch from the reply. On resume it
 * sets the switch from the stored value instead. A checked switch means calls are blocked, which
 * is posted as "0"; an unchecked switch means unblocked, posted as "1". The switchTouched flag
 * separates the user's taps from changes made in code, so only taps are posted.
 */
package sydazo.welmeza.Fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welmeza.parentalvaluesparent.R
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager

class CallRulesFragment : Fragment() {


    /**
     * Set on a finger-down on the switch and cleared once the resulting change is posted. While it
     * is false, checked changes only update the stored flag.
     */
    private var switchTouched = false
    /**
     * Label texts are read from resources in onCreateView, before any listener or request can use
     * them.
     */
    private var blockText: String = ""
    private var unblockText: String = ""
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_call_rules, container, false)


        blockText = getString(R.string.tap_to_block_incoming_and_outgoing_calls_automatically)
        unblockText = getString(R.string.tap_to_unblock_incoming_and_outgoing_calls_automatically)

        // The touch is still passed to the switch's own onTouchEvent, so the switch toggles as
        // usual and that result is returned. With no view, the event is reported as consumed.
        view.findViewById<SwitchCompat>(R.id.allCallsSwitch)
            .setOnTouchListener { v, event ->
                // Only changes made by the user's touch are posted to the server
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    switchTouched = true
                }
                v?.onTouchEvent(event) ?: true

            }

        view.findViewById<SwitchCompat>(R.id.allCallsSwitch)
            .setOnCheckedChangeListener { _, isChecked ->
                val userPrefs = DataManager(context)
                // This runs before the lock check, so the stored status follows the switch even
                // when call rules are locked or the change came from code. A checked switch stores
                // false and an unchecked one stores true.
                userPrefs.setAllCallsStatus(!isChecked)
                if (userPrefs.isCallRulesLocked()) {
                    return@setOnCheckedChangeListener
                } else {

                    // Changes made in code arrive here with the flag false and are not posted
                    // back, for example when fetchCallsStatus sets isChecked from the server.
                    // Example: the server says "0", so the switch becomes checked; this listener
                    // then stores false and returns without sending a request.
                    if (switchTouched) {

                        if (isChecked) {
                            userPrefs.setAllCallsStatus(false)
                            // The flag is cleared before posting, so a later change made in code
                            // is not taken for a tap.
                            switchTouched = false
                            postAllCallsStatus("0",requireContext())
                            requireView().findViewById<TextView>(R.id.callsStatusText).text =
                                blockText
                        } else {

                            switchTouched = false
                            postAllCallsStatus("1",requireContext())
                            userPrefs.setAllCallsStatus(true)
                            requireView().findViewById<TextView>(R.id.callsStatusText).text =
                                unblockText
                        }

                    }
                }
            }


        //set up banner ad
        val adRequest = AdRequest.Builder().build()


        // The ad request is made first. When ads are off, the view is then collapsed.
        view.findViewById<AdView>(R.id.adView).apply {
            loadAd(adRequest)
            if (!DataManager(view.context).isAdsEnabled()) {
                visibility = View.GONE
            }
        }

        fetchCallsStatus()

        return view
    }

    /**
     * Sends the new status with the stored parent id and child device id. The reply goes to
     * CallStatusCallback, which only reports errors, so the switch and stored flag keep the new
     * state even if the post fails.
     */
    private fun postAllCallsStatus(status: String, context: Context) {

        val userPrefs = DataManager(context)
        val utils = AppUtils(this.context)




        val code = "https://admin.backend.example/services/Parent_child_safedrive/post_safedrive_all_calls_status"
        val params = JSONObject().apply {
            // If a put throws, the error is logged and the request is still sent with the fields
            // added so far.
            try {
                put("parent_id", userPrefs.getParentId())
                put("child_device_id", userPrefs.getChildDeviceId())
                put("all_calls_status", status)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val response =AndroidNetworking.post(code)
            .addJSONObjectBody(params)
            .setPriority(Priority.MEDIUM)
            .build()

        response.getAsJSONObject(CallStatusCallback(utils))


    }

    /**
     * Reads the current status from the server and applies it to the switch, the stored flag and
     * the label.
     */
    private fun fetchCallsStatus() {
        val userPrefs = DataManager(context)




        val code = "https://admin.backend.example/services/Parent_child_safedrive/get_safedrive_calls_status"
        val params = JSONObject().apply {
            try {
                put("parent_id", userPrefs.getParentId())
                put("child_device_id", userPrefs.getChildDeviceId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val response =AndroidNetworking.post(code)
            .addJSONObjectBody(params)
            .setPriority(Priority.MEDIUM)
            .build()

        response.getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                try {
                    // getString throws when a key is absent, so a reply missing status, message or
                    // all_calls_status changes nothing. The catch also absorbs requireView
                    // throwing if the view was destroyed before the reply arrived.
                    val status = response.getString("status")
                    val message = response.getString("message")
                    val allCallsStatus = response.getString("all_calls_status")

                    // Only "0" counts as blocked; any other value is treated as unblocked. Setting
                    // isChecked here also fires the change listener, which stores the same flag
                    // value without posting.
                    if (allCallsStatus == "0") {
                        requireView().findViewById<SwitchCompat>(R.id.allCallsSwitch).isChecked = true
                        userPrefs.setAllCallsStatus(false)
                        requireView().findViewById<TextView>(R.id.callsStatusText).text =
                            blockText
                    } else {

                        requireView().findViewById<SwitchCompat>(R.id.allCallsSwitch).isChecked = false

                        userPrefs.setAllCallsStatus(true)
                        requireView().findViewById<TextView>(R.id.callsStatusText).text =
                            unblockText
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(anError: ANError) {
                AppUtils(context).handleApiError(anError)
            }

        })

    }

    override fun onResume() {
        super.onResume()

        val userPrefs = DataManager(context)

        // Uses DataManager's stored value rather than the server: true shows the switch unchecked
        // with the unblock text. Setting isChecked fires the change listener, which stores the
        // inverse of the new state but posts nothing.
        if (userPrefs.isAllCallsStatusSet()) {
            requireView().findViewById<SwitchCompat>(R.id.allCallsSwitch).isChecked = false
            requireView().findViewById<TextView>(R.id.callsStatusText).text =
                unblockText
        } else {
            requireView().findViewById<SwitchCompat>(R.id.allCallsSwitch).isChecked = true
            requireView().findViewById<TextView>(R.id.callsStatusText).text =
                blockText
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
