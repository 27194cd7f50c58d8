/*
 * Shows a form that creates or edits a reminder for a child device and posts it to a remote
 * service. onCreate reads the intent's "source" extra. The value "new" fills in the current date
 * and time and hides the details and options sections. Any other value loads the saved reminder's
 * fields, repeat days, tone and icon from the extras. The category list, pickers, note dialog,
 * voice input and days dialog report back through onClick, onItemClicked and onFlagsChanged, which
 * update reminderDate, reminderTime, repeatDays and the day flags. Saving validates the form,
 * posts a new or edited reminder as JSON, and on success reloads the history into
 * ReminderHistoryFragment's static views before closing.
 */
package sydazo.welmeza.Activities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welmeza.parentalvaluesparent.R
import com.pixelcan.inkpageindicator.InkPageIndicator
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.ANRequest
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import java.util.Calendar
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.Fragments.ReminderHistoryFragment
import sydazo.welmeza.Fragments.ReminderPagerFirstFragment
import sydazo.welmeza.Fragments.ReminderPagerFirstFragment2
import sydazo.welmeza.Fragments.ReminderPagerThirdFragment
import sydazo.welmeza.MainActivity
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.ReminderTypeAdapter
import sydazo.welmeza.alarmManager.PrefsHelper
import sydazo.welmeza.listeners.FlagListener
import sydazo.welmeza.listeners.ItemClickListener
import sydazo.welmeza.model.Preference
import sydazo.welmeza.model.ProfileRecord
import sydazo.welmeza.selectdays.SelectDaysDialog

/**
 * Acts as its own click listener for the form rows, as the ItemClickListener handed to
 * ReminderTypeAdapter, and as the FlagListener passed to SelectDaysDialog.
 */
class AddReminderActivity : AppCompatActivity(),View.OnClickListener,ItemClickListener, FlagListener {


    /**
     * Time sent to the service. onCreate sets it from the current time or the "rTime" extra, and
     * the time picker overwrites it with the raw hour and minute, e.g. "7:5".
     */
    private var reminderTime: String? = null
    /**
     * Date sent to the service. The date picker writes it as year-MM-dd with a two-digit month and
     * day, and turning the repeat switch off resets it to the current date.
     */
    private var reminderDate: String? = null
    /**
     * Category names from R.array.reminder_cat; setupCategoryList pairs each one with the icon at
     * the same index in iconResIds.
     */
    lateinit var catList : Array<String>
    /**
     * Rows shown by listAdapter. Each Preference holds a category name and, in its count field, a
     * drawable id that onItemClicked reads by position.
     */
    private var reminderItems = ArrayList<Preference>()
    /**
     * Icons by category index. Their order must match R.array.reminder_cat, and there must be at
     * least as many icons as categories, or setupCategoryList throws
     * ArrayIndexOutOfBoundsException.
     */
    private var iconResIds = intArrayOf(R.drawable.custom_icon,R.drawable.homework_icon,R.drawable.get_up_icon,
        R.drawable.exercise_icon,R.drawable.lunch_icon,
        R.drawable.call_icon,R.drawable.diner_icon,
        R.drawable.shoping_icon,R.drawable.credit_card_icon,
        R.drawable.todo_icon,R.drawable.take_medicine_icon,
        R.drawable.healthysleep_icon,R.drawable.christmas_icon,
        R.drawable.greeting_icon,R.drawable.birthday_icon,
        R.drawable.drink_water_icon)
    private lateinit var listAdapter: ReminderTypeAdapter
    /**
     * Assigned in onCreate before any other use; every other member dereferences it with !!.
     */
    var utils : AppUtils? = null
        private set
    /**
     * The note dialog, kept so showNoteDialog can refuse to open a second copy while one is still
     * showing.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Passed to startActivityForResult and matched in onActivityResult to recognise the speech
     * result.
     */
    private val SPEECH_REQUEST_CODE = 100
    /**
     * The "source" extra. "new" selects the create path in onCreate and onClick; any other value,
     * including null, selects the edit path.
     */
    private var source: String? = null
    /**
     * This field and the next two identify the reminder being edited. They are copied from the
     * extras and sent back by postEditReminder as reminder_id, _id and _rev, and they stay null on
     * the new path.
     */
    private var reminderId: String? = null
    private var couchId: String? = null
    private var couchRev: String? = null
    /**
     * Day names sent as repeat_days when the switch is on. The "repeat_days" extra fills it, as do
     * onFlagsChanged (Sun to Sat) and the day picker (localized short names).
     * refreshRepeatDaysText shows its contents.
     */
    private var repeatDays : ArrayList<String> = ArrayList()
    /**
     * The builder is created when the activity is constructed, with the activity as context;
     * setupDayPicker configures and builds it.
     */
    private val dayPickerController = com.github.informramiz.daypickerlibrary.views.DayPickerDialog.Builder(this)
    /**
     * Decides whether tapping the date row opens the days dialog or the date picker. The "repeat"
     * extra sets it, and so do user presses on the switch.
     */
    private var repeatEnabled : Boolean = false
    /**
     * This flag and the six after it are the initial checks passed to SelectDaysDialog. markDay
     * sets them, and onFlagsChanged clears all seven before marking the new choice.
     */
    private var sundaySelected: Boolean = false
    private var mondaySelected: Boolean = false
    private var tuesdaySelected: Boolean = false
    private var wednesdaySelected: Boolean = false
    private var thursdaySelected: Boolean = false
    private var fridaySelected: Boolean = false
    private var saturdaySelected: Boolean = false
    /**
     * Scratch list that onFlagsChanged rebuilds on every call, Sunday first, and then copies into
     * repeatDays.
     */
    private var selectedDays = ArrayList<String>()

