/*
 * Lists apps with their per-day block times and lets the parent edit one app's weekly schedule in
 * a dialog. onBindViewHolder turns the seven time fields of each AppInfo into a summary of days
 * and opens showAppDialog from the row's expand icon. In the dialog, each day's switch and the
 * set-for-all button go through submitSchedule. In demo mode it only shows a toast; otherwise it
 * posts a block or unblock JSON body to the backend. The hosting context must be a
 * ScreenTimeBlockedAppsActivity, because the time picker and the dialog's close buttons cast it to
 * that type.
 */
package sydazo.welmeza.adapters

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.welmeza.parentalvaluesparent.R
import com.shawnlin.numberpicker.NumberPicker

import com.akexorcist.snaptimepicker.SnapTimePickerDialog
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.squareup.picasso.Picasso

import org.json.JSONObject

import sydazo.welmeza.Activities.ScreenTimeBlockedAppsActivity
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.AppUtils2
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.AppInfo

/**
 * Binds rows of screen_time_blocked_apps_list_item. appList is only read by position and never
 * changed here, so whoever owns the list must notify the adapter after replacing its entries.
 */
class AppTimeAdapter(
    val context: Context,
    private val appList: ArrayList<AppInfo>
) : RecyclerView.Adapter<AppTimeAdapter.AppViewHolder>() {

    /**
     * Read in submitSchedule to decide whether demo mode suppresses every network call.
     */
    private val prefs = DataManager(context)
    /**
     * Shared toast helper. The success toast of a block request uses this instance rather than the
     * request method's local one.
     */
    val toaster = AppUtils(context)

    override fun getItemCount(): Int = appList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        // The seven time fields are read as days in a fixed order: label, installDate, notes,
        // usageTime, limit, startTime and endTime map to Monday through Sunday, both here and in
        // the dialog.
        val app = appList[position]

        // This icon URL is shown with the bundled app icon instead
        val requestBuilder = if (app.category != "https://media.site.example/Apps/wp-content/uploads/2021/03/Auto-call-recorder-huawei.png") {
            Picasso.with(context).load(app.category)
        } else {
            Picasso.with(context).load(R.drawable.aa_ic_app_icon)
        }

        // Whichever source was chosen, the bundled icon shows while loading and again if the load
        // fails.
        requestBuilder
            .placeholder(context.getDrawable(R.drawable.aa_ic_app_icon))
            .error(R.drawable.aa_ic_app_icon)
            .into(holder.icon)

        holder.title.text = app.appName

        // Builds a summary of blocked days, where "00:00" means no block for that day. For
        // example, label "08:30" and notes "10:00" with the rest "00:00" give "Mon Wed". If only
        // Tuesday is set the text is " Tue", with a leading space, since Mon is the only day added
        // without one.
        var daysText = ""
        if (app.label != "00:00") daysText += "Mon"
        if (app.installDate != "00:00") daysText += " Tue"
        if (app.notes != "00:00") daysText += " Wed"
        if (app.usageTime != "00:00") daysText += " Thu"
        if (app.limit != "00:00") daysText += " Fri"
        if (app.startTime != "00:00") daysText += " Sat"
        if (app.endTime != "00:00") daysText += " Sun"

        holder.time.text = daysText

        // Opens the editing dialog for this row's app, which takes its initial times and switch
        // states from that AppInfo.
        holder.expandIcon.setOnClickListener { showAppDialog(appList[position]) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        // Inflated with attachToRoot false, since RecyclerView attaches row views itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.screen_time_blocked_apps_list_item, parent, false)
        return AppViewHolder(view)
    }

    /**
     * Opens a snap time picker and writes the chosen hour and minute into txtView with h and m
     * suffixes. Nothing is sent to the backend here; the day's switch sends the text later.
     */
    fun showTimePicker(txtView: TextView) {
        val builder = SnapTimePickerDialog.Builder().apply {
            setTitle(R.string.timeDialogTitle)
            setPrefix(R.string.prefix)
            setSuffix(R.string.suffix)
            setThemeColor(R.color.select)
            setTitleColor(R.color.white)
        }

        val timePickerDialog = builder.build()
        timePickerDialog.setListener { hour, minute ->
            txtView.text = "${AppUtils.padTwoDigits(hour)}h ${AppUtils.padTwoDigits(minute)}m"
        }

        // The dialog needs a FragmentManager, so context must be a ScreenTimeBlockedAppsActivity;
        // any other context throws ClassCastException at this cast.
        timePickerDialog.show((context as ScreenTimeBlockedAppsActivity).supportFragmentManager, "SnapTimePickerDialog")
    }

    /**
     * Builds a non-cancelable dialog for one app's weekly schedule. Views time0 to time6 are
     * Monday to Sunday and time0RD to time6RD are their switches. They are typed View and cast to
     * TextView or SwitchCompat, so the layout must declare them as those widgets.
     */
    fun showAppDialog(app: AppInfo) {
        val dialog = Dialog(context)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.set_single_app_time_limit_dialog, null)

        val cross = view.findViewById<ImageView>(R.id.crossBtn)
        val hourPicker = view.findViewById<NumberPicker>(R.id.hour_picker)
        val minPicker = view.findViewById<NumberPicker>(R.id.minutes_picker)
        val setForAll = view.findViewById<Button>(R.id.setForAll)
        val done = view.findViewById<Button>(R.id.doneBtn)
        view.findViewById<TextView>(R.id.appNameTV).text = app.appName

        // Hold the hour and minute last picked in the number pickers; only the set-for-all button
        // reads them.
        var setForAllHour: String
        var setForAllMinute: String

        val appIcon = view.findViewById<ImageView>(R.id.appIcon)
        val time0: View = view.findViewById(R.id.time0)
        val time1: View = view.findViewById(R.id.time1)
        val time2: View = view.findViewById(R.id.time2)
        val time3: View = view.findViewById(R.id.time3)
        val time4: View = view.findViewById(R.id.time4)
        val time5: View = view.findViewById(R.id.time5)
        val time6: View = view.findViewById(R.id.time6)
        val imageView = view.findViewById<ImageView>(R.id.iconBlockApps)

        val time0RD: View = view.findViewById(R.id.time0RD)
        // Switches are turned on here, before any change listener is attached further down, so
        // showing the saved schedule sends no requests.
        if (app.label != "00:00") {
            (time0RD as SwitchCompat).isChecked = true
            (time0 as TextView).text = app.label
        }

        val time1RD: View = view.findViewById(R.id.time1RD)
        if (app.installDate != "00:00") {
            (time1RD as SwitchCompat).isChecked = true
            (time1 as TextView).text = app.installDate
        }

        val time2RD: View = view.findViewById(R.id.time2RD)
        if (app.notes != "00:00") {
            (time2RD as SwitchCompat).isChecked = true
            (time2 as TextView).text = app.notes
        }

        val time3RD: View = view.findViewById(R.id.time3RD)
        if (app.usageTime != "00:00") {
            (time3RD as SwitchCompat).isChecked = true
            (time3 as TextView).text = app.usageTime
        }

        val time4RD: View = view.findViewById(R.id.time4RD)
        if (app.limit != "00:00") {
            (time4RD as SwitchCompat).isChecked = true
            (time4 as TextView).text = app.limit
        }

        val time5RD: View = view.findViewById(R.id.time5RD)
        if (app.startTime != "00:00") {
            (time5RD as SwitchCompat).isChecked = true
            (time5 as TextView).text = app.startTime
        }

        val time6RD: View = view.findViewById(R.id.time6RD)
        if (app.endTime != "00:00") {
            (time6RD as SwitchCompat).isChecked = true
            (time6 as TextView).text = app.endTime
        }

        (time0 as TextView).text = app.label
        (time1 as TextView).text = app.installDate
        (time2 as TextView).text = app.notes
        (time3 as TextView).text = app.usageTime
        (time4 as TextView).text = app.limit
        (time5 as TextView).text = app.startTime
        (time6 as TextView).text = app.endTime

        // Both values start at "00" and change only on a picker value-change event. If neither
        // picker is moved, the time stays "00:00" and the button only shows the reminder toast.
        setForAllHour = "00"
        setForAllMinute = "00"

        hourPicker.setOnValueChangedListener { _, _, newVal ->
            setForAllHour = AppUtils.padTwoDigits(newVal)
        }
        minPicker.setOnValueChangedListener { _, _, newVal ->
            setForAllMinute = AppUtils.padTwoDigits(newVal)
        }

        // Applies the picked time to every day and blocks them all
        setForAll.setOnClickListener {
            // Joins the stored picker values as hour:minute; "00:00" counts as no time chosen.
            val time = "$setForAllHour:$setForAllMinute"

            if (time != "00:00") {
                // Each day's text shows formatTimeShort of the time, while submitSchedule below
                // gets the unformatted hour:minute string.
                time0.text = AppUtils2.formatTimeShort(time)
                time1.text = AppUtils2.formatTimeShort(time)
                time2.text = AppUtils2.formatTimeShort(time)
                time3.text = AppUtils2.formatTimeShort(time)
                time4.text = AppUtils2.formatTimeShort(time)
                time5.text = AppUtils2.formatTimeShort(time)
                time6.text = AppUtils2.formatTimeShort(time)

                (time0RD as SwitchCompat).isChecked = true
                (time1RD as SwitchCompat).isChecked = true
                (time2RD as SwitchCompat).isChecked = true
                (time3RD as SwitchCompat).isChecked = true
                (time4RD as SwitchCompat).isChecked = true
                (time5RD as SwitchCompat).isChecked = true
                (time6RD as SwitchCompat).isChecked = true

                // One block request carries the same time in all seven slots, including the first,
                // which is sent as Sunday. Checking switches that were off also fires their change
                // listeners, so each such day additionally sends its own block request using its
                // new text.
                submitSchedule(true, app.package_name, time, time, time, time, time, time, time)
            } else {
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            }
        }

        (time0RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time0.text.toString() == "00:00") {
                // A day whose text is still "00:00" has no time to block with, so the switch is
                // turned back off and the reminder shown. Setting isChecked here calls this
                // listener again with false.
                time0RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                // Turning the switch off sends "00:00" for this day. Every other slot is "", so
                // only this day is meant to change.
                val time = if (isChecked) time0.text.toString() else "00:00"
                // time0 is Monday, so its time goes in the monday slot. The first slot stays ""
                // because it carries Sunday.
                submitSchedule(isChecked, app.package_name, "", time, "", "", "", "", "")
            }
        }

        (time1RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time1.text.toString() == "00:00") {
                time1RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time1.text.toString() else "00:00"
                submitSchedule(isChecked, app.package_name, "", "", time, "", "", "", "")
            }
        }

        (time2RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time2.text.toString() == "00:00") {
                time2RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time2.text.toString() else "00:00"
                submitSchedule(isChecked, app.package_name, "", "", "", time, "", "", "")
            }
        }

        (time3RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time3.text.toString() == "00:00") {
                time3RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time3.text.toString() else "00:00"
                submitSchedule(isChecked, app.package_name, "", "", "", "", time, "", "")
            }
        }

        (time4RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time4.text.toString() == "00:00") {
                time4RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time4.text.toString() else "00:00"
                submitSchedule(isChecked, app.package_name, "", "", "", "", "", time, "")
            }
        }

        (time5RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time5.text.toString() == "00:00") {
                time5RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time5.text.toString() else "00:00"
                submitSchedule(isChecked, app.package_name, "", "", "", "", "", "", time)
            }
        }

        (time6RD as SwitchCompat).setOnCheckedChangeListener { _, isChecked ->
            if (time6.text.toString() == "00:00") {
                time6RD.isChecked = false
                toaster.showToast(context.getString(R.string.please_set_time_for_block))
            } else {
                val time = if (isChecked) time6.text.toString() else "00:00"
                // Sunday's time goes in the first parameter, which submitSchedule names setForAll
                // and the request body stores under "sunday".
                submitSchedule(isChecked, app.package_name, time, "", "", "", "", "", "")
            }
        }

        // Done and the cross behave the same way. Each closes the dialog and has the activity
        // reload its blocked apps so the list shows what was sent, which again needs context to be
        // a ScreenTimeBlockedAppsActivity.
        done.setOnClickListener {
            dialog.dismiss()
            (context as ScreenTimeBlockedAppsActivity).loadBlockedApps()
        }

        cross.setOnClickListener {
            dialog.dismiss()
            (context as ScreenTimeBlockedAppsActivity).loadBlockedApps()
        }

        // Every day only opens the picker; the day's switch sends the picked time.
        time0.setOnClickListener { showTimePicker(time0) }
        time1.setOnClickListener { showTimePicker(time1) }
        time2.setOnClickListener { showTimePicker(time2) }
        time3.setOnClickListener { showTimePicker(time3) }
        time4.setOnClickListener { showTimePicker(time4) }
        time5.setOnClickListener { showTimePicker(time5) }
        time6.setOnClickListener { showTimePicker(time6) }

        // Not cancelable, so back or an outside tap does not close the dialog; only the done and
        // cross buttons dismiss it and trigger the reload.
        dialog.setCancelable(false)
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Routes a schedule change. In demo mode only a toast is shown and nothing is sent; otherwise
     * blocked picks the block or unblock endpoint. Arguments pass through unchanged, with
     * setForAll holding Sunday's time.
     */
    private fun submitSchedule(
        blocked: Boolean,
        packageName: String,
        setForAll: String,
        monday: String,
        tuesday: String,
        wednesday: String,
        thursday: String,
        friday: String,
        saturday: String
    ) {
        if (prefs.isDemoMode) {
            toaster.showToast(context.getString(R.string.demo))
        } else {
            if (blocked) {
                postBlockRequest(packageName, setForAll, monday, tuesday, wednesday, thursday, friday, saturday)
            } else {
                postUnblockRequest(packageName, setForAll, monday, tuesday, wednesday, thursday, friday, saturday)
            }
        }
    }

    /**
     * Posts a block request with timely_status "1". Each day value goes through normalizeTime, and
     * setForAll is written under "sunday". The DataManager and AppUtils built here shadow the
     * adapter's fields inside this method.
     */
    private fun postBlockRequest(packageName: String, setForAll: String, monday: String, tuesday: String, wednesday: String, thursday: String, friday: String, saturday: String) {
        val prefs = DataManager(context)
        val toaster = AppUtils(context)
        val obj = JSONObject()

        try {
            // parent_id and child_device_id come from stored preferences. If a put throws, the
            // exception is dropped and the request still goes out with the keys added so far.
            obj.put("parent_id", prefs.parentId)
            obj.put("child_device_id", prefs.childDeviceId)
            obj.put("package_name", packageName)
            obj.put("timely_status", "1")
            obj.put("monday", AppUtils2.normalizeTime(monday))
            obj.put("tuesday", AppUtils2.normalizeTime(tuesday))
            obj.put("wednesday", AppUtils2.normalizeTime(wednesday))
            obj.put("thursday", AppUtils2.normalizeTime(thursday))
            obj.put("friday", AppUtils2.normalizeTime(friday))
            obj.put("saturday", AppUtils2.normalizeTime(saturday))
            obj.put("sunday", AppUtils2.normalizeTime(setForAll))
        } catch (_: Exception) {}

        // Sent asynchronously. Errors go to handleApiError, and any successful response shows the
        // success toast.
        AndroidNetworking.post("https://api.backend.example/services/Parent_child_apps/child_timely_blocked_app")
            .addJSONObjectBody(obj)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(error: ANError) {
                    toaster.handleApiError(error)
                }

                // Uses the adapter's toaster explicitly; the local toaster only handles errors.
                override fun onResponse(response: JSONObject) {
                    this@AppTimeAdapter.toaster.showToast(context.getString(R.string.successfully_blocked))
                }
            })
    }

    /**
     * Builds the same body as postBlockRequest, but with timely_status "0" and the unblock
     * endpoint. A switch turned off reaches here with "00:00" for its day and "" for the others.
     */
    private fun postUnblockRequest(packageName: String, setForAll: String, monday: String, tuesday: String, wednesday: String, thursday: String, friday: String, saturday: String) {
        val prefs = DataManager(context)
        val toaster = AppUtils(context)
        val obj = JSONObject()

        try {
            obj.put("parent_id", prefs.parentId)
            obj.put("child_device_id", prefs.childDeviceId)
            obj.put("package_name", packageName)
            obj.put("timely_status", "0")
            obj.put("monday", AppUtils2.normalizeTime(monday))
            obj.put("tuesday", AppUtils2.normalizeTime(tuesday))
            obj.put("wednesday", AppUtils2.normalizeTime(wednesday))
            obj.put("thursday", AppUtils2.normalizeTime(thursday))
            obj.put("friday", AppUtils2.normalizeTime(friday))
            obj.put("saturday", AppUtils2.normalizeTime(saturday))
            obj.put("sunday", AppUtils2.normalizeTime(setForAll))
        } catch (_: Exception) {}

        AndroidNetworking.post("https://api.backend.example/services/Parent_child_apps/child_timely_unblocked_app")
            .addJSONObjectBody(obj)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(error: ANError) {
                    toaster.handleApiError(error)
                }

                // A successful unblock shows no toast; only errors are reported.
                override fun onResponse(response: JSONObject) {}
            })
    }

    /**
     * Holds the four row views, whose ids must exist in screen_time_blocked_apps_list_item.
     */
    inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iconBlockApps)
        val title: TextView = itemView.findViewById(R.id.title)
        val time: TextView = itemView.findViewById(R.id.time)
        val expandIcon: ImageView = itemView.findViewById(R.id.expand)
    }
}
