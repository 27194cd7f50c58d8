// Part of the backend stand-in (Backend): the paths of the app's reminders area (reminders, the
// child's steps, height and weight), kept in this area's tables reminders, steps and child_body.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Iterator;

final class ReminderPaths {
    private ReminderPaths() {
    }

    /** The demo device: its screens show the fixed sample week of 19 to 25 July 2020, so its days count back from 25 July 2020. */
    private static final String DEMO = "2525252525";

    private static final String[] FIELDS = {"reminder_type", "reminder_name", "reminder_time", "reminder_date", "repeat", "repeat_days", "reminder_ringtone"};

    static void register(Backend b) {
        // AddReminderActivity: the answer is not read; an error goes to handleApiError
        b.on("Parent_child_reminder/reminder", r -> {
            if (device(b, r) == null) {
                return Backend.rejected("Device not found");
            }
            JSONObject row = copy(r, new JSONObject().put("parent_id", r.get("parent_id")).put("child_device_id", r.get("child_device_id")));
            b.insert("reminders", row);
            row.put("reminder_id", row.getString("id")).put("_id", "rem-" + row.getString("id")).put("_rev", "1-" + row.getString("id"));
            return Backend.success().put("reminder_id", row.getString("id"));
        });
        // AddReminderActivity (edit): the reminder of this device with this reminder_id gets the new values and revision
        b.on("Parent_child_reminder/edit_reminder", r -> {
            JSONObject row = reminder(b, r);
            if (row == null) {
                return Backend.rejected("Reminder not found");
            }
            copy(r, row).put("_rev", (Integer.parseInt(row.getString("_rev").split("-")[0]) + 1) + "-" + row.getString("reminder_id"));
            return Backend.success();
        });
        // ReminderHistoryAdapter: the row goes only on status "200" and message "Success"
        b.on("Parent_child_reminder/delete_reminder", r -> {
            JSONObject row = reminder(b, r);
            if (row == null) {
                return Backend.rejected("Reminder not found");
            }
            b.table("reminders").remove(row);
            return Backend.success();
        });
        // ReminderHistoryFragment, AddReminderActivity: the device's reminders; a seed row's date is its days_ago
        b.on("Parent_child_reminder/reminder_history", r -> {
            if (device(b, r) == null) {
                return Backend.rejected("Device not found");
            }
            JSONArray rows = new JSONArray();
            for (JSONObject row : b.where("reminders", "child_device_id", r.get("child_device_id"))) {
                JSONObject out = new JSONObject(row.toString());
                out.remove("id");
                if (row.has("days_ago")) {
                    out.put("reminder_date", Backend.day(row.getInt("days_ago")).toString());
                }
                rows.put(out);
            }
            return Backend.success().put("reminder_history", rows);
        });
        // PedometerMainActivity, PedometerMainActivity2, PedometerDetailsActivity: one record per seeded hour,
        // step_end_time (epoch ms) at or after step_counts_from and before step_counts_to
        b.on("Child_steps_count/get_steps", r -> {
            if (device(b, r) == null) {
                return Backend.rejected("Device not found");
            }
            long from = Long.parseLong(r.get("step_counts_from")), to = Long.parseLong(r.get("step_counts_to"));
            JSONArray steps = new JSONArray();
            for (JSONObject row : b.where("steps", "child_device_id", r.get("child_device_id"))) {
                JSONObject hours = row.getJSONObject("hours");
                for (Iterator<String> it = hours.keys(); it.hasNext(); ) {
                    String hour = it.next();
                    long end = day(r.get("child_device_id"), row.getInt("days_ago")).atTime(Integer.parseInt(hour), 0)
                            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    if (end >= from && end < to) {
                        steps.put(new JSONObject().put("step_end_time", String.valueOf(end))
                                .put("step_count", String.valueOf(hours.getInt(hour))).put("walking_mode", "0"));
                    }
                }
            }
            return Backend.success().put("steps", steps);
        });
        // ChildPhysicalActivity: the answer is not read (success opens the pedometer); the child's
        // values replace the last ones
        b.on("Child_weight_height/save_child_weight_height", r -> {
            if (device(b, r) == null) {
                return Backend.rejected("Device not found");
            }
            b.delete("child_body", "child_device_id", r.get("child_device_id"));
            b.insert("child_body", new JSONObject().put("child_device_id", r.get("child_device_id"))
                    .put("child_height", r.body.getDouble("child_height")).put("child_weight", r.body.getDouble("child_weight")));
            return Backend.success();
        });
    }

    /** The parent's device named by the request, or null. */
    private static JSONObject device(Backend b, Backend.Request r) {
        JSONObject device = b.find("devices", "child_device_id", r.get("child_device_id"));
        return device != null && device.optString("parent_id").equals(r.get("parent_id")) ? device : null;
    }

    private static JSONObject reminder(Backend b, Backend.Request r) {
        if (device(b, r) == null) {
            return null;
        }
        for (JSONObject row : b.where("reminders", "child_device_id", r.get("child_device_id"))) {
            if (row.optString("reminder_id").equals(r.get("reminder_id"))) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject copy(Backend.Request r, JSONObject row) throws Exception {
        for (String key : FIELDS) {
            row.put(key, r.body.opt(key));
        }
        row.remove("days_ago");
        return row;
    }

    private static LocalDate day(String device, int daysAgo) {
        return DEMO.equals(device) ? LocalDate.of(2020, 7, 25).minusDays(daysAgo) : Backend.day(daysAgo);
    }
}
