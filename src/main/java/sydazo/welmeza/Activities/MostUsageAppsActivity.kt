/*
 * Shows how one child device used its apps, either for a single day or for a seven-day span, as a
 * list of apps sorted by usage and a chart of time per category. onCreate picks the starting day
 * and the week bounds, and initializeData then sends two requests for that day: one for
 * per-category totals and one for per-app usage. Each per-app response replaces the shared
 * mostUsedApps list, which feeds the list adapter and both graph builders. buildDayGraph and
 * buildWeekGraph find each app's category in the locally stored icon table, add up seconds per
 * category, and fill either the bar chart or the stacked weekly chart plus seven total labels. The
 * previous and next buttons move selectedDate one day at a time, or move the selectedCalendar
 * cursor by weeks, with weekOffset and isFirstWeekStep choosing which range helper runs.
 */
package sydazo.welmeza.Activities

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.icons.Logger
import app.info.AppData
import app.room.utils.AppIconsRoomUtils
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.welmeza.parentalvaluesparent.R
import com.welmeza.parentalvaluesparent.binding.AbstractPedometerBinding
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.eazegraph.lib.models.BarModel
import org.eazegraph.lib.models.StackedBarModel
import org.json.JSONException
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.AppUtils2
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.MostUsedAppsAdapter
import sydazo.welmeza.model.CategoryUsage
import sydazo.welmeza.model.DailyUsage
import sydazo.welmeza.model.TimeEntry
import sydazo.welmeza.model.TimeLimit
import sydazo.welmeza.model.usage.DateWiseCategoryUsage

/**
 * Every click handler and request callback works on the same mutable fields, and no request is
 * cancelled. A response that arrives after the user has moved to another day or week still writes
 * into mostUsedApps and redraws from it.
 */
class MostUsageAppsActivity : AppCompatActivity() {

    /**
     * Created in onCreate and used by the graph builders to turn a yyyy-MM-dd string into a day
     * label.
     */
    lateinit var myUtils: AppUtils
    private lateinit var mostUsedAdapter: MostUsedAppsAdapter
    /**
     * Assigned by DataBindingUtil at the start of onCreate; every other method reads views through
     * it, so none of them may run before that.
     */
    lateinit var binding: AbstractPedometerBinding

    /**
     * The day shown in day mode, set to the start of a day. Previous and next move it by one day,
     * the day button resets it to firstDate, and the category response reads it when that response
     * arrives.
     */
    lateinit var selectedDate: Date
    /** The day the screen opens on (demo mode: its pinned day); the day button returns to it. */
    private lateinit var firstDate: Date
    /**
     * Read only by onWeekButtonClicked as the start of the first week request. initializeData sets
     * it to seven days before today, replacing the value set in onCreate.
     */
    lateinit var selectedWeekStartDate: Date
    /**
     * End of the first week request; initializeData sets it to the start of today.
     */
    lateinit var selectedWeekEndDate: Date
    /**
     * Holds the last running sum passed to setTotalUsage by fetchDailyUsage; only the limit
     * button's log line reads it.
     */
    private var totalUsage = 0
    /**
     * Number of weeks stepped back from the current week: 0 is the current week and each previous
     * step subtracts one. The next button does nothing in week mode while this is 0, so it never
     * goes above 0.
     */
    private var weekOffset = 0
    lateinit var dataManager: DataManager
    private var logTag = "MostUsageAppsActivity"
    /**
     * Cursor for week navigation. The week button resets it to now, and previousWeekRange,
     * lastSevenDaysRange, followingWeekRange and nextWeekRange each move it and read it again on
     * the next call.
     */
    private var selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Decides what the arrow buttons step through and whether fetchDailyUsage redraws the day bar
     * chart.
     */
    private var viewMode = ShortTimeRange.DAY
    /**
     * Set to true when the user first steps back from the current week. The first forward step
     * after that uses followingWeekRange, and later forward steps use nextWeekRange.
     */
    private var isFirstWeekStep = true
    /**
     * Shared by both per-app requests, both graph builders and the list adapter. Each non-empty
     * response clears and refills it, and the list is sorted by usage, highest first.
     */
    private var mostUsedApps: ArrayList<TimeEntry> = ArrayList()
    /**
     * Cleared at the start of every between-dates request.
     */
    private val usageItems = ArrayList<TimeLimit>()
    /**
     * Cleared at the start of each category request and given one entry per completed request; the
     * bars themselves come from mostUsedApps in buildDayGraph.
     */
    val categoryGraphList = ArrayList<DateWiseCategoryUsage>()


    /**
     * Passed to AppUtils.getWeekDayDate in onCreate together with the next value up.
     */
    private var currentlySelectedWeek = 0