    private lateinit var pagerAdapter: ReminderPagerAdapter
    /**
     * Supplies the parent and child device ids for every request, and the demo and ads flags.
     */
    private lateinit var userInfo : DataManager

    /**
     * Builds the form and then takes the new or the edit path from the intent extras. The category
     * list, day picker, demo notice and banner are set up after either path.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addreminder)
        userInfo = DataManager(this)
        utils = AppUtils(this)
        AppUtils.setWhiteStatusBar(this)
        nameEditText = findViewById(R.id.reminderTypeInput)
        iconImageView = findViewById(R.id.reminderIcon)
        // Three fixed pages, with the ink indicator bound to the same ViewPager.
        pagerAdapter = ReminderPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        findViewById<InkPageIndicator>(R.id.pageIndicator).setViewPager(findViewById<ViewPager>(R.id.viewPager))

        // All of these rows route to onClick, which dispatches on the view id.
        findViewById<RelativeLayout>(R.id.micLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.saveLayout).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.backLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.dateLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.timeLayout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.noteLayout).setOnClickListener(this)
        findViewById<TextView>(R.id.noteText).setOnClickListener(this)
        // Pans the window instead of resizing it when the keyboard opens over the form.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        // spinner
        // (its adapter is set before the edit path below selects the saved tone)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getTextArray(R.array.tone_array))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.toneSpinner).adapter = adapter

        // Throws NullPointerException if the activity was started without extras.
        val bundle = intent.extras!!
        bundle.let {
            source = it.getString("source")
            // New reminder: the stored date and time come from getCurrentDate and getCurrentTime,
            // while the date label uses the month-day-year form. Details and options stay hidden
            // until a category row reports "Data_Show".
            if (source == "new") {
                this.reminderDate = utils!!.getCurrentDate()
                this.reminderTime = utils!!.getCurrentTime()
                findViewById<TextView>(R.id.dateText).text = utils!!.getCurrentDateMdy()
                findViewById<TextView>(R.id.timeText).text = utils!!.getCurrentTime()
                findViewById<TextView>(R.id.titleText).setText(R.string.add_reminder)
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.optionsLayout).visibility = View.GONE
                findViewById<ImageView>(R.id.detailsIcon).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.optionsLayout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.detailsIcon).visibility = View.VISIBLE
                findViewById<TextView>(R.id.titleText).setText(R.string.edit_reminder)

                // retrieve values
                val rTime = it.getString("rTime")
                val rType = it.getString("rType")
                val rDesc = it.getString("rDesc")
                val rDate = it.getString("rDate")
                // Only "1" marks a repeating reminder; any other value, including a missing extra,
                // is treated as one-off.
                val rRepeat = it.getString("repeat")
                reminderId = it.getString("reminder_ID")
                couchId = it.getString("couchID")
                couchRev = it.getString("couchREV")
                val tone = it.getString("tone")
                if (rRepeat == "1") { //Enabling Repeat days
                    repeatEnabled = true;
                    findViewById<Switch>(R.id.repeatSwitch).isChecked = true
                    // A "repeat_days" list must be present whenever repeat is "1", or the !!
                    // throws. Each entry is passed to markDay so the days dialog opens with those
                    // days checked.
                    repeatDays = it.getStringArrayList("repeat_days")!!
                    for (day in repeatDays) {
                        Log.e("repeatDay", "Repeat Days $day")
                        markDay(day)
                    }
                    // On the repeat path the date label shows the joined day list instead of a
                    // date, e.g. "Mon, Wed".
                    refreshRepeatDaysText();
                } else {
                    // formatDateToMdy only changes the label; reminderDate below keeps the stored
                    // form.
                    findViewById<TextView>(R.id.dateText).text = utils!!.formatDateToMdy(rDate)
                }
                // The received values are kept as they are, so an edit that leaves date and time
                // alone posts them back unchanged.
                reminderTime = rTime
                reminderDate = rDate
                findViewById<TextView>(R.id.timeText).text = rTime
                findViewById<EditText>(R.id.reminderTypeInput).setText (rType)
                findViewById<TextView>(R.id.noteText).text = rDesc

                // set tone
                if(tone == "0") findViewById<Spinner>(R.id.toneSpinner).setSelection(0)
                else findViewById<Spinner>(R.id.toneSpinner).setSelection(1)

                // set  image icon
                val type = rType!!.lowercase(Locale.getDefault())
                // The icon comes from the first keyword found in the lower-cased type, so the
                // order decides overlaps. For example, "take a call" matches "call" before "take"
                // and gets the call icon, and "get lunch" gets the get-up icon.
                val resId = when {
                    type.contains("custom") -> R.drawable.custom_icon
                    type.contains("school") -> R.drawable.homework_icon
                    type.contains("get") -> R.drawable.get_up_icon
                    type.contains("exercise") -> R.drawable.exercise_icon
                    type.contains("lunch") -> R.drawable.lunch_icon
                    type.contains("call") -> R.drawable.call_icon
                    type.contains("dinner") -> R.drawable.diner_icon
                    type.contains("shopping") -> R.drawable.shoping_icon
                    type.contains("credit") -> R.drawable.credit_card_icon
                    type.contains("to-do") -> R.drawable.todo_icon
                    type.contains("take") -> R.drawable.take_medicine_icon
                    type.contains("healthy") -> R.drawable.healthysleep_icon
                    type.contains("christmas") -> R.drawable.christmas_icon
                    type.contains("greeting") -> R.drawable.greeting_icon
                    type.contains("birthday") -> R.drawable.birthday_icon
                    type.contains("drink") -> R.drawable.drink_water_icon
                    else -> null
                }
                // When no keyword matches, the icon keeps whatever the layout set.
                resId?.let { imageId ->
                    findViewById<ImageView>(R.id.reminderIcon).setBackgroundResource(imageId)
                }


            }
        }

        //Repeat Days Enable
        findViewById<Switch>(R.id.repeatSwitch).setOnCheckedChangeListener{ compoundButton, b ->
            if(compoundButton.isPressed) {
                // Runs only for presses by the user, as filtered by isPressed above. Turning
                // repeat on shows the select-days prompt and leaves repeatDays unchanged; turning
                // it off returns the label and reminderDate to today.
                if (b) {
                    findViewById<TextView>(R.id.dateLabel).setText(R.string.repeat_days)
                    findViewById<TextView>(R.id.dateText)
                        .setText(R.string.select_days)
                    repeatEnabled = true
                } else {
                    findViewById<TextView>(R.id.dateLabel).text = getString(R.string.date)
                    reminderDate = utils!!.getCurrentDate()
                    findViewById<TextView>(R.id.dateText).text = utils!!.getCurrentDateMdy()
                    repeatEnabled = false
                }
            }
        }


        setupDayPicker();
        // Creates listAdapter, which onItemClicked later notifies.
        setupCategoryList()

        // In demo mode a one-time explanation is shown, and onClick also blocks saving.
        if (userInfo.isDemoMode()) {
            utils!!.showDemoMessageOnce(getString(R.string.set_reminder), resources.getString(R.string.set_reminder_demo))
        }

        // Load banner ad
        val adRequest = AdRequest.Builder().build()
        // The banner is always requested and is only hidden afterwards when ads are disabled for
        // this user.
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
        if (!userInfo.isAdsEnabled()) {
            adView.visibility = View.GONE
        }
    }

    /**
     * Fixed three-page adapter. The non-null assertion on fm throws if no FragmentManager is
     * passed.
     */
    class ReminderPagerAdapter(fm: FragmentManager?) :
            FragmentPagerAdapter(fm!!) {
        override fun getCount(): Int {
            return 3
        }

        /**
         * Positions 0 to 2 map to their own fragment; any other position falls back to the first
         * page.
         */
        override fun getItem( position: Int): Fragment {
            return when (position){
                0 -> ReminderPagerFirstFragment.newInstance(0, "Page # 1")
                1 -> ReminderPagerFirstFragment2.newInstance(1, "Page # 2")
                2 -> ReminderPagerThirdFragment.newInstance(2, "Page # 3")

                else -> {ReminderPagerFirstFragment.newInstance(0, "Page # 1")}
            }
        }

        /**
         * Titles are zero-based, e.g. position 0 gives "Page 0", while the fragments receive "Page
         * # 1" to "Page # 3".
         */
        override fun getPageTitle(position: Int): CharSequence {
            return "Page $position"
        }
    }


