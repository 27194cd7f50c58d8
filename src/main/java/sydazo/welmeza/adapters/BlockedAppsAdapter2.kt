/*
 * Binds a list of AppInfo items to expandable rows in which a parent can switch an app between
 * allowed and blocked and set a time limit for each weekday. onCreateViewHolder stores the
 * parent's context, which later steps read through context!!. onBindViewHolder fills the header
 * from the item, parses the seven "hours:minutes" day strings, preselects today's limit, and wires
 * up the switch, the day toggles and the lock icon. Tapping a day toggle records that day in the
 * holder's currentDay and loads its limit into the pickers. Tapping the lock then goes through
 * RowClickListener to runDayToggle, which flips that day's limit, writes the change into the
 * shared list items and, outside demo mode, posts it as JSON through AndroidNetworking.
 */
package sydazo.welmeza.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hendraanggrian.widget.ExpandableItem
import com.hendraanggrian.widget.ExpandableRecyclerView
import com.nex3z.togglebuttongroup.SingleSelectToggleGroup
import com.nex3z.togglebuttongroup.button.CircularToggle
import com.welmeza.parentalvaluesparent.R
import com.shawnlin.numberpicker.NumberPicker
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.squareup.picasso.Picasso
import java.util.Locale
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.AppInfo

/**
 * The list is held by reference and edited in place: the switch callback and runDayToggle
 * overwrite iconUrl and the day strings of its items, so whoever else holds this list sees those
 * changes. The layout manager is passed on to the ExpandableRecyclerView.Adapter constructor.
 */