    /**
     * Switches to week mode on the current week: weekOffset goes back to 0 and the cursor to now.
     * It requests per-app usage between the stored week bounds and draws the weekly chart.
     */
    private fun onWeekButtonClicked(view: View) {

        Log.e("WeekBtn", "Click Button Week ")
        viewMode = ShortTimeRange.WEEK
        weekOffset = 0
        selectedCalendar = Calendar.getInstance()
        val weekRange: String =
            getWeekStartLabel() + " - " + getTodayLabel()

        binding.labelText.text = weekRange

        // Mode 2 marks the week button as selected and clears the day button.
        selectPeriodButton(binding.distanceText, 2)
        binding.weeklyChart.visibility = View.VISIBLE
        binding.barChart.visibility = View.GONE
        // The request spans today minus seven through today (eight calendar days), while the
        // weekly chart draws the seven days ending today.
        val startDate: String = formatDate(selectedWeekStartDate, "yyyy-MM-dd")
        val endDate: String = formatDate(selectedWeekEndDate, "yyyy-MM-dd")

        Logger.instance.log("setUI", "stringStartDate ::$startDate")
        Logger.instance.log("setUI", "stringEndDate ::$endDate")
        fetchMostUsedAppsBetween(
            startDate,
            endDate
        )
        // Draws the weekly chart at once from whatever mostUsedApps holds right now;
        // fetchMostUsedAppsBetween draws it again when its response arrives.
        refreshWeekGraph(endDate)
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    /**
     * Logs the day's total usage in seconds and opens the limit rules screen without any extras.
     */
    private fun onLimitButtonClicked(view: View) {
        Log.e("limit13", "Time : $totalUsage")
        val intent = Intent(
            this,
            LimitRulesActivity::class.java
        )
        startActivity(intent)
    }

    /**
     * Opens the blocked-apps screen without any extras.
     */
    private fun onBlockedAppsButtonClicked(view: View) {
        val intent = Intent(
            this,
            ScreenTimeBlockedAppsActivity::class.java
        )
        startActivity(intent)
    }


    /**
     * Builds the single-day bar chart and the seven category total labels from mostUsedApps. Each
     * app is matched to a category through the locally stored icon table for the child device, its
     * usage is converted to seconds, and the seconds are added to the right category. Apps whose
     * package is not in that table add nothing. For example, a "Social" app at 900 s and a
     * "Racing" app at 300 s give a social bar of 900 and a games bar of 300.
     */
    private fun buildDayGraph(endDate: String) {
        Logger.instance.log(logTag, "--------Today ----------")
        val graphDataList: ArrayList<DailyUsage> = ArrayList()
        graphDataList.clear()
        var preferences: java.util.ArrayList<AppData>? = null
        var graphSocial: Long = 0
        var graphGames: Long = 0
        var graphOther: Long = 0
        var graphSports: Long = 0
        var graphEducation: Long = 0
        var graphEntertainment: Long = 0
        var graphCommunication: Long = 0
        val appIconsRoomUtils: AppIconsRoomUtils =
            AppIconsRoomUtils.from(this)
        val ID: String = dataManager.childDeviceID
        // If the stored icon table returns null, no app matches below, so every bar is skipped and
        // every label shows a zero duration.
        preferences = appIconsRoomUtils.getAppIcons(ID)?.getAll()

        // getDatesForDay returns only endDate, so this loop runs once and produces a single
        // DailyUsage.
        for (date in getDatesForDay(endDate)) {
            Logger.instance.log(logTag, "Date :: $date")
            var social: Long = 0
            var games: Long = 0
            var other: Long = 0
            var sports: Long = 0
            var education: Long = 0
            var entertainment: Long = 0
            var communication: Long = 0
            var i = 0
            // Plain string equality: an entry counts only when its usage_date_time value is
            // exactly the yyyy-MM-dd string of this day.
            for (app in mostUsedApps.filter { it.date == date }) {
                var category: String? = ""
                var flag: Boolean = false
                if (preferences != null) {
                    // Linear search of the stored table; the first row with the same package name
                    // supplies the category.
                    for (bean in preferences) {

                        if (bean.packageName == app.subtitle) {
                            flag = true
                            category = bean.category
                            break
                        }
                    }
                }

                // An app without a stored category is skipped here; it is not counted under
                // "other".
                if (flag) {

                    app.app_category = category

                    // Categories are tested in order. Communication, the game genres, Social,
                    // Sports and Education must match exactly, while the entertainment test also
                    // accepts any category that contains "Music", "Audio" and the like; for
                    // example "Music & Audio" counts as entertainment. Anything else that did
                    // match a stored row falls into other.
                    if ("Communication" == app.app_category) {

                        // Each category keeps two sums: a per-day one that goes into DailyUsage
                        // and a running total for the summary label. For a single day both end up
                        // the same.
                        communication = (communication.toInt() + AppUtils2.parseTimeToSeconds(app.usage_time))
                            .toLong()
                        graphCommunication += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Puzzle" || app.app_category == "Action"
                        || app.app_category == "Board"
                        || app.app_category == "Adventure" || app.app_category == "Card"
                        || app.app_category == "Casino" || app.app_category == "Games"
                        || app.app_category == "Racing" || app.app_category == "Word"
                    ) {

                        games += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphGames += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Entertainment" || app.app_category.contains(
                            "Video Players & Editors"
                        ) || app.app_category.contains("Music & Video") || app.app_category.contains(
                            "Music"
                        ) || app.app_category.contains("Audio")
                    ) {
                        entertainment += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphEntertainment += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Social") {
                        social += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphSocial += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Sports") {
                        sports += AppUtils2.parseTimeToSeconds(app.usage_time).toLong()
                        graphSports += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Education" || app.app_category == "Educational") {
                        education += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphEducation += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else {
                        other += AppUtils2.parseTimeToSeconds(app.usage_time).toLong()
                        graphOther += AppUtils2.parseTimeToSeconds(app.usage_time)
                    }
                }
                i++
            }
            // The constructor takes the seven sums by position, in the order social, games,
            // sports, other, communication, entertainment, education; changing that order changes
            // which field each bar reads.
            graphDataList.add(
                DailyUsage(
                    date,
                    social,
                    games,
                    sports,
                    other,
                    communication,
                    entertainment,
                    education
                )
            )
        }
        // The log lines name the DailyUsage field that holds each category sum, and the bar code
        // below reads the same fields.
        for (item in graphDataList) {
            Logger.instance.log(logTag, "date ::::: " + item.date)
            Logger.instance.log(logTag, "social :: " + item.totalMillis)
            Logger.instance.log(logTag, "games :: " + item.lastUsed)
            Logger.instance.log(logTag, "other :: " + item.mobileBytes)
            Logger.instance.log(logTag, "sports :: " + item.firstUsed)
            Logger.instance.log(logTag, "communication :: " + item.wifiBytes)
            Logger.instance.log(logTag, "entertainment :: " + item.lockedMillis)
            Logger.instance.log(logTag, "education :: " + item.unlockedMillis)
        }
        val weekly_bhv = binding.weeklyChart.findViewById<ConstraintLayout>(R.id.weeklyChartLayout)
        // Both charts are cleared so that bars from an earlier day or week do not pile up; only
        // barChart is filled here.
        binding.weeklyChart.clearChart()
        binding.barChart.clearChart()

        for (date in getDatesForDay(endDate)) {
            Log.e(logTag, "1165  $date")
            myUtils.getDayOfWeek(date)
            val usages = java.util.ArrayList<DailyUsage>()
            for (item in graphDataList.filter { it.date == date }) {
                usages.add(item)
            }
            // Only categories above zero get a bar, so a day with usage in three categories shows
            // three bars, in the fixed order used below.
            for (item in usages) {
                Logger.instance.log("Dat12", "graphDataList")
                if (item.wifiBytes > 0) {
                    binding.barChart.addBar(BarModel(item.wifiBytes.toFloat(), -8192384))
                }
                if (item.totalMillis > 0) {
                    binding.barChart.addBar(BarModel(item.totalMillis.toFloat(), -16517379))
                }
                if (item.lastUsed > 0) {
                    binding.barChart.addBar(BarModel(item.lastUsed.toFloat(), -16548102))
                }
                if (item.firstUsed > 0) {
                    binding.barChart.addBar(BarModel(item.firstUsed.toFloat(), -255))
                }
                if (item.mobileBytes > 0) {
                    binding.barChart.addBar(BarModel(item.mobileBytes.toFloat(), -130817))
                }
                if (item.lockedMillis > 0) {
                    binding.barChart.addBar(BarModel(item.lockedMillis.toFloat(), -16645900))
                }
                if (item.unlockedMillis > 0) {
                    binding.barChart.addBar(BarModel(item.unlockedMillis.toFloat(), -8224639))
                }
            }
        }


        // The sums are seconds; each is narrowed to Int before AppUtils.formatDuration turns it
        // into text.
        binding.goalText.text = AppUtils.formatDuration(graphSocial.toInt())
        binding.unitText.text = AppUtils.formatDuration(graphGames.toInt())
        binding.averageText.text = AppUtils.formatDuration(graphSports.toInt())
        binding.caloriesText.text = AppUtils.formatDuration(graphOther.toInt())
        binding.timeText.text = AppUtils.formatDuration(graphEntertainment.toInt())
        binding.valueText.text = AppUtils.formatDuration(graphCommunication.toInt())
        binding.countText.text = AppUtils.formatDuration(graphEducation.toInt())
        // Redraws barChart with the bars just added.
        binding.barChart.startAnimation()



    }

    /**
     * Runs once from onCreate after selectedDate is set. It shows today's label, sends the
     * category and per-app requests for selectedDate, and stores the default week bounds used by
     * the week button.
     */
    private fun initializeData() {
        val date = Date()
        // The label is built from the current time, while the requests use selectedDate; in demo
        // mode these are different days.
        binding.labelText.text = AppUtils.formatShortDateOffset(date, 0)
        val formattedDate = formatDate(selectedDate, "yyyy-MM-dd")
        // The category request is sent first, but both requests are asynchronous, and either
        // response may arrive first.
        fetchCategoryUsageWeek(formattedDate, formattedDate)
        fetchDailyUsage(formattedDate)
        // Seven days before today at the start of the day; this replaces whatever onCreate put
        // into selectedWeekStartDate.
        val startDate = AppUtils.startOfDayPlusDays(date, -7)
        Logger.instance.log("setUI", "startDate ::$startDate")
        selectedWeekStartDate = startDate
        val stringStartDate = formatDate(startDate, "yyyy-MM-dd")
        val endDate = AppUtils.startOfDayPlusDays(date, 0)
        selectedWeekEndDate = endDate
        val stringEndDate = formatDate(endDate, "yyyy-MM-dd")

    }

    /**
     * Hides the loading bar and shows the chart container, which holds the no-data title.
     */
    private fun showEmptyView() {
        binding.loadingBar.visibility = View.INVISIBLE
        binding.chartContainer.visibility = View.VISIBLE
    }

    /**
     * Returns the two dates as yyyy-MM-dd joined by a single space. Callers split the result on "
     * ", which yields exactly two parts because the pattern itself has no spaces.
     */
    private fun formatDateRange(from: Calendar, to: Calendar): String {
        Logger.instance.log(
            "Fetching_data",
            "Result :: " + formatDate(from.time, "yyyy-MM-dd") + " " + formatDate(
                to.time,
                "yyyy-MM-dd"
            )
        )
        return formatDate(from.time, "yyyy-MM-dd") + " " + formatDate(
            to.time,
            "yyyy-MM-dd"
        )
    }

    /**
     * Builds a new SimpleDateFormat with the default locale on every call, so no formatter
     * instance is shared.
     */
    private fun formatDate(date: Date, format: String): String {
        val dateFormat = SimpleDateFormat(format)
        return dateFormat.format(date)
    }

    /**
     * Requests per-category totals for s_date through e_date; every caller passes the same day for
     * both. On success it parses the entry for selectedDate and, after a 500 ms delay, draws the
     * day graph. On failure it records zero totals and draws the day graph at once.
     */
    private fun fetchCategoryUsageWeek(s_date: String, e_date: String) {
        binding.progressIndicator.visibility = View.VISIBLE

        // The list holds only the result of the latest request, because it is cleared before the
        // request goes out.
        categoryGraphList.clear()
        val dateWiseCategoryList: ArrayList<DateWiseCategoryUsage> = ArrayList()
        var jsonObject = JSONObject()
        try {
            // If a put throws, the stack trace is printed and the request is still sent with
            // whatever fields were added before the failure.
            jsonObject.put("parent_id", dataManager.parentID)
            jsonObject.put("child_device_id", dataManager.childDeviceID)
            jsonObject.put("start_date", s_date)
            jsonObject.put("end_date", e_date)
            Logger.instance.log("Tsg21354", " Request $jsonObject")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        AndroidNetworking.post("https://admin.welmeza.com/services/Parent_appusagetime/total_category_usage_seven_days")
            .addJSONObjectBody(jsonObject)
            .setPriority(Priority.MEDIUM)
            .build().getAsJSONObject(object :
                JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    binding.progressIndicator.visibility = View.GONE
                    try {
                        val status = response.getString("status")
                        val message = response.getString("message")
                        // Both the status string "200" and the message "Success" are required; any
                        // other pair skips parsing and ends at showEmptyView.
                        if (status == "200" && message == "Success") {
                            Logger.instance.log("graph", "Response status  ::$status")
                            val date = Date()
                            // selectedDate is read when the response arrives, not when the request
                            // is sent, so a day change in between makes this look up the newer
                            // day.
                            val selectedDay = AppUtils.formatDateOffsetWithPattern(selectedDate, 0, "yyyy-MM-dd")

                            val mainObject = response.getJSONObject("data")
                            // A missing date key throws from getJSONObject, and a missing
                            // total_appusage_time makes dayUsage null, which throws at the !!.
                            // The catch below then shows the empty view.
                            val dayUsage =
                                if (mainObject.getJSONObject(selectedDay).has("total_appusage_time")) {
                                    mainObject.getJSONObject(selectedDay)
                                } else {
                                    null
                                }


                            val usage_hour = dayUsage!!.getString("total_appusage_time")
                            val jsonArray = dayUsage.getJSONArray("category_usage")
                            val categoryArrayList: ArrayList<CategoryUsage> = ArrayList()
                            // Each category time string is turned into seconds by
                            // AppUtils.parseDurationSeconds and stored back as a string in
                            // CategoryUsage.
                            for (j in 0 until jsonArray.length()) {

                                val arrayObject = jsonArray.getJSONObject(j)

                                val totalTime = AppUtils.parseDurationSeconds(
                                    arrayObject.getString("totaltime")
                                )
                                val appCategory = arrayObject.getString("app_category")
                                categoryArrayList.add(CategoryUsage(appCategory, totalTime.toString()))
                            }


                            // The entry is tagged with s_date, the requested day, rather than with
                            // selectedDay.
                            categoryGraphList.add(
                                DateWiseCategoryUsage(
                                    categoryArrayList, usage_hour, s_date
                                )
                            )

                            binding.loadingBar.visibility = View.INVISIBLE
                            // Having just added an entry, the list is not empty here, so a
                            // successful parse always ends in the delayed draw and the return
                            // below.
                            if (categoryGraphList.size > 0) {
                                val handler = Handler(Looper.getMainLooper())
                                // buildDayGraph reads mostUsedApps, which fetchDailyUsage fills.
                                // The delay does not wait for that response; if it has not
                                // arrived, the graph uses whatever the list holds at that moment.
                                handler.postDelayed({
                                    buildDayGraph(s_date)
                                }, 500)
                                return
                            }
                        }
                        // Reached when the status or message is not the success pair.
                        showEmptyView()
                    } catch (e: java.lang.Exception) {
                        showEmptyView()
                    }
                }

                // On a network or server error: logs the error, shows the empty view, and stores
                // an entry of seven zero categories for s_date.
                override fun onError(anError: ANError) {
                    Logger.instance.log("graph", "Response error" + anError)
                    binding.progressIndicator.visibility = View.GONE
                    showEmptyView()
                    val categoryArrayList: ArrayList<CategoryUsage> = ArrayList()
                    categoryArrayList.add(CategoryUsage("Social", "0"))
                    categoryArrayList.add(CategoryUsage("Games", "0"))
                    categoryArrayList.add(CategoryUsage("Sports", "0"))
                    categoryArrayList.add(CategoryUsage("Other", "0"))
                    categoryArrayList.add(CategoryUsage("Communication", "0"))
                    categoryArrayList.add(CategoryUsage("Entertainment", "0"))
                    categoryArrayList.add(CategoryUsage("Education", "0"))

                    categoryGraphList.add(
                        DateWiseCategoryUsage(
                            categoryArrayList, "0", s_date
                        )
                    )
                    // Drawn at once with no delay, so the chart and labels show the current
                    // contents of mostUsedApps for s_date.
                    buildDayGraph(s_date)
                }

            })


    }


