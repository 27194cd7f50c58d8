// Part of the backend stand-in (Backend): the paths of the app's screentime area. It keeps the daily
// screen-time limits in "screen_time_limits" (day_name, set_time "HH:mm", _id, _rev per device and
// weekday); the per-app limits are the blocking area's "timely_blocks"; usage is the shared "app_usage".
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ScreenTimePaths {
    private ScreenTimePaths() {
    }

    static void register(Backend backend) {
        // LimitRuleFragment, ScreenTimeFragment: all_screen_time[] with _id, _rev, day_name and
        // set_time, and today_set_time ("HH:mm", or "0" when today has no limit)
        backend.on("Parent_child_screentime/get_screen_time", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            String today = Backend.day(0).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH).toLowerCase(Locale.ROOT);
            JSONArray all = new JSONArray();
            String todayTime = "0";
            for (String day : BlockingPaths.DAYS) {
                JSONObject row = limit(backend, device, day);
                if (row != null) {
                    all.put(row);
                    todayTime = day.equals(today) ? row.getString("set_time") : todayTime;
                }
            }
            return Backend.success().put("all_screen_time", all).put("today_set_time", todayTime);
        });

        // set_day in any case ("MONDAY", "monday", "Monday"), set_time "1:30", "01 : 30" or "2:0"
        backend.on("Parent_child_screentime/screen_time", request -> {
            String device = request.get("child_device_id");
            String day = request.get("set_day").trim().toLowerCase(Locale.ROOT);
            Matcher time = Pattern.compile("^\\s*(\\d{1,2})\\s*:\\s*(\\d{1,2})\\s*$").matcher(request.get("set_time"));
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            if (!java.util.Arrays.asList(BlockingPaths.DAYS).contains(day) || !time.matches()) {
                return Backend.invalid("Choose a day and a time");
            }
            int minutes = Integer.parseInt(time.group(1)) * 60 + Integer.parseInt(time.group(2));
            if (minutes == 0 || minutes > 24 * 60) {
                return Backend.invalid("Time limit must be more than zero");
            }
            String setTime = String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
            JSONObject row = limit(backend, device, day);
            if (row == null) {
                backend.insert("screen_time_limits", new JSONObject().put("child_device_id", device)
                        .put("_id", "screentime:" + device + ":" + day).put("day_name", day).put("set_time", setTime).put("_rev", "1"));
            } else {
                row.put("set_time", setTime).put("_rev", String.valueOf(row.optInt("_rev") + 1));
            }
            return Backend.success();
        });

        // _id and _rev of the row as loaded
        backend.on("Parent_child_screentime/remove_screen_time", request -> {
            String device = request.get("child_device_id");
            for (JSONObject row : backend.where("screen_time_limits", "_id", request.get("_id"))) {
                if (row.getString("child_device_id").equals(device)) {
                    if (!row.getString("_rev").equals(request.get("_rev"))) {
                        return new Backend.Reply(409, Backend.error("409", "Screen time was changed"));
                    }
                    backend.table("screen_time_limits").remove(row);
                    return Backend.success();
                }
            }
            return Backend.rejected("Screen time not found");
        });

        // ScreenTimeBlockedAppsActivity: All_apps[] (as permanent_apps_list) of the apps with a
        // per-app limit on some day
        backend.on("Parent_child_timemanagement/child_timely_apps", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            JSONArray all = new JSONArray();
            for (JSONObject app : backend.where("apps", "child_device_id", device)) {
                JSONObject timely = BlockingPaths.state(backend, "timely_blocks", device, app.getString("package_name"));
                if (timely == null || !timely.optString("timely_status").equals("1")) {
                    continue;
                }
                JSONObject row = new JSONObject().put("_id", device + ":" + app.getString("package_name")).put("_rev", "1")
                        .put("app_name", app.getString("app_name")).put("package_name", app.getString("package_name"))
                        .put("app_icon", app.optString("icon_url")).put("app_category", app.optString("category"))
                        .put("app_status", "1");
                for (String day : BlockingPaths.DAYS) {
                    row.put(day, timely.optString(day, "00:00"));
                }
                all.put(row);
            }
            return Backend.success().put("All_apps", all);
        });

        // FragementMostPickUpApplication: the day's apps (usage_date "yyyy-MM-dd") most opened
        // first, rows as mostused_apps' device_info[] with times_opened
        backend.on("Parent_appusagetime/mostopened_apps", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject usage : backend.where("app_usage", "child_device_id", device)) {
                String date = Backend.day(usage.getInt("days_ago"), "yyyy-MM-dd");
                JSONObject app = BlockingPaths.state(backend, "apps", device, usage.getString("package_name"));
                if (app == null || !date.equals(request.get("usage_date"))) {
                    continue;
                }
                int s = usage.getInt("seconds");
                String hms = String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
                rows.add(new JSONObject().put("_id", device + ":" + app.getString("package_name") + ":" + date).put("_rev", "1")
                        .put("app_name", app.getString("app_name")).put("app_icon", app.optString("icon_url"))
                        .put("package_name", app.getString("package_name")).put("app_usage", hms)
                        .put("usage_date_time", date).put("total_appusage_time", hms)
                        .put("times_opened", usage.getInt("times_opened")));
            }
            rows.sort((a, b) -> b.optInt("times_opened") - a.optInt("times_opened"));
            return Backend.success().put("device_info", Backend.array(rows));
        });
    }

    static JSONObject limit(Backend backend, String device, String day) {
        for (JSONObject row : backend.where("screen_time_limits", "child_device_id", device)) {
            if (row.optString("day_name").equals(day)) {
                return row;
            }
        }
        return null;
    }
}
