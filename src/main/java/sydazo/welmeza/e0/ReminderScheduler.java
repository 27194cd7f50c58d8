/*
 * Picks today's pending reminders from stored JSON and arms an alarm for the first of them.
 * getReminderJson wraps the stored array. sortAndSchedule cancels the current alarm, keeps
 * reminders due today whose time is not past, sorts them by id and passes the first to
 * scheduleReminders. That method re-checks the date or weekday, turns "HH:mm" times into minutes
 * and then milliseconds, and schedules an alarm after the gap between now and the reminder, saving
 * the type and name to preferences first. All times are minutes of the current day in the default
 * time zone.
 */
package sydazo.welmeza.e0;

import android.content.Context;
import android.util.Log;

import app.icons.Reminder;
import app.icons.ReminderList;
import app.alarm.AlarmScheduler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sydazo.welmeza.alarmManager.PrefsHelper;

public final class ReminderScheduler {

    /**
     * The only instance, since the constructor is private; sortAndSchedule reaches the helpers
     * through it.
     */
    public static final ReminderScheduler INSTANCE = new ReminderScheduler();

    /**
     * Default time zone; this is matched as text against each reminder's date, so stored dates
     * must use the same yyyy-MM-dd form.
     */
    private final String todayDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String mDate = dateFormat.format(date);
        return mDate;
    }

    /**
     * Short weekday name in the default locale; it must match the entries in a reminder's days
     * list exactly, case included.
     */
    public final String currentDayName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE");
        Date date = new Date();
        String mDay = dateFormat.format(date);
        return mDay;
    }

    /**
     * Arms one alarm for a dated reminder due today, or one for each days entry equal to
     * currentDay for a repeating reminder. Example: currentTime 09:15 is 555 minutes, or
     * 33,300,000 ms, and reminderTime 10:00 is 600 minutes, or 36,000,000 ms, so the alarm delay
     * is 2,700,000 ms. A reminder at the current minute gets a delay of 0, and one already past
     * schedules nothing.
     */
    public final void scheduleReminders(Context context,
                        ArrayList<String> array,
                        String reminderTime,
                        String currentDay,
                        String currentTime,
                        String reminderName,
                        String reminderType,
            String repeat,
            String reminderDate) {
        // Any repeat value but "1" is treated as a one-off reminder on reminderDate.
        if (!this.isRepeatingDaily(repeat)) {
            // Not today: this returns without logging or scheduling.
            if (!Intrinsics.areEqual(this.todayDate(), reminderDate)) {
                return;
            }

            Log.e("result_type", " Rminder For Date --->" + reminderName);
            String currentMinutes = this.timeToMinutes(currentTime);
            Intrinsics.checkNotNull((Object) currentMinutes);
            long currentMilliSec = this.minutesToMillis(Long.parseLong(currentMinutes));
            String reminderMinutes = this.timeToMinutes(reminderTime);
            Intrinsics.checkNotNull((Object) reminderMinutes);
            // Only a strictly later current time skips, so equal minutes still schedule.
            if (currentMilliSec > this.minutesToMillis(Long.parseLong(reminderMinutes))) {
                Log.e("reminder_status", "NonActive-- " + reminderType + "------");
            } else {
                String reminderMinutes1 = this.timeToMinutes(reminderTime);
                Intrinsics.checkNotNull((Object) reminderMinutes1);
                long reminderMilliSec = this.minutesToMillis(Long.parseLong(reminderMinutes1));
                String currentMinutes1 = this.timeToMinutes(currentTime);
                Intrinsics.checkNotNull((Object) currentMinutes1);
                long timeDuration = reminderMilliSec - this.minutesToMillis(Long.parseLong(currentMinutes1));
                Log.e("reminder_status", "Active-- " + reminderType + "------");
                Log.e("getReminderResponse", " ------Time Dur------ :  " + timeDuration);
                // Preferences hold the type under reminder_name and the name under reminder_msg;
                // each call overwrites both, so they describe the reminder scheduled most
                // recently.
                PrefsHelper.putString(context, "reminder_name", reminderType);
                PrefsHelper.putString(context, "reminder_msg", reminderName);
                AlarmScheduler.INSTANCE.scheduleRepeatingAlarm(context, timeDuration, false, reminderType, reminderName);
            }
        } else {
            Log.e("result_type", " Rminder For Days ---> " + reminderName);


            Iterator iterator = array.iterator();

            while (iterator.hasNext()) {
                String day = (String) iterator.next();
                Log.e("getReminderResponse", "-- " + reminderType + "------");
                // The switch only logs known day names; unknown names pass silently, and
                // scheduling depends only on the currentDay match below.
                switch (day) {
                    case "Fri":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Mon":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Sat":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Sun":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Thu":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Tue":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                        break;
                    case "Wed":
                        Log.e("getReminderResponse", "Alarm set is -> " + day);
                }

                // A day that matches currentDay and is listed twice schedules twice.
                if (Intrinsics.areEqual(currentDay, day)) {
                    Log.e("getReminderResponse", " ------currentDay------ :  " + currentDay);
                    Log.e("getReminderResponse", " ------currentTime------ :  " + currentTime);
                    Log.e("getReminderResponse", " ------reminderTime------ :  " + reminderTime);
                    Log.e("getReminderResponse", " ------Mesg------ :  " + reminderName);
                    String currentMinutes = this.timeToMinutes(currentTime);
                    Intrinsics.checkNotNull((Object) currentMinutes);
                    long currentMilliSec = this.minutesToMillis(Long.parseLong(currentMinutes));
                    String reminderMinutes = this.timeToMinutes(reminderTime);
                    Intrinsics.checkNotNull((Object) reminderMinutes);
                    long reminderMilliSec = this.minutesToMillis(Long.parseLong(reminderMinutes));
                    // Same rule as the dated branch: equal minutes schedule a zero delay, and a
                    // past time only logs.
                    if (currentMilliSec <= reminderMilliSec) {
                        String reminderMinutes1 = this.timeToMinutes(reminderTime);
                        Intrinsics.checkNotNull((Object) reminderMinutes1);
                        long reminderMilliSec0 = this.minutesToMillis(Long.parseLong(reminderMinutes1));
                        String currentMinutes1 = this.timeToMinutes(currentTime);
                        Intrinsics.checkNotNull((Object) currentMinutes1);
                        long timeDuration = reminderMilliSec0 - this.minutesToMillis(Long.parseLong(currentMinutes1));
                        Log.e("reminder_status", "Active-- " + reminderType + "------");
                        Log.e("getReminderResponse", " ------Time Dur------ :  " + timeDuration);
                        PrefsHelper.putString(context, "reminder_name", reminderType);
                        PrefsHelper.putString(context, "reminder_msg", reminderName);
                        AlarmScheduler.INSTANCE.scheduleRepeatingAlarm(context, timeDuration, false, reminderType, reminderName);
                    } else {
                        Log.e("reminder_status", "NonActive-- " + reminderType + "------");
                    }
                }

                Log.e("getReminderResponse", " ------------ ");
            }
        }
    }

    /**
     * Reads the array saved under reminder_values_json and wraps it as {"reminder_array": [...]},
     * the shape sortAndSchedule expects. Text that is not a JSON array makes the constructor throw
     * JSONException to the caller.
     */
    public final JSONObject getReminderJson(Context context) throws JSONException {
        String reminder_values_json = PrefsHelper.getString2(context, "reminder_values_json", "");
        JSONArray jsonArray = new JSONArray(reminder_values_json);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("reminder_array", jsonArray);
        return jsonObject;
    }

    /**
     * 24-hour clock in the default time zone, which is the form timeToMinutes parses.
     */
    public final String currentTime() {
        String mTime = (new SimpleDateFormat("HH:mm")).format(new Date());
        Intrinsics.checkNotNullExpressionValue(mTime, "dateFormat.format(date)");
        return mTime;
    }

    /**
     * Returns minutes since midnight as a decimal string: "07:45" gives 7 * 60 + 45 = 465. Text
     * with no colon gives "0", and parts after the second are ignored, so "10:00:30" gives 600. A
     * non-numeric hour or minute makes toIntOrNull return null and checkNotNull throw
     * NullPointerException; a null time throws the same way.
     */
    public final String timeToMinutes(String time) {
        Intrinsics.checkNotNull(time);
        String[] hrs = StringsKt.split(time, new String[]{":"}, false, 0).toArray(new String[0]);

        Log.e("hourToMinutes", "Minutes : "+hrs.length);
        if (hrs.length < 2) {
            return "0";
        } else {
            Integer hours = StringsKt.toIntOrNull(StringsKt.trim(hrs[0]).toString());
            final Integer minutes = StringsKt.toIntOrNull(StringsKt.trim(hrs[1]).toString());

            Log.e("hourToMinutes", "hours : "+StringsKt.toIntOrNull(StringsKt.trim(hrs[0]).toString()));
            Log.e("hourToMinutes", "minutes : "+StringsKt.toIntOrNull(StringsKt.trim(hrs[1]).toString()));

            Intrinsics.checkNotNull(hours);
            hours = hours * 60;
            Intrinsics.checkNotNull(minutes);
            Integer minutes2 = minutes;
            Integer minuts = hours + minutes2;

            Log.e("hourToMinutes", "minutes total : "+minuts);
            return minuts.toString();
        }
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public final boolean isRepeatingDaily(String status) {
        return Intrinsics.areEqual(status, "1") ? true : false;
    }

    /**
     * Keeps reminders due today (a repeating one on today's day name, another on today's date)
     * whose minute of day is not yet past. Each kept reminder is rebuilt with that minute in millis
     * as its last constructor value. The alarm set before is cancelled first, so with none due none
     * rings.
     */
    public final void sortAndSchedule(Context context, JSONObject jsonObject, boolean onBoot) {
        AlarmScheduler.INSTANCE.cancelIfActive(context);
        ArrayList<Reminder> filteredReminders = new ArrayList();
        ArrayList<Reminder> reminders = new ArrayList();
        // Rebuilds the JSON text for Gson; when the key is absent, optJSONArray yields null and
        // the text reads null.
        String parsObj = "{\"reminder_array\":" + jsonObject.optJSONArray("reminder_array") + "}";
        ReminderList sampleClassJsonObj = (new com.google.gson.Gson()).fromJson(parsObj, ReminderList.class);
        Iterable reminderItems = sampleClassJsonObj.getReminders();
        Intrinsics.checkNotNull(reminderItems);
        Iterator iterator = reminderItems.iterator();

        Reminder temp;
        while (iterator.hasNext()) {
            Reminder reminder = (Reminder) iterator.next();
            // Skips any reminder not due today: a repeating one needs a non-null days list that
            // contains today's short name, and any other needs a date equal to today's text.
            if (isRepeatingDaily(reminder.getRepeat()) ? reminder.getDays() == null || !reminder.getDays().contains(currentDayName()) : !todayDate().equals(reminder.getDate())) continue;
            String currentMinutes = INSTANCE.timeToMinutes(INSTANCE.currentTime());
            Intrinsics.checkNotNull((Object) currentMinutes);
            long currentMilliSec = INSTANCE.minutesToMillis(Long.parseLong(currentMinutes));
            String reminderMinutes = INSTANCE.timeToMinutes(reminder.getTime());
            Intrinsics.checkNotNull((Object) reminderMinutes);
            long reminderMilliSec = INSTANCE.minutesToMillis(Long.parseLong(reminderMinutes));
            // On boot the test is strict, so a reminder at the current minute is dropped there but
            // kept otherwise; 10:00 at 10:00 passes only when onBoot is false.
            if (onBoot) {
                if (currentMilliSec < reminderMilliSec) {
                    Log.e("sorted_data", " Acitve reminders " + reminder.getType() + " --> " + reminder.getTime());
                    String type = reminder.getType();
                    String name = reminder.getName();
                    String time = reminder.getTime();
                    String date = reminder.getDate();
                    ArrayList<String> days = reminder.getDays();
                    String repeat = reminder.getRepeat();
                    String minutes = INSTANCE.timeToMinutes(reminder.getTime());
                    Intrinsics.checkNotNull((Object) minutes);
                    // Copies the reminder with its minute of day in milliseconds as the last
                    // argument; for example, 09:30 gives 570 minutes, which is 34,200,000 ms.
                    temp = new Reminder(type, name, time, date, days, repeat, INSTANCE.minutesToMillis(Long.parseLong(minutes)));
                    reminders.add(temp);
                    continue;
                }
            } else if (currentMilliSec <= reminderMilliSec) {
                Log.e("sorted_data", " Acitve reminders " + reminder.getType() + " --> " + reminder.getTime());
                String type = reminder.getType();
                String name = reminder.getName();
                String time = reminder.getTime();
                String date = reminder.getDate();
                ArrayList<String> days = reminder.getDays();
                String repeat = reminder.getRepeat();
                String minutes = INSTANCE.timeToMinutes(reminder.getTime());
                Intrinsics.checkNotNull((Object) minutes);
                temp = new Reminder(type, name, time, date, days, repeat, INSTANCE.minutesToMillis(Long.parseLong(minutes)));
                reminders.add(temp);
                continue;
            }

            // Reached only for a reminder due today whose time has passed, or equals the current
            // minute on boot; the continue statements skip every other case.
            Log.e("sorted_data", " Not Found Any Reminder for Today");
        }

        // only the earliest of the sorted reminders gets scheduled
        int i = 1;
        // sortedWith returns a new list ordered by getId through ReminderComparator, and reminders
        // itself keeps its order.
        Iterator sortedIterator = kotlin.collections.CollectionsKt.sortedWith(reminders, new ReminderComparator()).iterator();

        while (sortedIterator.hasNext()) {
            Reminder rem = (Reminder) sortedIterator.next();
            Log.e("sorted_data", " sorted array " + rem.getType() + " --> " + rem.getTime());
            if (i != 0) {
                ArrayList<String> days = rem.getDays();
                // scheduleReminders iterates days only for repeating reminders, and the filter has
                // already given those a non-null list; the empty list covers one-off reminders.
                days = days != null ? days : new ArrayList<String>();
                // The day and time are read again, and scheduleReminders re-applies the date, day
                // and time checks before arming the alarm.
                INSTANCE.scheduleReminders(context, days, rem.getTime(), INSTANCE.currentDayName(), INSTANCE.currentTime(), rem.getName(), rem.getType(), rem.getRepeat(), rem.getDate());
                i = 0;
            }
        }
    }

    private ReminderScheduler() {
    }

    /**
     * One minute is 60,000 ms, so 600 minutes gives 36,000,000; the value is logged and then
     * computed again for the return.
     */
    public final long minutesToMillis(long minutes) {
        long timeInMilliseconds = TimeUnit.MINUTES.toMillis(minutes);
        Log.e("getReminderResponse", " timeInMilliseconds :  " + timeInMilliseconds);
        return TimeUnit.MINUTES.toMillis(minutes);
    }

}
