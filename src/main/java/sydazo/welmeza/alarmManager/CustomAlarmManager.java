package sydazo.welmeza.alarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.alarm.AlarmScheduler;

import java.util.Objects;

import sydazo.welmeza.alarmManager.notification.NotificationHelper;
import sydazo.welmeza.e0.ReminderScheduler;

public final class CustomAlarmManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both "name" and "type" extras are required. If either is missing, the notification is
        // skipped and logged, but the rescheduling still runs.
        try {
            AlarmScheduler.INSTANCE.cancelIfActive(Objects.requireNonNull(context));
            String name = Objects.requireNonNull(Objects.requireNonNull(intent).getStringExtra("name"));
            String type = Objects.requireNonNull(intent.getStringExtra("type"));
            NotificationHelper.INSTANCE.showNotification(context, name, type);
        } catch (Exception e) {
            Log.e("CustomAlarmManager", "Failed to show reminder notification", e);
        }
        try {
            // Runs whether or not the notification call succeeded.
            ReminderScheduler.INSTANCE.sortAndSchedule(context, ReminderScheduler.INSTANCE.getReminderJson(context), true);
        } catch (Exception e) {
            Log.e("CustomAlarmManager", "Failed to reschedule reminders", e);
        }
    }


}
