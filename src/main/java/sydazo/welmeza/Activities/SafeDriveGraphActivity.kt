/*
 * Lets a parent view and change a child device's speed limit with a seek bar. On creation it posts
 * the parent and child ids to fetch the saved limit, then fills the limit text and the seek bar
 * from the reply. Every progress change redraws the thumb with the current value. A drag that
 * began with a touch opens a confirmation popup: yes posts the new limit and updates the text and
 * bar on a success reply, while no or a failed request puts the bar back to the number in the
 * limit text, which acts as the last saved value.
 */
package sydazo.welmeza.Activities

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.welmeza.parentalvaluesparent.R
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.SafeDriveLimit
import java.util.Locale

class SafeDriveGraphActivity : AppCompatActivity() {
    private lateinit var dataManager: DataManager
    /**
     * Set on touch-down and cleared only when the user confirms a new limit; while it is true,
     * each drag end opens the popup.
     */
    var userTouched = false
        private set
    /**
     * Filled from the fetch reply and parsed with toInt for the bar, so a non-numeric value throws
     * inside the handler after the text is already set, leaving the bar unmoved.
     */
    var allowedLimit = "0"
    /**
     * Inflated once and reused for every thumb bitmap; getThumbDrawable uses it with !!, so it
     * must be set before the first progress change.
     */
    var thumbView: View? = null
    /**
     * Kept so onDestroy can dismiss the fetch dialog if it is still showing.
     */
    private var loadingDialog: ProgressDialog? = null

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_drive_graph)
        dataManager = DataManager(this)
        val utils = AppUtils(this)
        // Without a network the limit is never fetched, so the text and bar keep their layout
        // defaults.
        if (utils.isNetworkAvailable()) {
            loadSpeedLimit()
        } else {
            utils.showToast(getString(R.string.no_internet_toast))
        }
        AppUtils.setPurpleStatusBar(this)

        findViewById<ImageView>(R.id.backButton).setOnClickListener { finish() }

        thumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false)

        findViewById<SeekBar>(R.id.speedSeekBar).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                seekBar.thumb = getThumbDrawable(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Setting progress from code does not reach this callback, so only a drag started
                // by a touch can open the popup.
                if (userTouched) openSpeedPopup(seekBar.progress)
            }
        })

        // Only a change started by the user's touch asks to confirm the new limit
        findViewById<SeekBar>(R.id.speedSeekBar).setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) userTouched = true
            // Passes the event on to the seek bar's own handling, so dragging still works after
            // the touch-down is recorded.
            view?.onTouchEvent(event) ?: true
        }
    }

    private fun loadSpeedLimit() {
        // Handed to the handler, which appends each entry whose exceed_limit is not "0".
        val safeDriveLimitList: ArrayList<SafeDriveLimit> = ArrayList()
        val progressDialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.loading_with_dots))
            setCancelable(false)
            show()
        }
        loadingDialog = progressDialog
        val request = JSONObject()
        // An exception while filling the body is caught and ignored, and the request is sent with
        // whatever fields were put.
        try {
            request.put("parent_id", dataManager.getParentId())
            request.put("child_device_id", dataManager.getChildDeviceId())
        } catch (e: Exception) {
            e.message
        }
        val res = AndroidNetworking.post("https://app.example/services/Parent_child_safedrive/get_safedrive_limit")
        res.addJSONObjectBody(request)
        res.setPriority(Priority.MEDIUM)
        res.build().getAsJSONObject(LimitResponseHandler(progressDialog, this, safeDriveLimitList))
    }

    /**
     * Holds the activity explicitly and checks isDestroyed before touching the dialog or views,
     * because the reply can arrive after the screen is closed.
     */
    private class LimitResponseHandler(
        private val progressDialog: ProgressDialog,
        private val activity: SafeDriveGraphActivity,
        private val safeDriveLimitList: ArrayList<SafeDriveLimit>
    ) : JSONObjectRequestListener {
        override fun onError(anError: ANError) {
            // A failed fetch only closes the dialog; the text and bar stay unchanged.
            if (activity.isDestroyed) return
            progressDialog.cancel()
        }

        override fun onResponse(response: JSONObject) {
            Log.v("str", response.toString())
            if (activity.isDestroyed) return
            progressDialog.cancel()
            try {
                val status = response.getString("status")
                val message = response.getString("message")
                // Assigned before the status is checked, so any reply carrying the field
                // overwrites it, even one that is not a success.
                activity.allowedLimit = response.getString("allowed_limit")
                // Both an exact "200" status and an exact "Success" message are required.
                if (status == "200" && message == "Success") {
                    val safeDriveLimit: JSONArray = response.getJSONArray("safedrive_limit")
                    if (safeDriveLimit.length() > 0) {
                        for (i in 0 until safeDriveLimit.length()) {
                            val detail: JSONObject = safeDriveLimit.getJSONObject(i)
                            val limit = SafeDriveLimit()
                            // For example, entries with exceed_limit "0", "12", "0" add a single
                            // item to the list.
                            if (detail.getString("exceed_limit") != "0") {
                                limit.setDate(detail.getString("date"))
                                limit.setExceedLimit(detail.getString("exceed_limit"))
                                limit.setId(detail.getString("_id"))
                                limit.setRev(detail.getString("_rev"))
                                safeDriveLimitList.add(limit)
                            }
                        }
                    }
                    activity.findViewById<TextView>(R.id.speedLimitText).text = activity.allowedLimit
                    // For example, an allowed_limit of "45" shows 45 and moves the bar to 45,
                    // which also redraws the thumb.
                    activity.findViewById<SeekBar>(R.id.speedSeekBar).progress = activity.allowedLimit.toInt()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun openSpeedPopup(userProgress: Int) {
        val alertDialog: AlertDialog
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.set_speed_popup, null)
        alertDialog = dialogBuilder.create()
        alertDialog.setView(dialogView)
        // For progress 55 this reads the speed_set_dialog string followed by " 55 mph?".
        dialogView.findViewById<TextView>(R.id.set_tv).text =
            getString(R.string.speed_set_dialog) + " " + userProgress + " mph?"
        dialogView.findViewById<RelativeLayout>(R.id.yes_rl).setOnClickListener {
            // Clearing the flag means the next popup needs a fresh touch-down first.
            userTouched = false
            alertDialog.cancel()
            sendSpeedLimit(userProgress)
        }
        dialogView.findViewById<RelativeLayout>(R.id.no_rl).setOnClickListener {
            alertDialog.cancel()
            // Declining restores the bar to the last value shown in the limit text.
            resetSeekBarToSaved()
        }
        // The transparent window lets only the inflated layout's own background show.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()
    }

    private fun sendSpeedLimit(speed: Int) {
        val request = JSONObject()
        try {
            request.put("parent_id", dataManager.getParentId())
            request.put("child_device_id", dataManager.getChildDeviceId())
            // The speed is sent as a string, matching the string read back from allowed_limit.
            request.put("allowed_limit", "" + speed)
        } catch (e: Exception) {
            e.message
        }
        val res = AndroidNetworking.post("https://app.example/services/Parent_child_safedrive/set_speed_limit")
        res.addJSONObjectBody(request)
        res.setPriority(Priority.MEDIUM)
        res.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                if (isDestroyed) return
                // A failed save puts the bar back to the saved value and tells the user.
                resetSeekBarToSaved()
                AppUtils(this@SafeDriveGraphActivity).showToast("Could not save the speed limit")
            }

            override fun onResponse(response: JSONObject) {
                Log.v("str", response.toString())
                try {
                    val status = response.getString("status")
                    val message = response.getString("message")
                    // This check is looser than the fetch's: it matches case-insensitively by
                    // contains, so "Limit updated successfully" counts.
                    if (status == "200" && message.lowercase(Locale.getDefault()).contains("success")) {
                        // The text becomes the new saved value that resetSeekBarToSaved reads.
                        findViewById<TextView>(R.id.speedLimitText).text = "" + speed
                        findViewById<SeekBar>(R.id.speedSeekBar).progress = speed
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    private fun resetSeekBarToSaved() {
        // If the text is not a whole number, for example before any fetch has succeeded, the bar
        // is left where it is.
        findViewById<TextView>(R.id.speedLimitText).text.toString().toIntOrNull()?.let {
            findViewById<SeekBar>(R.id.speedSeekBar).progress = it
        }
    }

    // Renders the thumb layout showing the current value into a drawable
    private fun getThumbDrawable(progress: Int): Drawable {
        val tv = thumbView!!.findViewById<TextView>(R.id.tvProgress)
        tv.text = "" + progress
        // Both specs 0 mean UNSPECIFIED, so the view takes its wrapped size; a zero measured size
        // would make createBitmap throw.
        thumbView!!.measure(0, 0)
        val bitmap = Bitmap.createBitmap(thumbView!!.measuredWidth, thumbView!!.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Layout must run after measure and before draw, or the view would draw with no bounds.
        thumbView!!.layout(0, 0, thumbView!!.measuredWidth, thumbView!!.measuredHeight)
        thumbView!!.draw(canvas)
        return BitmapDrawable(resources, bitmap)
    }
}
