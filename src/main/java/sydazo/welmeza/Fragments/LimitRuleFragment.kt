/*
 * Lets a parent view, add and remove weekday screen-time limits for a child device through three
 * JSON POST calls, and shows today's usage against today's limit. onCreateView builds the helpers,
 * then loadScreenTime fetches the rule list and today's limit, which fill the adapter, the label
 * and the progress bar. The pickers and segmented group write the shared selectedDay and
 * selectedTime fields. The set button or a left swipe opens a yes/no dialog whose answer comes
 * back through onMessage with key "set_rule" or "delete_rule". onMessage then shows progressDialog
 * and calls save or remove, and a successful response from either reloads the list.
 */
package sydazo.welmeza.Fragments

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ca.antonious.materialdaypicker.MaterialDayPicker
import ca.antonious.materialdaypicker.SingleSelectionMode
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.welmeza.parentalvaluesparent.R
import com.welmeza.parentalvaluesparent.binding.RuleBindingBase
import com.rentaza.swipeablerv.SwipeLeftRightCallback
import app.viewmodel.MessageCallback
import java.util.Locale
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.AppUtils2
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.ScreenTimeAdapter
import sydazo.welmeza.model.StringBundle

/**
 * Receives the confirm dialog's answer through MessageCallback.onMessage, with the key given when
 * the dialog was opened.
 */
class LimitRuleFragment : Fragment(), MessageCallback {

    lateinit var binding : RuleBindingBase
    lateinit var adapter : ScreenTimeAdapter
    /**
     * Written by the segmented group, the day picker and a left swipe; the last writer wins, and
     * onMessage reads it when saving or removing.
     */
    var selectedDay : String= ""
    /**
     * Built by the hour and minute pickers as "HH : mm" with spaces around the colon, or copied
     * from a swiped row's set_time.
     */
    var selectedTime : String = ""
    /**
     * Filled only by a left swipe; together with couchRev it is what removeScreenTime sends as _id
     * and _rev.
     */
    var couchId : String = ""
    var couchRev : String = ""
    /**
     * Replaced each time a request starts; every response handler dismisses whichever dialog is
     * current.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Rows from the last successful load, in adapter order, so a swipe position indexes straight
     * into it.
     */
    private  var  screenTimeList =ArrayList<StringBundle>()
    private lateinit var myUtils: AppUtils
    /**
     * Today's limit as sent by the server; "", "null", "0" or "HH:mm" decide what
     * updateTodayProgress does.
     */
    private var  todaySetTime  : String= ""
    private lateinit var dataManager: DataManager

