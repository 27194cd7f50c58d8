package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import sydazo.welmeza.alarmManager.CustomAlarmManager;

/**
 * AlarmScheduler handles scheduling and canceling repeating alarms.
 */
public final class AlarmScheduler {

    public static final AlarmScheduler INSTANCE = new AlarmScheduler();

    private AlarmScheduler() {
        // Prevent instantiation
    }

    /**
     * Cancels any currently active alarm that was set with the given context.
     */
    public final void cancelAlarm(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // PendingIntent must match the one used when the alarm was set
            Intent intent = new Intent(context, CustomAlarmManager.class);
            // Intent extras are not part of PendingIntent matching, so this cancels the alarm
            // whatever type and name it was scheduled with.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
            }
            Log.e("alarm_1234", "Alarm Cancelled");
        } catch (Exception ignored) {
            // do nothing on error
        }
    }

    /**
     * Checks specifically if an alarm is already active and, if so, cancels it.
     */
    public final void cancelIfActive(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, CustomAlarmManager.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_NO_CREATE
        );
        // FLAG_NO_CREATE returns null rather than creating one, so non-null means a matching
        // PendingIntent still exists.
        boolean alarmUp = (pendingIntent != null);
        if (alarmUp) {
            Log.e("alarm_1234", "Alarm is already active");
            cancelAlarm(context);
        }
    }

    /**
     * Schedules a repeating alarm using setInexactRepeating.
     *
     * @param context       The Android Context to get AlarmManager and create PendingIntents.
     * @param alarmInterval The interval; multiplied by 1000 when rescheduling, used unchanged otherwise.
     * @param isRescheduling
     *                      - If true, the first trigger is the current time plus the converted interval.
     *                      - If false, the first trigger is the current time plus the unconverted interval.
     * @param reminderType  Type string passed to the receiver as the "type" extra.
     * @param reminder      Name passed to the receiver as the "name" extra.
     */
    public final void scheduleRepeatingAlarm(
            Context context,
            Long alarmInterval,
            boolean isRescheduling,
            String reminderType,
            String reminder
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(reminderType, "reminderType");
        Intrinsics.checkNotNullParameter(reminder, "reminderName");

        // 1. Get AlarmManager
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any exception is logged, and callers get no signal that scheduling failed.
        try {
            // 2. Create PendingIntent to trigger the alarm receiver
            Intent calIntent = new Intent(context, CustomAlarmManager.class);
            calIntent.putExtra("type", reminderType);
            calIntent.putExtra("name", reminder);

            // This uses the same component and request code 0 as the cancel methods, so they find
            // and cancel this alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    calIntent,
                    0 // flags
            );

            // 3. Convert interval (sec) to milliseconds
            long intervalMillis = (alarmInterval != null) ? (alarmInterval * 1000L) : 0L;
            long triggerAtMillis;
            long finalIntervalMillis;

            // Example: an alarmInterval of 900 gives 900000 ms, which means a first trigger 15
            // minutes from now and a 15-minute repeat. A null interval gives 0.
            if (isRescheduling) {
                // Rescheduling: set the trigger time relative to current clock plus the new interval
                triggerAtMillis = System.currentTimeMillis() + intervalMillis;
                finalIntervalMillis = intervalMillis;

                // Schedule repeating alarm
                if (alarmManager != null) {
                    // RTC_WAKEUP counts wall-clock time and wakes the device. setInexactRepeating
                    // lets the system shift deliveries so it can batch them.
                    alarmManager.setInexactRepeating(
                            AlarmManager.RTC_WAKEUP,
                            triggerAtMillis,
                            finalIntervalMillis,
                            pendingIntent
                    );
                }
            } else {
                // Initial shot-from-now
                Log.e("reminder_status", "Alarm active ::   " + reminderType);

                // This branch uses the value directly as milliseconds, for example 60000 for one
                // minute. A null interval throws on unboxing, the catch logs it, and no alarm
                // is set.
                triggerAtMillis = System.currentTimeMillis() + alarmInterval;
                finalIntervalMillis = alarmInterval;

                // Schedule repeating alarm
                if (alarmManager != null) {
                    alarmManager.setInexactRepeating(
                            AlarmManager.RTC_WAKEUP,
                            triggerAtMillis,
                            finalIntervalMillis,
                            pendingIntent
                    );
                }
            }

        } catch (Exception e) {
            Log.e("alarm_1234", "Failed to schedule alarm", e);
        }
    }
}