    /**
     * Opens on today's date with earlier days disabled (minDate). A selection stores a padded
     * year-month-day value in reminderDate and shows an unpadded month-day-year label.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
                this,
                R.style.datepickerDialogTheme,
                DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                    reminderDate = String.format("%d-%02d-%02d", selectedYear, selectedMonth + 1, selectedDay)
                    // DatePicker months are zero-based, hence the +1. For example, selectedMonth 2
                    // and day 9 give "03-09" in the stored value and "3-9" in the label, each with
                    // the year.
                    findViewById<TextView>(R.id.dateText).text = "${(selectedMonth + 1)}-$selectedDay-$selectedYear"
                },
                year,
                month,
                day
        )

        // Disable past dates
        datePickerDialog.datePicker.minDate = calendar.timeInMillis

        datePickerDialog.show()
    }
    /**
     * Edits the note in a popup seeded with the current note text. OK copies the text back to
     * noteText, while Cancel leaves it as it was; both clear the required-field error.
     */
    private fun showNoteDialog() {
        if (alertDialog != null && alertDialog!!.isShowing) {
            return
        }
        val dialogView = LayoutInflater.from(this).inflate(R.layout.edit_note_popup, null)
        val builder = AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
        builder.setView(dialogView)
        val editText = dialogView.findViewById<EditText>(R.id.editTextDialogUserInput)

        alertDialog = builder.create()
        alertDialog!!.show()
        // Taps outside the popup are ignored, so OK and Cancel are the ways to close it.
        alertDialog!!.setCanceledOnTouchOutside(false)
        editText.setText(findViewById<TextView>(R.id.noteText).text)
        val btnOk = dialogView.findViewById<RelativeLayout>(R.id.ok_rl)
        btnOk.setOnClickListener { v ->
            findViewById<TextView>(R.id.noteText).text = editText.text
            // Hides the keyboard through the button's window token before the dialog closes, then
            // again through AppUtils for the activity.
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
            alertDialog!!.cancel()
            AppUtils.hideKeyboard(this)
            findViewById<TextView>(R.id.noteText).error = null
        }

        val btnCancel = dialogView.findViewById<RelativeLayout>(R.id.cancel_rl)
        btnCancel.setOnClickListener {
            alertDialog!!.cancel()
            AppUtils.hideKeyboard(this)
            findViewById<TextView>(R.id.noteText).error = null
        }
    }
    /**
     * Asks the system recogniser for free-form speech in the device language. The result arrives
     * in onActivityResult under SPEECH_REQUEST_CODE, and devices with no recogniser get a toast
     * instead.
     */
    private fun startVoiceInput() {
        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toLanguageTag())
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
        try {
            startActivityForResult(intent, SPEECH_REQUEST_CODE)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(applicationContext, getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 24-hour picker that opens at the current time.
     */
    private fun showTimePicker() {
        val calendar = Calendar.getInstance()
        val hourOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(
                this,
                R.style.datepickerDialogTheme,
                TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute ->
                    reminderTime = "$hourOfDay:$minute"
                    // The label is built from AppUtils.padTwoDigits for each part, while
                    // reminderTime above keeps the raw numbers.
                    val hourStr = AppUtils.padTwoDigits(hourOfDay)
                    val minuteStr = AppUtils.padTwoDigits(minute)
                    findViewById<TextView>(R.id.timeText).text = "$hourStr:$minuteStr"
                },
                hourOfDay,
                minute,
                true
        )
        timePickerDialog.show()
    }

    /**
     * Checks the type first and then the note, and flags only the first one that is empty. The
     * reminder is posted only when isNetworkAvailable returns true.
     */
    private fun submitEdit() {
        val type = findViewById<EditText>(R.id.reminderTypeInput)
        if (type.text.toString() == "") {
            findViewById<EditText>(R.id.reminderTypeInput).error = getString(R.string.this_field_is_required)
        } else {
            val desc = findViewById<TextView>(R.id.noteText)
            if (desc.text.toString() == "") {
                findViewById<TextView>(R.id.noteText).error = getString(R.string.this_field_is_required)
                utils!!.showToast(getString(R.string.please_enter_description))
                AppUtils.hideKeyboard(this)
            } else {
                val reminderName = findViewById<EditText>(R.id.reminderTypeInput).text.toString()
                val reminderDesc = findViewById<TextView>(R.id.noteText).text.toString()
                // The spinner's label is passed on, and postEditReminder turns it into a ringtone
                // flag.
                val tone = findViewById<Spinner>(R.id.toneSpinner).selectedItem.toString()

                if (utils!!.isNetworkAvailable()) {
                    postEditReminder(reminderId, reminderName, reminderDesc, reminderTime, reminderDate, tone)
                }
            }
        }
    }

    /**
     * Checks the type, then the note, then, with repeat on, that at least one day is chosen. Only
     * after all three pass is the form posted.
     */
    private fun submitNew() {
        val type = findViewById<EditText>(R.id.reminderTypeInput)
        if (type.text.toString() == "") {
            findViewById<EditText>(R.id.reminderTypeInput).error = getString(R.string.this_field_is_required)
        } else {
            val desc = findViewById<TextView>(R.id.noteText)
            if (desc.text.toString() == "") {
                findViewById<TextView>(R.id.noteText).error = getString(R.string.this_field_is_required)
                utils!!.showToast(getString(R.string.please_enter_description))
                AppUtils.hideKeyboard(this)
            } else {
                val repeat = findViewById<Switch>(R.id.repeatSwitch)
                // A repeating reminder with an empty day list is refused with a toast, e.g. when
                // the switch is on but no days were ever picked.
                if (repeat.isChecked) {
                    if (repeatDays.size == 0) {
                        utils!!.showToast(getString(R.string.please_add_alarm_repeat_days))
                        return
                    }
                }
                val tone = findViewById<Spinner>(R.id.toneSpinner).selectedItem.toString()
                val reminderName = findViewById<EditText>(R.id.reminderTypeInput).text.toString()
                val reminderDesc = findViewById<TextView>(R.id.noteText).text.toString()

                postNewReminder(reminderName,reminderDesc, reminderTime, reminderDate,tone)
            }
        }
    }

    /**
     * Builds the JSON body from the arguments, the ids in userInfo, and the switch and tone state,
     * then posts it. Success sets the "main_fragment" preference to false and reloads the history.
     * Failure goes to handleApiError and leaves this screen open.
     */
    private fun postNewReminder(name: String?, description: String?, time: String?, date: String?,tone : String) {
        val jsonBody = JSONObject()
        val jRepeatDays = JSONArray()
        try {
            jsonBody.put("parent_id", userInfo.getParentId())
            jsonBody.put("child_device_id", userInfo.getChildDeviceId())
            // The type text goes out as reminder_type and the note as reminder_name;
            // loadReminderHistory reads them back under the same keys.
            jsonBody.put("reminder_type", name)
            jsonBody.put("reminder_name", description)
            jsonBody.put("reminder_time", time)
            jsonBody.put("reminder_date", date)


            val repeat = findViewById<Switch>(R.id.repeatSwitch)
            // Repeating reminders send "1" with the day list. One-off reminders send "0" with a
            // one-element array holding an empty string, i.e. [""].
            if (repeat.isChecked) {
                jsonBody.put("repeat", "1")
                jsonBody.put("repeat_days", JSONArray(repeatDays))
            } else {
                jsonBody.put("repeat", "0")
                jRepeatDays.put("")
                jsonBody.put("repeat_days", jRepeatDays)

            }
            // Any tone label that contains "pv", in any case, sends ringtone "1"; every other
            // label sends "0".
            if (tone.lowercase(Locale.getDefault())
                            .contains("pv")
            ) {
                jsonBody.put("reminder_ringtone", "1")
            } else {
                jsonBody.put("reminder_ringtone", "0")
            }
            Log.e("Reminder", "Body Response  $jsonBody")
        } catch (e: Exception) {
            // If a put fails, the error is only printed, and the request below still goes out with
            // the fields added so far.
            e.printStackTrace()
        }
        // The request runs asynchronously; the listener callbacks run after this method has
        // returned.
        val request: ANRequest.PostRequestBuilder = AndroidNetworking.post("https://admin.service.example/services/Parent_child_reminder/reminder")
        request.addJSONObjectBody(jsonBody)
        request.setPriority(Priority.MEDIUM)
        request.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(error: ANError) {
                utils!!.handleApiError(error)
            }

            override fun onResponse(response: JSONObject) {
                PrefsHelper.putBoolean(this@AddReminderActivity, "main_fragment", false)
                loadReminderHistory()
            }
        })
    }

    /**
     * Pairs category i with iconResIds[i] in a Preference, stores the drawable id in count, and
     * attaches the list to the RecyclerView.
     */
    private fun setupCategoryList() {
        listAdapter = ReminderTypeAdapter(this, this, this)
        reminderItems = ArrayList<Preference>()

        catList = resources.getStringArray(R.array.reminder_cat)

        for (i in 0 until catList.size) {
            val record = Preference()
            record.name = catList[i]
            record.count = iconResIds[i]
            reminderItems.add(record)
        }
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        listAdapter.setItems(reminderItems)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = listAdapter
    }

    /**
     * Maps the picker's seven booleans (index 0 Sunday to 6 Saturday) to localized short names in
     * repeatDays and picks a label. All seven give every_day, only 0 and 6 give every_weekend,
     * only 1 to 5 give every_weekday, and anything else shows the joined list.
     */
    private fun setupDayPicker() {
        dayPickerController.setMultiSelectionAllowed(true)
        dayPickerController.setOnDaysSelectedListener { view, calendarDays ->
            repeatDays.clear()
            if (calendarDays[0]) {
                repeatDays.add(getString(R.string.sun_small))
            }
            if (calendarDays[1]) {
                repeatDays.add(getString(R.string.mon_small))
            }
            if (calendarDays[2]) {
                repeatDays.add(getString(R.string.tue_small))
            }
            if (calendarDays[3]) {
                repeatDays.add(getString(R.string.wed_small))
            }
            if (calendarDays[4]) {
                repeatDays.add(getString(R.string.thu_small))
            }
            if (calendarDays[5]) {
                repeatDays.add(getString(R.string.fri_small))
            }
            if (calendarDays[6]) {
                repeatDays.add(getString(R.string.sat_small))
            }
            
            // A summary label replaces the joined list, but repeatDays still holds every chosen
            // name. For example, Sunday and Saturday alone show every_weekend while both names are
            // still posted.
            if (repeatDays.size == 7)
                findViewById<TextView>(R.id.dateText).setText(
                        R.string.every_day)
            else if (calendarDays[0] && calendarDays[6] && !calendarDays[1] && !calendarDays[2] && !calendarDays[3] && !calendarDays[4] && !calendarDays[5])
                findViewById<TextView>(R.id.dateText).setText(
                        R.string.every_weekend)
            else if (!calendarDays[0] && !calendarDays[6] && calendarDays[1] && calendarDays[2] && calendarDays[3] && calendarDays[4] && calendarDays[5])
                findViewById<TextView>(R.id.dateText).setText(
                        R.string.every_weekday)
            else
            refreshRepeatDaysText()
            Log.e("dayPicker", "Day : $dayPickerController")
            // Feeds the selection back so the picker reopens with the same days.
            dayPickerController.setSelectedDays(calendarDays)
        }
        dayPickerController.build()
    }

    /**
     * Joins repeatDays with ", " and trims the last separator, e.g. [Mon, Wed] becomes "Mon, Wed";
     * an empty list leaves the label blank.
     */
    private fun refreshRepeatDaysText() {
        
        val sb = StringBuilder()
        for (day in repeatDays) {
            sb.append(day).append(", ")
        }
        // Drop the trailing separator, if any
        if (sb.length >= 2) {
            sb.replace(sb.length - 2, sb.length, "")
        }
        findViewById<TextView>(R.id.dateText).text = sb.toString()
    }

    /**
     * Rebuilds repeatDays in Sunday-first order (e.g. monday and friday give [Mon, Fri]) and
     * refreshes the label. It then clears and re-marks the day flags so the next dialog opens with
     * this selection.
     */
    override fun onFlagsChanged(key : String,flag: Boolean, monday: Boolean, tuesday: Boolean, wednesday: Boolean, thursday: Boolean, friday: Boolean, saturday: Boolean,sunday: Boolean) {
        Log.e("CustomDialog", "key : $key")
        selectedDays.clear()
        Log.e("daysArray", "days 1: $monday")
        Log.e("daysArray", "days 2: $tuesday")
        Log.e("daysArray", "days 3: $wednesday")
        Log.e("daysArray", "days 4: $thursday")
        Log.e("daysArray", "days 5: $friday")
        Log.e("daysArray", "days 6: $saturday")
        Log.e("daysArray", "days 7: $sunday")

        // English abbreviations, which markDay compares exactly, so these marks are recognised.
        if(sunday) selectedDays.add("Sun")
        if(monday) selectedDays.add("Mon")
        if(tuesday) selectedDays.add("Tue")
        if(wednesday) selectedDays.add("Wed")
        if(thursday) selectedDays.add("Thu")
        if(friday) selectedDays.add("Fri")
        if(saturday) selectedDays.add("Sat")
        repeatDays.clear()
        repeatDays.addAll(selectedDays)
        refreshRepeatDaysText()

        // Every flag is cleared first so that days unticked in the dialog do not stay checked.
        sundaySelected = false; mondaySelected = false; tuesdaySelected = false; wednesdaySelected = false; thursdaySelected = false; fridaySelected = false; saturdaySelected = false
        for (element in selectedDays) {
            Log.e("daysArray", "daysArray : $element")
            markDay(element)
        }

    }

    /**
     * Sends the same body as postNewReminder plus reminder_id, _id and _rev, posted to the edit
     * endpoint. The response is logged and then handled as on the new path.
     */
    private fun postEditReminder(
        id: String?,
        name: String?,
        description: String?,
        time: String?,
        date: String?,
        tone: String
    ) {
        val jsonBody = JSONObject()
        val jRepeatDays = JSONArray()
        try {
            jsonBody.put("parent_id", userInfo.getParentId())
            jsonBody.put("child_device_id", userInfo.getChildDeviceId())
            jsonBody.put("reminder_type", name)
            jsonBody.put("reminder_name", description)
            jsonBody.put("reminder_time", time)
            jsonBody.put("reminder_date", date)
            // These three keys identify the stored record; on the edit path they come straight
            // from the intent extras.
            jsonBody.put("reminder_id", id)
            jsonBody.put("_id", couchId)
            jsonBody.put("_rev", couchRev)

            val repeat = findViewById<Switch>(R.id.repeatSwitch)
            if (repeat.isChecked) {
                jsonBody.put("repeat", "1")
                // As on the new path, the days come from repeatDays (intent extras or the days dialog).
                jsonBody.put("repeat_days", JSONArray(repeatDays))
            } else {
                jsonBody.put("repeat", "0")
                jRepeatDays.put("")
                jsonBody.put("repeat_days", jRepeatDays)

            }
            if (tone.lowercase(Locale.getDefault())
                    .contains("pv")
            ) {
                jsonBody.put("reminder_ringtone", "1")
            } else {
                jsonBody.put("reminder_ringtone", "0")
            }
            Log.e("Reminder", "Body Response  $jsonBody")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request: ANRequest.PostRequestBuilder = AndroidNetworking.post("https://admin.service.example/services/Parent_child_reminder/edit_reminder")
        request.addJSONObjectBody(jsonBody)
        request.setPriority(Priority.MEDIUM)
        request.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(error: ANError) {
                utils!!.handleApiError(error)
            }

            override fun onResponse(response: JSONObject) {
                Log.e("Reminder", "Body Response  $response")
                PrefsHelper.putBoolean(this@AddReminderActivity, "main_fragment", false)
                loadReminderHistory()
            }
        })
    }
    /**
     * Matches only the exact English abbreviations "Mon" to "Sun"; any other string is ignored.
     * Flags are only ever set here, never cleared; onFlagsChanged clears them before marking again.
     */
    private fun markDay(day: String) {
        if (day == "Mon") {
            mondaySelected = true
        }
        if (day == "Tue") {
            tuesdaySelected = true
        }
        if (day == "Wed") {
            wednesdaySelected = true
        }
        if (day == "Thu") {
            thursdaySelected = true
        }
        if (day == "Fri") {
            fridaySelected = true
        }
        if (day == "Sat") {
            saturdaySelected = true
        }
        if (day == "Sun") {
            sundaySelected = true
        }
    }
    /**
     * Replaces ReminderHistoryFragment.reminders with a fresh list, fills it from the server
     * reply, and updates that fragment's static views and the main title. Both outcomes end by
     * finishing this activity, so it closes even when the history cannot be loaded.
     */
    private fun loadReminderHistory() {
        val jsonBody = JSONObject()
        // Replaced before the request, so a failed or empty reply leaves the list empty rather
        // than holding earlier entries.
        ReminderHistoryFragment.reminders = ArrayList()
        try {
            jsonBody.put("parent_id", userInfo.getParentId())
            jsonBody.put("child_device_id", userInfo.getChildDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request: ANRequest.PostRequestBuilder = AndroidNetworking.post("https://admin.service.example/services/Parent_child_reminder/reminder_history")
        request.addJSONObjectBody(jsonBody)
        request.setPriority(Priority.MEDIUM)
        request.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(error: ANError) {
                // On error the history shows its empty state and the set-reminder title.
                ReminderHistoryFragment.emptyLayout.visibility = View.VISIBLE
                ReminderHistoryFragment.recyclerView.visibility = View.GONE
                MainActivity.titleView?.text = getString(R.string.set_reminder)
                finish()
            }

            override fun onResponse(response: JSONObject) {
                try {
                    // A missing reminder_history array, or a missing required field in any entry,
                    // throws into the catch below. Records parsed before that point are kept.
                    val users = response.getJSONArray("reminder_history")
                    if (users.length() > 0) {
                        for (i in 0 until users.length()) {
                            val jsonObject = users.getJSONObject(i)
                            // The ProfileRecord setters hold the fields as follows: name holds
                            // reminder_name, phone the date, email the time, ownerId the type,
                            // street the id, city the ringtone, key and value the _id and _rev,
                            // postalCode the repeat flag, and tags the days.
                            val record = ProfileRecord()
                            record.setName(jsonObject.getString("reminder_name"))
                            record.setPhone(jsonObject.getString("reminder_date"))
                            record.setEmail(jsonObject.getString("reminder_time"))
                            record.setOwnerId(jsonObject.getString("reminder_type"))
                            record.setStreet(jsonObject.getString("reminder_id"))
                            record.setCity(jsonObject.getString("reminder_ringtone"))
                            record.setKey(jsonObject.getString("_id"))
                            record.setValue(jsonObject.getString("_rev"))
                            // repeat and repeat_days are optional: a missing repeat becomes an
                            // empty string, and missing days become an empty list.
                            record.setPostalCode(jsonObject.optString("repeat"))
                            val days = jsonObject.optJSONArray("repeat_days") ?: JSONArray()
                            val daysList = ArrayList<String>()
                            for (j in 0 until days.length()) {
                                daysList.add(days.optString(j))
                            }
                            record.setTags(daysList)
                            ReminderHistoryFragment.reminders.add(record)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With at least one record, the list and the history title are shown; otherwise
                // the empty view and the set-reminder title are shown.
                if (ReminderHistoryFragment.reminders.size > 0) {
                    ReminderHistoryFragment.emptyLayout.visibility = View.GONE
                    ReminderHistoryFragment.recyclerView.visibility =
                            View.VISIBLE
                    ReminderHistoryFragment.reminderAdapter.setReminders(ReminderHistoryFragment.reminders)
                    ReminderHistoryFragment.recyclerView.adapter =
                            ReminderHistoryFragment.reminderAdapter
                    MainActivity.titleView?.text = getString(R.string.reminder_history)
                } else {
                    ReminderHistoryFragment.emptyLayout.visibility = View.VISIBLE
                    ReminderHistoryFragment.recyclerView.visibility =
                            View.GONE
                    MainActivity.titleView?.text = getString(R.string.set_reminder)
                }
                finish()
            }
        })
    }
    /**
     * Static references to this activity's views, reassigned each time onCreate runs.
     */
    companion object {
        /**
         * The type input and the icon, assigned in onCreate; the category pages (CategoryAdapter)
         * write the picked category into them.
         */
        lateinit var nameEditText : EditText
        lateinit var iconImageView : ImageView

    }

    /**
     * Makes the row at position the only enabled item; position must be a valid index in
     * reminderItems. It changes only the model, and onItemClicked calls notifyDataSetChanged
     * afterwards.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectItem(position: Int) {
        Log.e("Tag135","position : $position")
        for(item in reminderItems){
            item.isEnabled = false
        }
        reminderItems[position].isEnabled = true
        for(item in reminderItems){
            if(item.isEnabled){
                Log.e("Tag135","Name : "+item.name);
            }
        }
    }
    /**
     * Puts the first recognised phrase into the type input. Other request codes and cancelled
     * results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            data?.let {
                val result = it.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                findViewById<EditText>(R.id.reminderTypeInput).setText(result!![0])
            }
        }
    }

    /**
     * Hides the keyboard on every click and then dispatches by view id. Save is blocked in demo
     * mode; otherwise it goes to submitNew when source is "new" and to submitEdit in any other
     * case.
     */
    override fun onClick(view: View) {
        AppUtils.hideKeyboard(this)
        when (view.id) {
            R.id.backLayout -> finish()
            // With repeat on, the date row opens the days dialog, passing the seven current flags
            // and this activity as listener. Otherwise it opens the date picker.
            R.id.dateLayout -> if(repeatEnabled) {
                SelectDaysDialog.showSelectDaysDialog(mondaySelected, tuesdaySelected, wednesdaySelected, thursdaySelected, fridaySelected, saturdaySelected, sundaySelected, this, this, "daySelect", resources);
            } else {
                showDatePicker()
            }
            R.id.micLayout ->  startVoiceInput()
            R.id.noteLayout, R.id.noteText -> showNoteDialog()
            R.id.saveLayout -> if (userInfo.isDemoMode()) {
                utils!!.showToast(getString(R.string.demo))
            } else if (source == "new") {
                submitNew()
            } else {
                submitEdit()
            }
            R.id.timeLayout -> showTimePicker()
        }
    }

    /**
     * "Data_Show" reveals the details and options and selects the row, "custom" empties the type
     * input, and "by_default" fills it with msg. Whatever the key, the icon becomes the row's
     * drawable and the list is redrawn, so position must be a valid index.
     */
    override fun onItemClicked(key: String, msg: String, position: Int) {
        when (key) {
            "Data_Show" -> {
                findViewById<LinearLayout>(R.id.detailsLayout).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.optionsLayout).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.detailsIcon).visibility = View.VISIBLE
                selectItem(position)
            }
            "custom" -> {
                findViewById<EditText>(R.id.reminderTypeInput).setText("")
            }
            "by_default" -> {
                findViewById<EditText>(R.id.reminderTypeInput).setText(msg)
            }
        }
        findViewById<ImageView>(R.id.reminderIcon).setBackgroundResource(reminderItems[position].count)
        listAdapter.notifyDataSetChanged()
    }
}
