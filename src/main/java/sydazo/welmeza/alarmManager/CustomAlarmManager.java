package sydazo.welmeza.alarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.alarm.AlarmScheduler;

import java.util.Objects;

import sydazo.welmeza.alarmManager.notification.NotificationHelper;
import sydazo.welmeza.e0.ReminderScheduler;

public final class CustomAlarmManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both "name" and "type" extras are required. If either is missing, the catch silently
        // skips both the notification and the rescheduling.
        try {
            AlarmScheduler.INSTANCE.cancelIfActive(Objects.requireNonNull(context));
            String name = Objects.requireNonNull(Objects.requireNonNull(intent).getStringExtra("name"));
            String type = Objects.requireNonNull(intent.getStringExtra("type"));
            NotificationHelper.INSTANCE.showNotification(context, name, type);
            // Reached only after the notification call returns without throwing.
            ReminderScheduler.INSTANCE.sortAndSchedule(context, ReminderScheduler.INSTANCE.getReminderJson(context), true);
        } catch (Exception e) {
        }
    }


}