    /**
     * Shows a blocking dialog, posts the parent and child ids, rebuilds the list from
     * all_screen_time and then refreshes today's label and bar.
     */
    private fun loadScreenTime() {
        progressDialog = ProgressDialog.show(activity, "",
            getString(R.string.please_wait), true)
        // A new list per load, so rows from the previous load are not repeated.
        screenTimeList = ArrayList()
        val p = JSONObject()
        try {
            p.put("parent_id", dataManager.parentId)
            p.put("child_device_id", dataManager.childDeviceId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AndroidNetworking.post("https://admin.example/services/Parent_child_screentime/get_screen_time").addJSONObjectBody(p).setPriority(Priority.MEDIUM).build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    progressDialog.dismiss()
                    try {
                        val status = response.getString("status")
                        val message = response.getString("message")
                        // Only status "200" together with message "Success" is read as data; any
                        // other pair shows the new empty list.
                        if (status == "200" && message == "Success") {
                            val setArray = response.getJSONArray("all_screen_time")
                            // An empty array empties the list.
                            if (setArray.length() > 0) {
                                for (i in 0 until setArray.length()) {
                                    // Any entry missing day_name, set_time, _id or _rev throws,
                                    // which skips updateAdapter and everything after it in this
                                    // handler.
                                    val objTimeJsonObject = setArray.optJSONObject(i)
                                    val objTime = StringBundle()
                                    objTime.day_name = objTimeJsonObject.getString("day_name")
                                    objTime.set_time = objTimeJsonObject.getString("set_time")
                                    objTime.couch_id = objTimeJsonObject.getString("_id")
                                    objTime.couch_rev = objTimeJsonObject.getString("_rev")
                                    screenTimeList.add(objTime)
                                }
                            }
                            updateAdapter(screenTimeList)

                            // optString gives "" when the key is absent, which updateTodayProgress
                            // treats as no change.
                            todaySetTime = response.optString("today_set_time") // may be "null" or "HH:mm" or "0"

                            // "0" (no limit today) is shown as zero time, as updateTodayProgress shows it.
                            (findCachedView(R.id.name) as TextView).text = AppUtils2.formatTimeShort(if (todaySetTime == "0") "00:00" else todaySetTime)
                            (findCachedView(R.id.progress_bar) as ProgressBar).progress = 0
                            // The raw value is logged before updateTodayProgress parses it.
                            Log.e("Tag1234", "Today Time $todaySetTime")
                            updateTodayProgress()
                        } else {
                            updateAdapter(screenTimeList)
                            // fallback
                            (findCachedView(R.id.progress_bar) as ProgressBar).progress = 0
                        }
                    } catch (e: Exception) {
                        // The dialog was already dismissed above, so a malformed response leaves
                        // the screen as it was, with no message.
                        e.printStackTrace()
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onError(error: ANError) {
                    progressDialog.dismiss()
                    // getString and binding need the fragment still attached, as the answer can
                    // arrive after it has been removed.
                    if (!isAdded) return
                    binding.progressBar.progress = 0
                    binding.remainingText.text = getString(R.string.set_time)
                    screenTimeList.clear()
                    updateAdapter(screenTimeList)
                }
            })
    }

    /**
     * Whole hours then zero-padded minutes, e.g. 150 gives "2h 30m" and 65 gives "1h 05m".
     */
    private fun formatDuration(minutes: Int):String{
        val mins=Integer.toString(minutes % 60).let {
            if (it.length == 1) {
                "0$it"
            } else it
        }

        return "${minutes / 60}h $mins" +"m"
    }

    /**
     * Called from onMessage after it has shown progressDialog; a success response reloads the
     * list, which opens its own dialog.
     */
    private fun saveScreenTime(time: String, weekDay: String){
        val p = JSONObject()
        try {
            p.put("parent_id",  dataManager.parentId)
            p.put("child_device_id",  dataManager.childDeviceId)
            p.put("set_day", weekDay)
            p.put("set_time", time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AndroidNetworking.post("https://admin.example/services/Parent_child_screentime/screen_time").addJSONObjectBody(p)
            .setPriority(Priority.MEDIUM).build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    progressDialog.dismiss()
                    try {
                        val status = response.getString("status")
                        val message = response.getString("message")
                        // Any other status or message only closes the dialog, with nothing shown
                        // to the parent.
                        if ((status == "200")) {
                            if (message == "Success") {
                                loadScreenTime()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(anError: ANError) {
                    progressDialog.dismiss()
                    // Network and HTTP failures are reported through AppUtils.handleApiError.
                    myUtils.handleApiError(anError)
                }
            })

    }
    /**
     * Sends the swiped row's _id and _rev together with its day and time; like saveScreenTime, it
     * reloads on success.
     */
    private fun removeScreenTime(day: String,time: String, id: String, rev: String){
        val p = JSONObject()
        try {
            p.put("parent_id", dataManager.parentId)
            p.put("child_device_id", dataManager.childDeviceId)
            p.put("_id", id)
            p.put("_rev", rev)
            p.put("day", day)
            p.put("time", time)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AndroidNetworking.post("https://admin.example/services/Parent_child_screentime/remove_screen_time").addJSONObjectBody(p).setPriority(Priority.MEDIUM).build()
                    .getAsJSONObject(object : JSONObjectRequestListener {
                        override fun onResponse(response: JSONObject) {

                            progressDialog.dismiss()
                            try {
                                val status = response.getString("status")
                                val message = response.getString("message")
                                if((status == "200")){
                                    if(message == "Success"){
                                        loadScreenTime()
                                    }

                                }
                            } catch (e : Exception) {
                                e.printStackTrace()
                            }

                        }

                        override fun onError(error: ANError) {
                            progressDialog.dismiss()
                            myUtils.handleApiError(error)
                        }

                    })


    }

    /**
     * Hands the list to the adapter, then attaches a fresh layout manager and the adapter on every
     * call; requireContext needs the fragment attached.
     */
    private fun updateAdapter(timeList: ArrayList<StringBundle>){
        adapter.updateScreenTimes(timeList, requireContext())
        binding.timeList.layoutManager = LinearLayoutManager(requireContext())
        binding.timeList.adapter = adapter
    }
    private fun setupListeners(){
        binding.setRuleButton.setOnClickListener{
            // Both a day and a time must have been picked, or copied by an earlier swipe, before
            // the confirm dialog opens.
            if (selectedTime != "" && selectedDay != ""){
                Log.e("Tag2344", "Time $selectedTime")
                showSetConfirm(selectedTime, selectedDay)
            }else{
                myUtils.showToast(getString(R.string.please_select_day_and_time))
            }
        }
        binding.segmentedGroup.setTintColor(Color.DKGRAY)
        binding.segmentedGroup.setOnCheckedChangeListener{group, checkedId ->
            val checkedRadioButton = group.findViewById<TextView>(checkedId)?.text.toString()
            selectedDay = checkedRadioButton
            when(checkedId){
                R.id.btnSun -> selectedDay = "SUNDAY"
                R.id.btnMon -> selectedDay = "MONDAY"
                R.id.btnTue -> selectedDay = "TUESDAY"
                R.id.btnWed -> selectedDay = "WEDNESDAY"
                R.id.btnThu -> selectedDay = "THURSDAY"
                R.id.btnFri -> selectedDay = "FRIDAY"
                R.id.btnSat -> selectedDay = "SATURDAY"
            }

        }
        // A left swipe copies the row into the shared fields, because onMessage reads those
        // fields, not the arguments of showDeleteConfirm.
        binding.timeList.setListener(object :SwipeLeftRightCallback.Listener{
            override fun onSwipedLeft(position: Int) {
                couchId = screenTimeList[position].couch_id
                couchRev = screenTimeList[position].couch_rev
                selectedDay = screenTimeList[position].day_name
                selectedTime = screenTimeList[position].set_time
                showDeleteConfirm(screenTimeList[position].day_name,  screenTimeList[position].set_time, screenTimeList[position].couch_id, screenTimeList[position].couch_rev)
            }
            // Swiping right has no effect.
            override fun onSwipedRight(position: Int) {
            }
        })
        binding.backButton.setOnClickListener{
            requireActivity().finish()
        }
    }

    /**
     * Sets up single-day selection with Sunday first, a 24-hour time view, and hour and minute
     * pickers that rebuild selectedTime.
     */
    @SuppressLint("ResourceAsColor")
    private fun setupPickers() {
        // selection mode
        binding.dayPicker.setSelectionMode(SingleSelectionMode.create())
        binding.dayPicker.setSelectionMode(SingleSelectionMode.create())
        binding.dayPicker.locale = Locale.ENGLISH
        binding.dayPicker.setFirstDayOfWeek(MaterialDayPicker.Weekday.SUNDAY)

        // Writes a lowercase day name such as "monday", while the segmented group writes "MONDAY",
        // both into the same field.
        binding.dayPicker.setDaySelectionChangedListener { selectedDays ->
            if (0 <selectedDays.size){
                selectedDay = selectedDays[0].toString().lowercase()
            }
        }

        binding.timePicker.setIs24HourView(true)

        // Captured by both listeners so each keeps the other's last value; changing only the hour
        // yields "<hour> : 00".
        var setForAllHour = "00"
        var setForAllMinute = "00"

        // hour picker: only update hour here
        binding.hourPicker.setOnValueChangedListener { _, _, newVal ->
            setForAllHour = AppUtils.padTwoDigits(newVal)
            // build selectedTime from the picker values (HH : mm) as display
            selectedTime = "$setForAllHour : $setForAllMinute"
            Log.e("Tag2344" , "hourPicker $selectedTime")
        }

        // minute picker: update minutes only
        binding.minutePicker.setOnValueChangedListener { _, _, newVal ->
            setForAllMinute = AppUtils.padTwoDigits(newVal)
            selectedTime = "$setForAllHour : $setForAllMinute"
            Log.e("Tag2344" , "time $selectedTime")
        }
    }



    /**
     * Builds the confirm text from the formatted time and capitalised day, with a usage warning
     * added in front when it applies.
     */
    private fun showSetConfirm(time: String, day: String){
        if(context==null) return

        var message = getString(R.string.are_you_sure_you_want_to_set_screen_time) + "\n"+ AppUtils2.formatTimeCompact(time) + " " +getString(R.string.on)+" " +
                "${day.capitalize()}"

         // The match ignores case, so if this returns "Mon", both "MONDAY" and "monday" count as
         // today.
         val currentWeekday = myUtils.getCurrentWeekdayShort()

        // The warning is added only when usage has been recorded today and the chosen day is
        // today.
        if(dataManager.hasTodayUsage()){
            if(day.contains(currentWeekday, ignoreCase = true)){
                val todayStr =
                AppUtils.formatDuration(DataManager.todayUsageTime)
                message=
                    getString(R.string.today_screen_time_of_the_kis_device_is) +todayStr+
                    getString(R.string.time_limit_must_be_more_than_it)+message

            }
        }
        // The "set_rule" key routes a yes answer back to onMessage, which calls saveScreenTime.
        AppUtils2.showYesNoDialog(
            requireContext(),
            requireActivity(),
            message,
            "set_rule",
            this
        )
    }
    /**
     * The message shows only day and time; removal uses couchId and couchRev, which the swipe has
     * already stored.
     */
    private fun showDeleteConfirm(day: String, time: String, id: String, rev: String){
        AppUtils2.showYesNoDialog(requireContext(), requireActivity()
            , "${getString(R.string.are_you_sure_you_want_to_remove_screen_time)}" +"\n"+ AppUtils2.formatTimeCompact(time)+" "+ getString(R.string.on)+" " +
        "${day.capitalize()}", "delete_rule" , this)
    }

    @SuppressLint("SetTextI18n")
    private fun updateTodayProgress() {
        if (todaySetTime.isEmpty() || todaySetTime == "null") {
            // keep the current progress
            return
        }

        // handle if server returned "0"
        if (todaySetTime == "0") {
            // A zero limit gives an empty bar and "0h 0m".
            binding.progressBar.max = 0
            binding.progressBar.progress = 0
            binding.remainingText.text = "0h 0m"
            return
        }

        // parse server time "HH:mm" into minutes total
        val parts = todaySetTime.split(":")
        // Non-numeric parts throw NumberFormatException; when called from loadScreenTime's
        // handler, its catch absorbs it.
        val hh = parts[0].toInt()
        val mm = parts[1].toInt()
        val totalMinutes = hh * 60 + mm   // set_time in minutes (e.g. 150)

        // child's usage time today as "HH:mm"
      val usedHHmm =       myUtils.formatSecondsHms(DataManager.todayUsageTime)

        // Only the first two fields, hours and minutes, are used, so seconds are dropped.
        val getHorsMinute = usedHHmm.split(":")
        val horr = getHorsMinute[0].toInt()
        val mint = getHorsMinute[1].toInt()
        val usedMinutes = horr * 60 + mint

        // Both the max and the progress are in minutes, e.g. a "02:30" limit with 40 minutes used
        // gives max 150 and progress 40.
        binding.progressBar.max = totalMinutes   // max = server-set limit
        val remaining = totalMinutes - usedMinutes

        // When the limit is passed, the bar is shown full and no time is shown as left.
        if (remaining < 0) {
            // exceeded limit
            binding.progressBar.progress = totalMinutes
            // The bar is shown full and no time is left, since remaining is negative.
            binding.remainingText.text = "0m " + getString(R.string.left)
        } else {
            binding.progressBar.progress = usedMinutes
            // Above 60 minutes the label uses formatDuration, e.g. 110 gives "1h 50m left"; 60 or
            // less stays in minutes, e.g. "45m left".
            binding.remainingText.text = "${ if (remaining > 60) formatDuration((remaining))+" " else "$remaining"+ "m "}"+getString(R.string.left)
        }
    }



    /**
     * Keys other than "set_rule" and "delete_rule" are ignored.
     */
    override fun onMessage(key: String, msg: String) {
        if (key == "set_rule"){
            progressDialog = ProgressDialog.show(activity, "",
                getString(R.string.please_wait), true)
            // Uses the day and time as they stand when the parent confirms.
            saveScreenTime(selectedTime, selectedDay)
        }
        else if (key == "delete_rule"){
            progressDialog = ProgressDialog.show(activity, "",
                getString(R.string.please_wait), true)
            // Sends the values stored by the most recent left swipe.
            removeScreenTime(selectedDay,selectedTime, couchId, couchRev)
        }
    }

    /**
     * The helpers must exist before updateAdapter and loadScreenTime run, as both use adapter,
     * dataManager and myUtils.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_limit_rule_new, container, false)
        myUtils = AppUtils(requireContext())
        adapter = ScreenTimeAdapter()
        dataManager= DataManager(context)
        AppUtils.setWhiteStatusBar(requireActivity())
        // Shows an empty list at once, before the server answers.
        updateAdapter(screenTimeList)
        loadScreenTime()
        setupPickers()
        setupListeners()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view hierarchy, so they are dropped and looked
        // up again for the next one.
        viewCache.clear()
    }

    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Caches a view on its first successful lookup; when there is no view or no match it returns
     * null and stores nothing.
     */
    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }
    }

}