    /**
     * Connects the two arrows, the day and week buttons, the back button, and the buttons for the
     * limit and blocked-app screens to their handlers.
     */
    @SuppressLint("SetTextI18n")
    private fun setClickListeners() {
        binding.iconImage.setOnClickListener { view: View ->
            onPreviousClicked(
                view
            )
        }
        binding.statusIcon.setOnClickListener { view: View ->
            onNextClicked(
                view
            )
        }
        binding.stepsText.setOnClickListener { view: View ->
            onDayModeClicked(
                view
            )
        }
        binding.distanceText.setOnClickListener { view: View ->
            onWeekButtonClicked(
                view
            )
        }
        binding.backIcon.setOnClickListener { view: View ->
            onBackButtonClicked(
                view
            )
        }
        binding.secondaryButton.setOnClickListener { view: View ->
            onLimitButtonClicked(
                view
            )
        }
        binding.primaryButton.setOnClickListener { view: View ->
            onBlockedAppsButtonClicked(
                view
            )
        }
    }

    /**
     * Steps back one period. In day mode it moves selectedDate back a day and sends both day
     * requests. In week mode it moves the cursor back and requests the previous seven-day range.
     */
    private fun onPreviousClicked(view: View) {
        binding.loadingBar.visibility = View.VISIBLE
        when (viewMode) {
            ShortTimeRange.DAY -> {
                // The label comes from the old selectedDate minus one day, so it already matches
                // the new value assigned on the next line.
                binding.labelText.text = AppUtils.formatShortDateOffset(
                    selectedDate, -1
                )
                selectedDate = AppUtils.startOfDayPlusDays(selectedDate, -1)
                val formattedDate =
                    formatDate(selectedDate, "yyyy-MM-dd")
                fetchCategoryUsageWeek(formattedDate, formattedDate)
                fetchDailyUsage(formattedDate)
            }
            ShortTimeRange.WEEK -> {
                // Leaving the current week first moves the cursor back seven days with
                // previousWeekRange, whose returned string is ignored, and marks the next forward
                // step as the first one.
                if (weekOffset == 0) {
                    previousWeekRange()
                    isFirstWeekStep = true
                }
                // Worked example from the current week with the cursor at now (N):
                // previousWeekRange moves it to N-7, then lastSevenDaysRange returns N-14 and N-8
                // and leaves the cursor at N-14. A second step returns N-21 and N-15.
                val range = lastSevenDaysRange().split(" ")
                weekOffset--
                val start =
                    formatDateLabel(range[0])
                val end =
                    formatDateLabel(range[1])
                // Shown as start - end in d MMM form, for example "5 Mar - 11 Mar" in an English
                // locale.
                binding.labelText.text = "$start - $end"
                Logger.instance.log(
                    "setUI",
                    "left stringStartDate ::" + range[0]
                )
                Logger.instance.log(
                    "setUI",
                    "left stringEndDate ::" + range[1]
                )
                // Its response draws the weekly chart for the seven days ending range[1].
                fetchMostUsedAppsBetween(range[0], range[1])
            }
            else -> {}
        }
    }