class BlockedAppsAdapter2(layout: LinearLayoutManager, private val blockAppsModelList: ArrayList<AppInfo>) :
    ExpandableRecyclerView.Adapter<BlockedAppsAdapter2.BlockedAppViewHolder>(
        layout
    ) {
    /**
     * Stays null until the first onCreateViewHolder call. Most reads use context!!, so binding a
     * row or handling a tap before any holder has been created would throw.
     */
    private var context: Context? = null
    /**
     * Must be assigned before the switch is toggled outside demo mode, because sendAppStatus calls
     * it first and reading an unassigned lateinit property throws.
     */
    lateinit var blockStatusChangedListener: ActionListener

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds it to the parent
     * itself. The holder receives the same context that is kept in the field.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlockedAppViewHolder {
        context = parent.context
        val view =
            LayoutInflater.from(context).inflate(R.layout.blocked_list_row, parent, false)
        return BlockedAppViewHolder(view, context!!)
    }

    override fun getItemCount(): Int {
        return blockAppsModelList.size
    }

    @SuppressLint("LongLogTag", "SetTextI18n")
    override fun onBindViewHolder(holder: BlockedAppViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // A fresh DataManager and AppUtils are made on each bind. This row's listeners capture
        // them, including the RowClickListener set up below, so they live as long as those
        // listeners.
        val myDataManager = DataManager(context)

        // The old listener is removed first because updateStatus sets isChecked. A holder reused
        // from another row still carries that row's listener, which would otherwise fire against
        // the wrong item.
        holder.appSwitch.setOnCheckedChangeListener(null)
        // Sets the switch and the header text from the status kept in iconUrl. The today branch
        // further down may replace this text with the day's limit.
        holder.updateStatus(position, blockAppsModelList)
        val appUtils = AppUtils(context)
        holder.appName.text = blockAppsModelList[position].appName
        // category holds the icon location for this list. takeUnless turns an empty string into
        // null before it reaches Picasso.
        Picasso.with(context)
            .load(
                blockAppsModelList[position].category.takeUnless { it.isNullOrEmpty() }
            )
            .into(holder.appIcon)

        // The callback ignores isChecked and decides from the stored iconUrl, so each tap flips
        // the status between "0" and "1". It reads blockAppsModelList[position] using the position
        // captured at this bind.
        holder.appSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (blockAppsModelList[position].iconUrl == "0") { //block
                holder.appSwitch.isChecked = false
                blockAppsModelList[position].iconUrl = "1"
                val appName = blockAppsModelList[position].appName
                val blockedAppPkg = blockAppsModelList[position].versionCode
                holder.todayTimeText.text = context!!.getString(R.string.blocked)
                // In demo mode only a toast appears. The local status and text changes above still
                // take effect, but nothing is sent.
                if (myDataManager.isDemo) {
                    appUtils.showToast(context!!.getString(R.string.demo))
                } else {
                    // versionCode is sent as the package name, with "1" as app_status.
                    sendAppStatus(appName, blockedAppPkg, "1")
                }
                // Collapsing hides the time settings once the app is blocked; the expand handler
                // below will not reopen them while the status is not "0".
                holder.expandableItem.collapse()
            } else { //unblock
                // Unblocking branch: the status goes back to "0", the header says allowed, the
                // switch is forced on, and the clock image is reset.
                val appName = blockAppsModelList[position].appName
                val blockedAppPkg = blockAppsModelList[position].versionCode
                holder.appSwitch.isChecked = true
                blockAppsModelList[position].iconUrl = "0"
                holder.todayTimeText.text = context!!.getString(R.string.allowed)
                holder.clockIcon.setImageResource(R.drawable.clock)
                if (myDataManager.isDemo) {
                    appUtils.showToast(context!!.getString(R.string.demo))
                } else {
                    // Sends "0" as app_status for the same package.
                    sendAppStatus(appName, blockedAppPkg, "0")
                }
            }
        }
        // Hours run from 0 to 12. The minutes picker runs from 1 to 12 and shows values[value -
        // 1], so value 1 shows "00" and value 7 shows "30". Every read and write of it below uses
        // this one-based offset.
        holder.hoursPicker.minValue = 0
        holder.hoursPicker.maxValue = 12
        // Minutes come in five-minute steps. A stored minute string must equal one of these
        // entries exactly, such as "30", for indexOf to find it.
        val values =
            arrayOf("00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55")
        holder.minutesPicker.minValue = 1
        holder.minutesPicker.maxValue = values.size
        holder.minutesPicker.displayedValues = values
        holder.minutesPicker.value = values[1].toInt()

        // The lock icon's listener carries this holder and position, so runDayToggle acts on
        // whichever day is currently chosen in this row.
        holder.lockIcon.setOnClickListener(
            RowClickListener(
                this,
                holder,
                values, myDataManager, appUtils, position
            )
        )


        // A tap on the row expands it only while the app is allowed (status "0"); for a blocked
        // app it collapses instead.
        holder.expandableItem.setOnClickListener {
            if (blockAppsModelList[position].iconUrl == "0") {
                holder.expandableItem.contentLayout.visibility = View.VISIBLE
                holder.expandableItem.expand()

            } else {
                holder.expandableItem.collapse()
            }
        }


        // Each day holds its limit as "hours:minutes"; a day with a limit gets a golden circle.
        var firsComma =
            blockAppsModelList[position].sunday.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

        // Each day string must have a colon with a whole number on either side. For example,
        // "2:30" gives Hr "2" and Min "30". A missing part throws on the index, and a non-number
        // throws in toInt. "0:00" means no limit and clears the toggle's background.
        var Hr = firsComma[0]
        var Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.sundayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.sundayToggle.background = null
        }
        // Same check for Monday. Each day below repeats it with its own string and toggle, so
        // after these seven blocks every day with a limit shows a golden circle.
        firsComma =
            blockAppsModelList[position].monday.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()

        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.mondayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.mondayToggle.background = null
        }

        firsComma = blockAppsModelList[position].tuesday.split(":".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()

        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.tuesdayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.tuesdayToggle.background = null
        }
        firsComma =
            blockAppsModelList[position].wednesday.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.wednesdayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.wednesdayToggle.background = null
        }

        firsComma =
            blockAppsModelList[position].thursday.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.thursdayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.thursdayToggle.background = null
        }

        firsComma =
            blockAppsModelList[position].friday.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.fridayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.fridayToggle.background = null
        }

        firsComma =
            blockAppsModelList[position].saturday.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        Hr = firsComma[0]
        Min = firsComma[1]
        if (Hr.toInt() != 0 || Min.toInt() != 0) {
            holder.saturdayToggle.setBackgroundResource(R.drawable.golden_circle)
        } else {
            holder.saturdayToggle.background = null
        }


        // The short weekday name is lowercased and matched against three-letter day names. If it
        // matches none of them, no day is preselected and currentDay keeps whatever this holder
        // held before, which is "" for a new holder.
        val today = appUtils.getCurrentWeekdayShort()
        when (today.lowercase(Locale.getDefault())) {
            "sun" -> {
                // The today branch does what a tap on Sunday's toggle does, and it also writes
                // today's limit into the header and checks Sunday's toggle. For example, "2:30"
                // sets hours to 2 and the minutes picker to 7 and shows "2hr 30min", "0:15" shows
                // only "15min", and "3:00" shows only "3hr".
                holder.currentDay = "sunday"
                val string = blockAppsModelList[position].sunday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                // split never returns null, so parts!! holds. A string without a colon, or one
                // ending in it such as "2:", leaves one element once empty trailing parts are
                // dropped, and parts[1] then throws.
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                // "0:00" means no limit: the flag is cleared, the pickers reset to 0 hours and
                // "00", and the lock shows unlocked. The header keeps the status text from
                // updateStatus.
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.sundayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    // With the flag true, the next lock tap on this day removes the limit instead
                    // of setting one.
                    holder.sundayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    minutesStr.toInt()
                    // indexOf gives the zero-based slot, so one is added for the picker. For
                    // example, "45" is slot 9, so the picker value is 10.
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)

                    // Hours are shown whenever they are non-zero. Minutes are added only when they
                    // are non-zero too, and with zero hours the minutes are shown alone.
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                // Marks today's toggle as checked. Other days become current only through the
                // click listeners below.
                holder.sundayToggle.isChecked = true

            }
            "mon" -> {
                // Same steps as the Sunday branch, using Monday's string, flag and toggle.
                holder.currentDay = "monday"
                val string = blockAppsModelList[position].monday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.mondayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.mondayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    minutesStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                holder.mondayToggle.isChecked = true
            }
            "tue" -> {
                // Same steps as the Sunday branch, using Tuesday's string, flag and toggle.
                holder.currentDay = "tuesday"
                val string = blockAppsModelList[position].tuesday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.tuesdayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.tuesdayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    minutesStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                holder.tuesdayToggle.isChecked = true
            }
            "wed" -> {
                // Same steps as the Sunday branch, using Wednesday's string, flag and toggle.
                holder.currentDay = "wednesday"
                val string = blockAppsModelList[position].wednesday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.wednesdayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.wednesdayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    minutesStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }

                holder.wednesdayToggle.isChecked = true
            }
            "thu" -> {
                // Same steps as the Sunday branch, using Thursday's string, flag and toggle.
                holder.currentDay = "thursday"
                val string = blockAppsModelList[position].thursday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.thursdayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.thursdayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    minutesStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                holder.thursdayToggle.isChecked = true
            }
            "fri" -> {
                // Same steps as the Sunday branch, using Friday's string, flag and toggle.
                holder.currentDay = "friday"
                val string = blockAppsModelList[position].friday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.fridayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.fridayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                holder.fridayToggle.isChecked = true
            }
            "sat" -> {
                // Same steps as the Sunday branch, using Saturday's string, flag and toggle.
                holder.currentDay = "saturday"
                val string = blockAppsModelList[position].saturday
                val parts = string.split(":".toRegex())
                    ?.dropLastWhile { it.isEmpty() }
                    ?.toTypedArray()
                val hoursStr = parts!![0]
                val minutesStr = parts[1]
                if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                    holder.saturdayBlocked = false
                    holder.hoursPicker.value = 0
                    holder.minutesPicker.value = 1
                    holder.lockIcon.setBackgroundResource(R.drawable.unlock)
                } else {
                    holder.saturdayBlocked = true
                    holder.hoursPicker.value = hoursStr.toInt()
                    var minuteIndex = values.indexOf(minutesStr)
                    holder.minutesPicker.value = minuteIndex + 1
                    holder.lockIcon.setBackgroundResource(R.drawable.lock)
                    if (hoursStr.toInt() > 0) {
                        if (minutesStr.toInt() > 0)
                            holder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr" + " " + minutesStr + "min"

                        else holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + hoursStr + "hr"
                    } else {
                        holder.todayTimeText.text =
                            context!!.getString(R.string.today_limit) + ": " + minutesStr + "min"
                    }
                }
                holder.saturdayToggle.isChecked = true
            }
        }

        // Tapping a day makes it the day the lock icon acts on, and loads its stored limit into
        // the pickers and the lock image. Unlike the today branch, it leaves the header text and
        // the golden circles as they are.
        holder.sundayToggle.setOnClickListener {
            holder.currentDay = "sunday"
            val string = blockAppsModelList[position].sunday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            // Both parts at zero means no limit, so the flag is cleared and the next lock tap on
            // this day sets a limit from the pickers.
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.sundayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                // A limit exists, so the flag is set and the next lock tap on this day removes it.
                // The pickers show the stored value, for example "1:05" gives hours 1 and minutes
                // picker 2.
                holder.sundayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                minutesStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }

        // Same as the Sunday toggle, for Monday's string and flag.
        holder.mondayToggle.setOnClickListener {
            holder.currentDay = "monday"
            val string = blockAppsModelList[position].monday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.mondayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.mondayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }

        // Same as the Sunday toggle, for Tuesday's string and flag.
        holder.tuesdayToggle.setOnClickListener {
            holder.currentDay = "tuesday"
            val string = blockAppsModelList[position].tuesday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.tuesdayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.tuesdayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }
        // Same as the Sunday toggle, for Wednesday's string and flag.
        holder.wednesdayToggle.setOnClickListener {
            holder.currentDay = "wednesday"
            val string = blockAppsModelList[position].wednesday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.wednesdayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.wednesdayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }
        // Same as the Sunday toggle, for Thursday's string and flag.
        holder.thursdayToggle.setOnClickListener {
            holder.currentDay = "thursday"
            val string = blockAppsModelList[position].thursday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.thursdayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.thursdayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                minutesStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }
        // Same as the Sunday toggle, for Friday's string and flag.
        holder.fridayToggle.setOnClickListener {
            holder.currentDay = "friday"
            val string = blockAppsModelList[position].friday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.fridayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.fridayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }
        // Same as the Sunday toggle, for Saturday's string and flag.
        holder.saturdayToggle.setOnClickListener {
            holder.currentDay = "saturday"
            val string = blockAppsModelList[position].saturday
            val parts = string.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            val hoursStr = parts!![0]
            val minutesStr = parts[1]
            if (hoursStr.toInt() == 0 && minutesStr.toInt() == 0) {
                holder.saturdayBlocked = false
                holder.hoursPicker.value = 0
                holder.minutesPicker.value = 1
                holder.lockIcon.setBackgroundResource(R.drawable.unlock)
            } else {
                holder.saturdayBlocked = true
                holder.hoursPicker.value = hoursStr.toInt()
                var minuteIndex = values.indexOf(minutesStr)
                holder.minutesPicker.value = minuteIndex + 1
                holder.lockIcon.setBackgroundResource(R.drawable.lock)
            }
        }
    }

    /**
     * Holds the views of one row. Header views sit in expandableItem.headerLayout and the time
     * settings in contentLayout. Property initializers and init blocks run in the order they are
     * written, so expandableItem must stay first, because every later lookup reads it.
     */
    class BlockedAppViewHolder(itemView: View, private val context: Context) :
        RecyclerView.ViewHolder(itemView) {
        val expandableItem: ExpandableItem = itemView.findViewById(R.id.row)
        /**
         * Reset to the clock drawable when the switch unblocks the app.
         */
        val clockIcon: ImageView = expandableItem.headerLayout.findViewById(R.id.clock_iv)

        init {
            // The card view is looked up but not kept.
            val cv: CardView = itemView.findViewById(R.id.card_view)
        }

        /**
         * Filled on each bind: the name from appName and the image from category.
         */
        val appIcon: ImageView = expandableItem.headerLayout.findViewById(R.id.appicon)
        val appName: TextView = expandableItem.headerLayout.findViewById(R.id.appname)

        /**
         * Checked means allowed. updateStatus and the switch callback keep it in step with the
         * "0"/"1" status in iconUrl.
         */
        val appSwitch: SwitchCompat = expandableItem.headerLayout.findViewById(R.id.app_switch)

        /**
         * Ranges and displayed strings for both pickers are set on every bind, not here, and
         * runDayToggle reads the values the user has picked.
         */
        val hoursPicker: NumberPicker = expandableItem.contentLayout.findViewById(R.id.hoursrPicker)
        val minutesPicker: NumberPicker = expandableItem.contentLayout.findViewById(R.id.mintsPicker)
        /**
         * Shows lock or unlock for the selected day. Through RowClickListener it is also the tap
         * target that sets or removes that day's limit.
         */
        val lockIcon: ImageView = expandableItem.contentLayout.findViewById(R.id.lock_iv)

        init {
            // The weekday group is looked up but not kept.
            val weekdaysGroup: SingleSelectToggleGroup =
                expandableItem.contentLayout.findViewById(R.id.group_weekdays)
        }

        /**
         * Tapping one of the seven day toggles sets currentDay. A golden background marks a day
         * that has a limit.
         */
        val sundayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.sun)
        val mondayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.mon)
        val tuesdayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.tue)
        val wednesdayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.wed)
        val thursdayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.thu)
        val fridayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.fri)
        val saturdayToggle: CircularToggle = expandableItem.contentLayout.findViewById(R.id.sat)
        /**
         * Carries two kinds of text: the allowed or blocked status, and today's limit. Whichever
         * was written last is what shows.
         */
        val todayTimeText: TextView = expandableItem.headerLayout.findViewById(R.id.today_time_tv)

        /**
         * The day selected last on this row and each day's limit flag belong to the row: binding
         * it or tapping one of its days sets them, and runDayToggle reads this row's. The == true
         * checks treat null and false alike.
         */
        var currentDay: String? = ""
        var sundayBlocked: Boolean? = false
        var mondayBlocked: Boolean? = false
        var tuesdayBlocked: Boolean? = false
        var wednesdayBlocked: Boolean? = false
        var thursdayBlocked: Boolean? = false
        var fridayBlocked: Boolean? = false
        var saturdayBlocked: Boolean? = false

        // Status "0" means the app is allowed.
        fun updateStatus(position: Int, blockAppsModelList: ArrayList<AppInfo>) {
            // Any status other than "0", including null, counts as blocked here.
            val status_String: String
            if (blockAppsModelList[position].iconUrl == "0") {
                appSwitch.isChecked = true
                status_String = context.getString(R.string.allowed)
            }
            else {
                appSwitch.isChecked = false
                status_String = context.getString(R.string.blocked)
            }
            // Written on every bind, so a recycled holder never keeps the previous row's text
            // unless the today branch replaces it.
            todayTimeText.text = status_String
        }
    }


    /**
     * Posts one app's allowed or blocked status. It runs after the row and the list item have
     * already changed, and the response is ignored, so a failed request leaves the local change in
     * place while handleApiError deals with the error.
     */
    private fun sendAppStatus(
        appName: String?,
        packageName: String?, status: String
    ) {
        // Called before the request is built, so it runs even when the request later fails.
        blockStatusChangedListener.onActionTriggered()
        val myDataManager = DataManager(context)
        val appUtils = AppUtils(context)
        // Exceptions from put are swallowed, so the body is sent with whatever keys were added
        // before a failure.
        val user_data = JSONObject()
        try {
            user_data.put("parent_id", myDataManager.parentId)
            user_data.put("child_device_id", myDataManager.childDeviceId)
            user_data.put("app_name", appName)
            user_data.put("package_name", packageName)
            user_data.put("app_status", status)
        } catch (ignored: Exception) {
        }
        // The request runs asynchronously; onError or onResponse is called once it finishes.
        val req = AndroidNetworking.post("https://admin.service.example/services/Parent_child_apps/parament_blocked_unblocked_apps")
        req.addJSONObjectBody(user_data)
        req.setPriority(Priority.MEDIUM)
        req.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                appUtils.handleApiError(anError)
            }

            // Nothing to do on success, because the change was applied locally before sending.
            override fun onResponse(response: JSONObject) {
            }
        })
    }


    /**
     * Sends the removal of one day's limit. runDayToggle passes "00:00" for that day and "" for
     * the other six. sendTimelyBlock sends the same fields with timely_status "1" instead of "0".
     */
    private fun sendTimelyUnblock(
        pkgName: String,
        sunday: String,
        monday: String,
        tuesday: String,
        wednesday: String,
        thursday: String,
        friday: String,
        saturday: String
    ) {
        val myDataManager = DataManager(context)
        val appUtils = AppUtils(context)
        val user_data = JSONObject()
        // As in sendAppStatus, a failing put is ignored and the request still goes out.
        try {
            user_data.put("parent_id", myDataManager.parentId)
            user_data.put("child_device_id", myDataManager.childDeviceId)
            user_data.put("package_name", pkgName)
            user_data.put("timely_status", "0")
            user_data.put("monday", monday)
            user_data.put("tuesday", tuesday)
            user_data.put("wednesday", wednesday)
            user_data.put("thursday", thursday)
            user_data.put("friday", friday)
            user_data.put("saturday", saturday)
            user_data.put("sunday", sunday)
        } catch (ignored: Exception) {
        }
        val req = AndroidNetworking.post("https://admin.service.example/services/Parent_child_apps/child_timely_unblocked_app")
        req.addJSONObjectBody(user_data)
        req.setPriority(Priority.MEDIUM)
        req.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                appUtils.handleApiError(anError)
            }

            override fun onResponse(response: JSONObject) {
            }
        })
    }

    /**
     * Sends a new limit for one day. For example, with Tuesday selected and a limit of "2:30", the
     * tuesday field is "2:30" and the other six are "".
     */
    private fun sendTimelyBlock(
        pkgName: String,
        sunday: String,
        monday: String,
        tuesday: String,
        wednesday: String,
        thursday: String,
        friday: String,
        saturday: String
    ) {
        val myDataManager = DataManager(context)
        val appUtils = AppUtils(context)
        val user_data = JSONObject()
        try {
            user_data.put("parent_id", myDataManager.parentId)
            user_data.put("child_device_id", myDataManager.childDeviceId)
            user_data.put("package_name", pkgName)
            user_data.put("timely_status", "1")
            user_data.put("monday", monday)
            user_data.put("tuesday", tuesday)
            user_data.put("wednesday", wednesday)
            user_data.put("thursday", thursday)
            user_data.put("friday", friday)
            user_data.put("saturday", saturday)
            user_data.put("sunday", sunday)
        } catch (ignored: Exception) {
        }
        val req = AndroidNetworking.post("https://admin.service.example/services/Parent_child_apps/child_timely_blocked_app")
        req.addJSONObjectBody(user_data)
        req.setPriority(Priority.MEDIUM)
        // Errors go to handleApiError, and the response is ignored, as in the other two senders.
        req.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                appUtils.handleApiError(anError)
            }

            override fun onResponse(response: JSONObject) {
            }
        })
    }


    /**
     * Handles a lock-icon tap for the row at rowItem. It flips the limit for currentDay, updates
     * the row and its item, and sends the change unless demo mode is on. The flag it checks is
     * this row's one for that day.
     */
    fun runDayToggle(
        myHolder: BlockedAppViewHolder,
        values: Array<String>,
        myDataManager: DataManager,
        appUtils: AppUtils,
        rowItem: Int,
        on: View
    ) {
        // versionCode is the package name sent to the server, as in the switch callback.
        val pkgName = blockAppsModelList[rowItem].versionCode
        // Only the branch for the selected day runs. A currentDay of "" or null matches no branch,
        // so a lock tap before any day has been chosen or matched does nothing.
        when (myHolder.currentDay) {
            "sunday" -> {
                // The flag decides the direction: true removes the limit, while false or null sets
                // one from the pickers.
                if (myHolder.sundayBlocked == true) { //on already
                    myHolder.sundayBlocked = false
                    // Stored as "00:00", which the parsing in onBindViewHolder reads as no limit
                    // on the next bind.
                    blockAppsModelList[rowItem].sunday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    // Value 1 displays "00".
                    myHolder.minutesPicker.value = 1

                    // Clearing the background removes the golden circle that marks a day with a
                    // limit.
                    myHolder.sundayToggle.background =
                        null
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        // Sunday is the first parameter; the other six days go out as empty
                        // strings.
                        sendTimelyUnblock(pkgName, "00:00", "", "", "", "", "", "")
                    }
                } else {
                    // Setting a limit: the flag becomes true so that the next lock tap removes it.
                    myHolder.sundayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    // Hours are not zero-padded, while minutes come from values. So 2 hours with
                    // minutes picker 7 gives "2:30", and 0 hours with picker 4 gives "0:15".
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].sunday = limit
                    val currentDay = appUtils.getCurrentWeekdayShort()
                    // The local currentDay is today, and myHolder.currentDay is the selected
                    // day's full name. Because "sunday".contains("sun") is true, the header text
                    // changes only when the selected day is today. For any other day, its circle
                    // turns golden instead.
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        // When hours are set, the header shows hours and minutes, even if minutes
                        // are "00" (for example "2hr 00min"). Otherwise it shows minutes alone.
                        // With 0 hours and "00" the header text is left as it was.
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.sundayToggle.setBackgroundResource(R.drawable.golden_circle)

                    // Demo mode keeps the local change but sends nothing.
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, limit, "", "", "", "", "", "")
                    }
                }
            }
            "monday" -> {
                // Same steps as the Sunday branch, for Monday's field, flag and toggle. Monday's
                // slot is the second argument of the send calls.
                if (myHolder.mondayBlocked == true) { //on already
                    myHolder.mondayBlocked = false
                    blockAppsModelList[rowItem].monday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.hoursPicker.value = 0
                    myHolder.minutesPicker.value = 1
                    myHolder.mondayToggle.background =
                        null
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "00:00", "", "", "", "", "")
                    }
                } else {
                    myHolder.mondayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].monday = limit

                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.mondayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", limit, "", "", "", "", "")
                    }
                }
            }
            "tuesday" -> {
                // Same steps as the Sunday branch, for Tuesday. Its slot is the third argument of
                // the send calls.
                if (myHolder.tuesdayBlocked == true) { //on already
                    myHolder.tuesdayBlocked = false
                    blockAppsModelList[rowItem].tuesday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    myHolder.minutesPicker.value = 1
                    myHolder.tuesdayToggle.background = null
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "", "00:00", "", "", "", "")
                    }
                } else {
                    myHolder.tuesdayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].tuesday = limit

                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.tuesdayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", "", limit, "", "", "", "")
                    }
                }
            }
            "wednesday" -> {
                // Same steps as the Sunday branch, for Wednesday. Its slot is the fourth argument
                // of the send calls.
                if (myHolder.wednesdayBlocked == true) { //on already
                    myHolder.wednesdayBlocked = false
                    blockAppsModelList[rowItem].wednesday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    myHolder.wednesdayToggle.background = null
                    myHolder.minutesPicker.value = 1
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "", "", "00:00", "", "", "")
                    }
                } else {
                    myHolder.wednesdayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].wednesday = limit
                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.wednesdayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", "", "", limit, "", "", "")
                    }
                }
            }
            "thursday" -> {
                // Same steps as the Sunday branch, for Thursday. Its slot is the fifth argument of
                // the send calls.
                if (myHolder.thursdayBlocked == true) { //on already
                    myHolder.thursdayBlocked = false
                    blockAppsModelList[rowItem].thursday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    myHolder.minutesPicker.value = 1
                    myHolder.thursdayToggle.background = null
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "", "", "", "00:00", "", "")
                    }
                } else {
                    myHolder.thursdayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].thursday = limit

                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.thursdayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", "", "", "", limit, "", "")
                    }
                }
            }
            "friday" -> {
                // Same steps as the Sunday branch, for Friday. Its slot is the sixth argument of
                // the send calls.
                if (myHolder.fridayBlocked == true) { //on already
                    myHolder.fridayBlocked = false
                    blockAppsModelList[rowItem].friday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    myHolder.minutesPicker.value = 1
                    myHolder.fridayToggle.background = null
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "", "", "", "", "00:00", "")
                    }
                } else {
                    myHolder.fridayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].friday = limit

                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.fridayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", "", "", "", "", limit, "")
                    }
                }
            }
            "saturday" -> {
                // Same steps as the Sunday branch, for Saturday. Its slot is the last argument of
                // the send calls.
                if (myHolder.saturdayBlocked == true) { //on already
                    myHolder.saturdayBlocked = false
                    blockAppsModelList[rowItem].saturday = "00:00"
                    myHolder.lockIcon.setBackgroundResource(R.drawable.unlock)
                    myHolder.todayTimeText.text = context!!.getString(R.string.allowed)
                    myHolder.hoursPicker.value = 0
                    myHolder.minutesPicker.value = 1
                    myHolder.saturdayToggle.background = null
                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyUnblock(pkgName, "", "", "", "", "", "", "00:00")
                    }
                } else {
                    myHolder.saturdayBlocked = true
                    myHolder.lockIcon.setBackgroundResource(R.drawable.lock)
                    val hr = myHolder.hoursPicker.value.toString()
                    val mins = values[myHolder.minutesPicker.value - 1]
                    val limit = "$hr:$mins"
                    blockAppsModelList[rowItem].saturday = limit
                    val currentDay = appUtils.getCurrentWeekdayShort()
                    if (myHolder.currentDay!!.contains(currentDay.lowercase(Locale.getDefault()))) {
                        if (hr.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + hr + "hr" + " " + mins + "min"
                        } else if (mins.toInt() > 0) {
                            myHolder.todayTimeText.text =
                                context!!.getString(R.string.today_limit) + ": " + mins + "min"
                        }
                    } else myHolder.saturdayToggle.setBackgroundResource(R.drawable.golden_circle)

                    if (myDataManager.isDemo) {
                        appUtils.showToast(context!!.getString(R.string.demo))
                    } else {
                        sendTimelyBlock(pkgName, "", "", "", "", "", "", limit)
                    }
                }
            }
        }
    }

    /**
     * A new one is made on each bind and set on the lock icon. It keeps the holder, the values
     * array, the DataManager, the AppUtils and the position from that bind, and hands them all to
     * runDayToggle.
     */
    private class RowClickListener(
        private val blackListView: BlockedAppsAdapter2,
        private val myHolder: BlockedAppViewHolder,
        private val values: Array<String>,
        private val myDataManager: DataManager,
        private val appUtils: AppUtils,
        private val rowItem: Int
    ) :
        View.OnClickListener {
        /**
         * The clicked view is passed on as the last argument, next to the captured row state.
         */
        override fun onClick(on: View) {
            blackListView.runDayToggle(
                myHolder,
                values,
                myDataManager,
                appUtils,
                rowItem,
                on
            )
        }
    }
}