    /**
     * Steps forward one period. In day mode it moves selectedDate ahead a day, with no upper
     * limit. In week mode it moves the cursor toward the current week, and only while weekOffset
     * is below 0.
     */
    private fun onNextClicked(view: View) {
        binding.loadingBar.visibility = View.VISIBLE
        when (viewMode) {
            ShortTimeRange.DAY -> {
                Date()
                binding.labelText.text = AppUtils.formatShortDateOffset(
                    selectedDate,
                    1
                )
                selectedDate = AppUtils.startOfDayPlusDays(selectedDate, 1)
                val selectedDay =
                    formatDate(selectedDate, "yyyy-MM-dd")
                fetchCategoryUsageWeek(selectedDay, selectedDay)
                fetchDailyUsage(selectedDay)
            }
            ShortTimeRange.WEEK -> {
                // At weekOffset 0 the view already shows the current week, so only the loading bar
                // is hidden.
                if (weekOffset != 0) {
                    if (isFirstWeekStep) {
                        // followingWeekRange returns the later date first, so range[1] is the
                        // start and range[0] the end. After one backward step (cursor N-14) it
                        // gives N-7 to N and moves the cursor to N.
                        val range = followingWeekRange()
                            .split(" ")
                        binding.labelText.text = "${formatDateLabel(range[1])} - ${
                            formatDateLabel(
                                range[0]
                            )
                        }"
                        fetchMostUsedAppsBetween(range[1], range[0])
                        // Draws the weekly chart at once for the seven days ending range[1]; the
                        // response to the request above redraws it for the seven days ending
                        // range[0].
                        refreshWeekGraph(range[1])
                        isFirstWeekStep = false
                    } else {
                        // After the first forward step, each further step uses nextWeekRange. With
                        // the cursor at N-7 it gives N-6 to N and moves the cursor to N.
                        val range = nextWeekRange()
                            .split(" ")
                        binding.labelText.text = "${formatDateLabel(range[1])} - ${
                            formatDateLabel(
                                range[0]
                            )
                        }"
                        fetchMostUsedAppsBetween(range[1], range[0])
                        refreshWeekGraph(range[1])
                    }
                    // Brings the offset back toward 0; once it reaches 0, further forward taps in
                    // week mode only hide the loading bar.
                    weekOffset++
                } else {
                    binding.loadingBar.visibility = View.INVISIBLE
                }
            }
            else -> {}
        }
    }

    /**
     * Day mode always reopens on today's date, and its label is built from Date() rather than
     * selectedDate.
     * selectedDate returns to the opening day, and the categories and bars read that day too.
     */
    private fun onDayModeClicked(view: View) {
        viewMode = ShortTimeRange.DAY
        selectedDate = firstDate
        binding.labelText.text = AppUtils.formatShortDateOffset(Date(), 0)
        selectPeriodButton(binding.stepsText, 1)
        binding.weeklyChart.visibility = View.GONE
        binding.barChart.visibility = View.VISIBLE
        binding.barChart.animate()
        val formattedDate =
            formatDate(selectedDate, "yyyy-MM-dd")
        fetchDailyUsage(formattedDate)
        fetchCategoryUsageWeek(formattedDate, formattedDate)
    }


    /**
     * Requests per-app usage for every day between s_date and e_date. A non-empty result replaces
     * and sorts mostUsedApps, rebuilds the list, and draws the weekly chart ending at e_date. An
     * empty result shows the no-data title and draws the weekly chart from the list as it already
     * is.
     */
    private fun fetchMostUsedAppsBetween(s_date: String, e_date: String) {
        binding.progressIndicator.visibility = View.VISIBLE
        usageItems.clear()
        val list: ArrayList<TimeLimit> = ArrayList()
        var jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id", dataManager.parentID)
            jsonObject.put("child_device_id", dataManager.childDeviceID)
            jsonObject.put("start_date", s_date)
            jsonObject.put("end_date", e_date)
            android.util.Log.e("Tag124", "jsonObject $jsonObject")

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        val jsonObjectRequest =
            AndroidNetworking.post("https://admin.welmeza.com/services/Parent_appusagetime/mostused_apps_between_dates").addJSONObjectBody(
                jsonObject
            ).setPriority(Priority.MEDIUM).build()
        jsonObjectRequest.getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                binding.progressIndicator.visibility = View.GONE
                try {
                    val status = response.getString("status")
                    val message = response.getString("message")
                    // A status or message other than the success pair leaves the views unchanged
                    // apart from the progress indicator that was hidden above.
                    if (status == "200" && message == "Success") {
                        binding.loadingBar.visibility = View.INVISIBLE
                        val jsonArray = response.getJSONArray("device_info")
                        if (jsonArray.length() > 0) {
                            // The list is cleared only when the new result has entries, so the
                            // graph and list keep the previous contents when a range comes back
                            // empty.
                            mostUsedApps.clear()
                            for (i in 0 until jsonArray.length()) {
                                val arrayObject = jsonArray.getJSONObject(i)
                                val item: TimeEntry = TimeEntry()
                                // Each JSON field goes into a TimeEntry setter: the package name
                                // becomes subtitle, which the category lookups compare against,
                                // and the icon field becomes dateLabel.
                                item.setIcon(arrayObject.getString("_id"))
                                item.setColor(arrayObject.getString("_rev"))
                                item.setTimeLabel(arrayObject.getString("app_name"))
                                item.setDateLabel(arrayObject.getString("app_icon"))
                                item.setSubtitle(arrayObject.getString("package_name"))
                                item.setTime(arrayObject.getString("app_usage"))
                                // This string is compared with the yyyy-MM-dd days produced by
                                // getWeekDates, so only entries in exactly that form appear in the
                                // weekly chart.
                                item.date = arrayObject.getString("usage_date_time")
                                item.hint = (arrayObject.getString("total_appusage_time"))


                                mostUsedApps.add(item)
                            }
                            // Sorted so the app with the most usage comes first; each comparison
                            // creates a new AppUtils to parse the time.
                            java.util.Collections.sort(mostUsedApps) { o1, o2 ->
                                compareByTimeDesc(
                                    AppUtils(
                                        this@MostUsageAppsActivity
                                    ), o1, o2
                                )
                            }





                            binding.appsList.visibility = View.VISIBLE
                            binding.appsList.setLayoutManager(
                                LinearLayoutManager(this@MostUsageAppsActivity)
                            )
                            binding.chartContainer.visibility = View.GONE
                            // populateAppList must run before the graph so that the categories
                            // from the stored table are set on the entries.
                            populateAppList()
                            refreshWeekGraph(e_date)
                        } else {
                            binding.loadingBar.visibility = View.GONE
                            binding.appsList.visibility = View.GONE
                            binding.chartContainer.visibility = View.VISIBLE
                            binding.titleText.text = getString(R.string.sno_data_found)
                            // mostUsedApps is left as it was; the graph filters it by the seven
                            // dates ending at e_date, so older entries appear only if their dates
                            // fall in that range.
                            buildWeekGraph(e_date)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }

            // Hides both indicators, shows the chart container, and passes the error to
            // AppUtils.handleApiError.
            override fun onError(anError: ANError) {
                binding.progressIndicator.visibility = View.GONE
                binding.loadingBar.visibility = View.INVISIBLE
                binding.chartContainer.visibility = View.VISIBLE
                AppUtils(this@MostUsageAppsActivity).handleApiError(
                    anError
                )
            }

            // Comparing b to a gives descending order: entries that parse to 1200 and 300 come out
            // 1200 first.
            private fun compareByTimeDesc(
                appUtils: AppUtils,
                a: TimeEntry,
                b: TimeEntry
            ): Int {
                return appUtils.parseTime(b.timeRaw)
                    .compareTo(appUtils.parseTime(a.timeRaw))
            }
        })
    }

    /**
     * Requests per-app usage for one day. A non-empty result replaces and sorts mostUsedApps,
     * updates the running total, rebuilds the list, and, in day mode only, draws the day bar
     * chart. An empty result only swaps the list for the no-data title.
     */
    private fun fetchDailyUsage(startDate: String) {
        binding.progressIndicator.visibility = View.VISIBLE
        // The chart container is hidden while loading and shown again by the empty and error
        // paths.
        binding.chartContainer.visibility = View.GONE
        val jsonObject = JSONObject()
        try {
            jsonObject.put("parent_id", dataManager.parentID)
            jsonObject.put("child_device_id", dataManager.childDeviceID)
            jsonObject.put("usage_date", startDate)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val jsonObjectRequest =
            AndroidNetworking.post("https://admin.welmeza.com/services/Parent_appusagetime/mostused_apps").addJSONObjectBody(
                jsonObject
            ).setPriority(Priority.MEDIUM).build()
        jsonObjectRequest.getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                binding.progressIndicator.visibility = View.GONE


                try {

                    val status = response.getString("status")
                    val message = response.getString("message")
                    if (status == "200" && message == "Success") {
                        val jsonArray = response.getJSONArray("device_info")
                        if (jsonArray.length() > 0) {
                            mostUsedApps.clear()
                            // Sum of each entry's timeSeconds. setTotalUsage is called after every
                            // entry, so totalUsage ends equal to the full sum; for example 600 +
                            // 300 gives 900.
                            var totalDuration = 0
                            for (i in 0 until jsonArray.length()) {
                                val arrayObject = jsonArray.getJSONObject(i)
                                val item: TimeEntry = TimeEntry()
                                item.setIcon(arrayObject.getString("_id"))
                                item.setColor(arrayObject.getString("_rev"))
                                item.setTimeLabel(arrayObject.getString("app_name"))
                                item.setDateLabel(arrayObject.getString("app_icon"))
                                item.setSubtitle(arrayObject.getString("package_name"))
                                item.setTime(arrayObject.getString("app_usage"))
                                item.date = arrayObject.getString("usage_date_time")
                                item.hint = (arrayObject.getString("total_appusage_time"))

                                mostUsedApps.add(item)
                                totalDuration += item.timeSeconds
                                setTotalUsage(totalDuration)
                            }
                            // The total is stored in DataManager.todayUsageTime only when the
                            // requested day equals AppUtils' current date string, so browsing
                            // other days leaves that value alone.
                            if (AppUtils(this@MostUsageAppsActivity).currentDate == startDate) {
                                DataManager.todayUsageTime = totalDuration
                            }
                            Collections.sort(mostUsedApps) { o1, o2 ->
                                compareByTimeDesc(
                                    AppUtils(
                                        this@MostUsageAppsActivity
                                    ), o1, o2
                                )
                            }
                            binding.loadingBar.visibility = View.INVISIBLE
                            binding.appsList.visibility = View.VISIBLE
                            binding.appsList.setLayoutManager(
                                LinearLayoutManager(this@MostUsageAppsActivity)
                            )
                            binding.chartContainer.visibility = View.GONE
                            populateAppList()
                            // In week mode the day chart is hidden, so a late day response does
                            // not redraw it.
                            if (viewMode == ShortTimeRange.DAY) {
                                buildDayGraph(startDate)
                            }
                        } else {
                            binding.appsList.visibility = View.GONE
                            binding.chartContainer.visibility = View.VISIBLE
                            binding.titleText.text = getString(R.string.sno_data_found)
                        }
                    }
                } catch (e: Exception) {
                    // A parse failure hides the loading bar and leaves the list and chart as they
                    // were.
                    binding.loadingBar.visibility = View.INVISIBLE
                    e.printStackTrace()
                }
            }

            // Same error handling as the between-dates request.
            override fun onError(anError: ANError) {
                binding.progressIndicator.visibility = View.GONE
                binding.loadingBar.visibility = View.INVISIBLE
                binding.chartContainer.visibility = View.VISIBLE
                AppUtils(this@MostUsageAppsActivity).handleApiError(
                    anError
                )
            }

            // Descending by parsed time, the same order the between-dates request uses.
            private fun compareByTimeDesc(
                appUtils: AppUtils,
                a: TimeEntry,
                b: TimeEntry
            ): Int {
                return appUtils.parseTime(b.timeRaw)
                    .compareTo(appUtils.parseTime(a.timeRaw))
            }
        })
    }


    /**
     * Returns both period buttons to their unselected backgrounds.
     */
    private fun resetPeriodButtons() {
        binding.stepsText.setBackgroundResource(R.drawable.zone1_unselected)
        binding.distanceText.setBackgroundResource(R.drawable.zone2_unselected)
    }

    /**
     * Builds the stacked weekly chart and the seven category total labels over the seven days
     * ending at endDate, using the same category rules as buildDayGraph. Each day becomes one
     * stacked bar with one segment per category above zero, and the labels show totals across all
     * seven days.
     */
    private fun buildWeekGraph(endDate: String) {
        Logger.instance.log(logTag, "------------------")
        var category: String?
        var preferences: java.util.ArrayList<AppData> = java.util.ArrayList()
        val graphDataList: ArrayList<DailyUsage> = ArrayList()
        var graphCommunication: Long = 0
        var graphEntertainment: Long = 0
        var graphOther: Long = 0
        var graphGames: Long = 0
        var graphSports: Long = 0
        var graphEducation: Long = 0
        var graphSocial: Long = 0
        // Any failure while reading the stored icon table, including a null result reaching !!, is
        // swallowed and leaves preferences empty, so no app matches and every segment is zero.
        try {
            val appIconsRoomUtils: AppIconsRoomUtils =
                AppIconsRoomUtils.from(this)
            val ID: String = dataManager.childDeviceID
            preferences = appIconsRoomUtils.getAppIcons(ID)?.getAll()!!
        } catch (e: Exception) {
        }
        // getWeekDates returns endDate and the six days before it, newest first, and the sums are
        // kept per day.
        for (date in getWeekDates(endDate)) {
            Logger.instance.log(logTag, "Date :: $date")
            var social: Long = 0
            var games: Long = 0
            var other: Long = 0
            var sports: Long = 0
            var education: Long = 0
            var entertainment: Long = 0
            var communication: Long = 0
            var i = 0
            for (app in mostUsedApps.filter { it.date == date }) {
                category = ""
                var match = false
                try {
                    for (bean in preferences) {
                        if (bean.packageName == app.subtitle) {
                            category = bean.category
                            match = true
                            break
                        }
                    }
                } catch (e: Exception) {
                }
                // Apps whose package is not in the stored table add nothing to any category.
                if (match) {

                    app.app_category = category

                    if ("Communication" == app.app_category) {
                        communication = (communication.toInt() + AppUtils2.parseTimeToSeconds(app.usage_time))
                            .toLong()
                        graphCommunication += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Puzzle" || app.app_category == "Action"
                        || app.app_category == "Board"
                        || app.app_category == "Adventure" || app.app_category == "Card"
                        || app.app_category == "Casino" || app.app_category == "Games"
                        || app.app_category == "Racing" || app.app_category == "Word"
                    ) {
                        games += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphGames += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Entertainment"
                        || app.app_category.contains("Video Players & Editors")
                        || app.app_category.contains("Music & Video")
                        || app.app_category.contains("Music")
                        || app.app_category.contains("Audio")
                    ) {
                        entertainment += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphEntertainment += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Social") {
                        social += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphSocial += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Sports") {
                        sports += AppUtils2.parseTimeToSeconds(app.usage_time).toLong()
                        graphSports += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else if (app.app_category == "Education" || app.app_category == "Educational") {
                        education += AppUtils2.parseTimeToSeconds(app.usage_time)
                            .toLong()
                        graphEducation += AppUtils2.parseTimeToSeconds(app.usage_time)
                    } else {
                        other += AppUtils2.parseTimeToSeconds(app.usage_time).toLong()
                        graphOther += AppUtils2.parseTimeToSeconds(app.usage_time)
                    }
                }
                i++
            }
            graphDataList.add(
                DailyUsage(
                    date,
                    social,
                    games,
                    sports,
                    other,
                    communication,
                    entertainment,
                    education
                )
            )
        }


        Logger.instance.log(logTag, "::   Graph   ::")
        for (item in graphDataList) {
            Logger.instance.log(logTag, "date ::::: " + item.date)
            Logger.instance.log(logTag, "social :: " + item.totalMillis)
            Logger.instance.log(logTag, "games :: " + item.lastUsed)
            Logger.instance.log(logTag, "other :: " + item.mobileBytes)
            Logger.instance.log(logTag, "sports :: " + item.firstUsed)
            Logger.instance.log(logTag, "communication :: " + item.wifiBytes)
            Logger.instance.log(logTag, "entertainment :: " + item.lockedMillis)
            Logger.instance.log(logTag, "education :: " + item.unlockedMillis)
        }
        val weekly_bhv = binding.weeklyChart.findViewById<ConstraintLayout>(R.id.weeklyChartLayout)
        binding.weeklyChart.clearChart()
        // Bars are added in the order getWeekDates returns them, so the newest day is added first.
        for (date in getWeekDates(endDate)) {
            val day: String = myUtils.getDayOfWeek(date)
            Log.e("Ta123", "Dates $date : $day")
            // Each stacked bar is labelled with the weekday name that myUtils works out from the
            // date string.
            val b = StackedBarModel(day)
            val usages = java.util.ArrayList<DailyUsage>()
            for (item in graphDataList.filter { it.date == date }) {
                usages.add(item)
            }
            for (item in usages) {
                if (item.wifiBytes > 0) {
                    b.addBar(BarModel(item.wifiBytes.toFloat(), -16517379))
                }
                if (item.totalMillis > 0) {
                    b.addBar(BarModel(item.totalMillis.toFloat(), -130817))
                }
                if (item.lastUsed > 0) {
                    b.addBar(BarModel(item.lastUsed.toFloat(), -16548102))
                }
                if (item.firstUsed > 0) {
                    b.addBar(BarModel(item.firstUsed.toFloat(), -8192384))
                }
                if (item.mobileBytes > 0) {
                    b.addBar(BarModel(item.mobileBytes.toFloat(), -130817))
                }
                if (item.lockedMillis > 0) {
                    b.addBar(BarModel(item.lockedMillis.toFloat(), -255))
                }
                if (item.unlockedMillis > 0) {
                    b.addBar(BarModel(item.unlockedMillis.toFloat(), -16645900))
                }
            }

            // A day with no matching usage still gets an empty stacked bar, so the chart always
            // has seven bars.
            binding.weeklyChart.addBar(b)

        }
        // Totals in seconds across all seven days, narrowed to Int before formatting.
        binding.goalText.text = AppUtils.formatDuration(graphSocial.toInt())
        binding.unitText.text = AppUtils.formatDuration(graphGames.toInt())
        binding.averageText.text = AppUtils.formatDuration(graphSports.toInt())
        binding.caloriesText.text = AppUtils.formatDuration(graphOther.toInt())
        binding.timeText.text = AppUtils.formatDuration(graphEntertainment.toInt())
        binding.valueText.text = AppUtils.formatDuration(graphCommunication.toInt())
        binding.countText.text = AppUtils.formatDuration(graphEducation.toInt())
        binding.weeklyChart.startAnimation()
    }

    /**
     * Clears both buttons and then marks the given one: mode 1 uses the first selected background
     * and any other value uses the second.
     */
    private fun selectPeriodButton(
        selectedButton: TextView,
        mode: Int
    ) {
        resetPeriodButtons()
        selectedButton.setBackgroundResource(
            if (mode == 1) R.drawable.zone1_selected else R.drawable.zone2_selected
        )
    }

    /**
     * Called by fetchDailyUsage with its running sum after each entry.
     */
    fun setTotalUsage(totalUsage: Int) {
        this.totalUsage = totalUsage
    }

    /**
     * Moves the cursor back seven days. Both dates in the returned string are that same day
     * (cursor minus seven); onPreviousClicked ignores the string and uses only the moved cursor.
     */
    fun previousWeekRange(): String {
        val start = selectedCalendar.clone() as Calendar
        Logger.instance.log("backrange", "call data backrange  5")
        start.add(Calendar.DAY_OF_MONTH, -7)
        val end = selectedCalendar.clone() as Calendar
        end.add(Calendar.DAY_OF_MONTH, -7)
        val displayedStart = end.clone() as Calendar
        selectedCalendar = end
        return formatDateRange(displayedStart, start)
    }

    /**
     * Returns the range from cursor minus seven through cursor minus one, then moves the cursor to
     * cursor minus seven. With the cursor at N-7 this gives N-14 to N-8 and leaves the cursor at
     * N-14.
     */
    fun lastSevenDaysRange(): String {
        val start = selectedCalendar.clone() as Calendar
        Logger.instance.log("backrange", "call data backrange  5")
        start.add(Calendar.DAY_OF_MONTH, -1)
        val end = selectedCalendar.clone() as Calendar
        val currentYear = 1
        // YearMonth.of(1, 5) is May of year 1, which has 31 days, so subtractDays is always -7.
        val subtractDays = if (isThirtyOneDayMonth(currentYear, 5)) {
            -7
        } else {
            -8
        }
        end.add(Calendar.DAY_OF_MONTH, subtractDays)
        val displayedStart = end.clone() as Calendar
        selectedCalendar = end
        return formatDateRange(displayedStart, start)
    }

    /**
     * Turns a yyyy-MM-dd string into d MMM in the default locale; a day-05 date in March becomes
     * "5 Mar" in English. LocalDate.parse throws DateTimeParseException on any other format.
     */
    fun formatDateLabel(dateStr: String): String {
        val inputFormatter = java.time.format.DateTimeFormatter.ofPattern(
            "yyyy-MM-dd",
            Locale.getDefault()
        )
        val outputFormatter = java.time.format.DateTimeFormatter.ofPattern(
            "d MMM",
            Locale.getDefault()
        )
        val date = LocalDate.parse(dateStr, inputFormatter)
        return date.format(outputFormatter)
    }

    /**
     * Redraws the weekly chart for the seven days ending at dateString.
     */
    fun refreshWeekGraph(dateString: String) {

        buildWeekGraph(dateString)
    }

    /**
     * Fills in each entry's icon and category from the stored icon table for the child device,
     * then attaches a new adapter over mostUsedApps.
     */
    fun populateAppList() {
        val appIconsRoomUtils = AppIconsRoomUtils.from(
            this@MostUsageAppsActivity
        )
        val deviceId = dataManager.childDeviceID
        val appIcons =
            appIconsRoomUtils.getAppIcons(
                deviceId
            )?.getAll()
        // A null result from getAppIcons throws at !!; an empty table skips the loop, and the
        // adapter still shows the entries without stored icons.
        if (appIcons!!.isNotEmpty()) {
            for (app in appIcons) {
                // only the first entry of the list with this package gets the icon and category
                val i = mostUsedApps.indexOfFirst {
                    app.packageName == it.subtitle
                }
                if (i != -1) {
                    mostUsedApps[i].dateLabel = app.appIcon
                    mostUsedApps[i].app_category = app.category
                    Log.e("AppBlocker", " app name " + mostUsedApps[i].timeLabel)
                    Log.e("AppBlocker", " app package " + mostUsedApps[i].subtitle)
                    Log.e("AppBlocker", " app_icon " + mostUsedApps[i].dateLabel)
                }
            }
        }
        // A new adapter is created on every call, over the same list instance.
        mostUsedAdapter = MostUsedAppsAdapter(
            this@MostUsageAppsActivity,
            mostUsedApps
        )
        binding.appsList.setAdapter(mostUsedAdapter)
    }

    /**
     * Today in dd MMM form, for the end of the week label.
     */
    fun getTodayLabel(): String {
        val sdf = SimpleDateFormat("dd MMM", Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    /**
     * Returns seven yyyy-MM-dd strings counting back from endDate; for endDate D the result is D,
     * D-1, …, D-6. Month and year boundaries are handled by Calendar.
     */
    fun getWeekDates(endDate: String): List<String> {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dates = arrayListOf<String>()
        val calendar = Calendar.getInstance()
        // A string that cannot be parsed makes SimpleDateFormat.parse throw ParseException.
        calendar.time = sdf.parse(endDate)
        for (i in 0 until 7) {
            dates.add(
                sdf.format(calendar.time)
            )
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        return dates.toList()
    }

    /**
     * Today minus seven days in dd MMM form, for the start of the week label.
     */
    fun getWeekStartLabel(): String {
        val sdf = SimpleDateFormat("dd MMM", Locale.getDefault())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -7)
        return sdf.format(calendar.time)
    }

    /**
     * Parses endDate and formats it again, returning a one-item list in yyyy-MM-dd form, so
     * buildDayGraph loops over exactly one day.
     */
    fun getDatesForDay(endDate: String): List<String> {
        val calendar = Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val dates = arrayListOf<String>()
        calendar.time = sdf.parse(endDate)
        dates.add(
            sdf.format(calendar.time)
        )
        return dates
    }

    /**
     * True when the month has 31 days; YearMonth.of throws DateTimeException for a month outside
     * 1–12.
     */
    fun isThirtyOneDayMonth(year: Int, month: Int): Boolean {
        val yearMonth = java.time.YearMonth.of(year, month)
        return yearMonth.lengthOfMonth() == 31
    }

    /**
     * Returns the later date first: cursor plus 14 days, then cursor plus 7, and moves the cursor
     * to cursor plus 14. With the cursor at N-14 it returns N and N-7 and leaves the cursor at N.
     */
    fun followingWeekRange(): String {
        val start = selectedCalendar.clone() as Calendar
        start.add(Calendar.DAY_OF_MONTH, 7)
        val end = selectedCalendar.clone() as Calendar
        val currentYear = 1
        // YearMonth.of(1, 5) has 31 days, so addDays is always 14.
        val addDays = if (isThirtyOneDayMonth(currentYear, 5)) {
            14
        } else {
            13
        }
        end.add(Calendar.DAY_OF_MONTH, addDays)
        val displayedStart = end.clone() as Calendar
        selectedCalendar = end
        return formatDateRange(displayedStart, start)
    }

    /**
     * Returns the later date first: cursor plus 7 days, then cursor plus 1, and moves the cursor
     * to cursor plus 7. With the cursor at N-7 it returns N and N-6.
     */
    fun nextWeekRange(): String {
        val start = selectedCalendar.clone() as Calendar
        start.add(Calendar.DAY_OF_MONTH, 1)
        val end = selectedCalendar.clone() as Calendar
        end.add(Calendar.DAY_OF_MONTH, 7)
        val displayedStart = end.clone() as Calendar
        selectedCalendar = end
        return formatDateRange(displayedStart, start)
    }

    /**
     * Finishes the activity after the default back handling.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Order matters here: the binding must exist before any view access, and dataManager before
     * the date setup reads demo mode. The dates must be set before firstDate copies selectedDate
     * and before initializeData reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_most_usage_apps
        )

        myUtils = AppUtils(this)
        AppUtils.setWhiteStatusBar(this)
        dataManager = DataManager(this)
        // In demo mode selectedDate is pinned to a fixed past day at midnight, and the week bounds
        // run from that day to a later day of the same month.
        if (dataManager.isDemoMode) {
            val calendar = Calendar.getInstance()
            // Calendar.MONTH is zero-based, so 6 selects the seventh month.
            calendar.set(Calendar.MONTH, 6)
            calendar[Calendar.DAY_OF_MONTH] = 19
            calendar.set(Calendar.YEAR, 2020)
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            selectedDate = calendar.time
            selectedWeekStartDate = selectedDate
            calendar.set(Calendar.DAY_OF_MONTH, 25)
            selectedWeekEndDate = calendar.time
        } else {
            // Outside demo mode the view opens on the start of today.
            selectedDate =
                AppUtils.startOfDayPlusDays(Date(), 0)
            // Called with currentlySelectedWeek and one more than it; initializeData replaces both
            // results before the week button can read them.
            selectedWeekStartDate =
                AppUtils.getWeekDayDate(1, currentlySelectedWeek)
            selectedWeekEndDate =
                AppUtils.getWeekDayDate(1, currentlySelectedWeek + 1)
        }
        // Saves the opening day so the day button can return to it after any number of arrow
        // steps.
        firstDate = selectedDate
        setClickListeners()


        // Sends the first day's requests; the listeners are already set, so a tap during loading
        // starts its own requests alongside these.
        initializeData()
    }
}
