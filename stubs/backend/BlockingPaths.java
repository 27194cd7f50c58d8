// Part of the backend stand-in (Backend): the paths of the app's blocking area. The child's installed
// apps are the shared table "apps"; this area keeps its own state in "blocked_apps" (app_status "1" =
// blocked), "timely_blocks" (a daily limit "HH:mm" per weekday, "00:00" = none), "block_new_apps"
// (status "0" = new apps blocked, "1" = allowed) and "custom_time" (blocked weekday/hour slots).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

final class BlockingPaths {
    private BlockingPaths() {
    }

    static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    static void register(Backend backend) {
        // MainActivity, SelectDevicesActivity, AppsBlockingFragment2, ChooseAppForBlockingActivity,
        // BlockedAppsActivity, SelectAppCategoryActivity, AllAppsResponse: status "200", message
        // "Success" and All_apps[] with _id, _rev, app_name, app_icon, package_name, app_category,
        // app_status and the seven weekday limits
        backend.on("Parent_child_apps/permanent_apps_list", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            JSONArray all = new JSONArray();
            for (JSONObject app : backend.where("apps", "child_device_id", device)) {
                String pkg = app.getString("package_name");
                JSONObject blocked = state(backend, "blocked_apps", device, pkg);
                JSONObject timely = state(backend, "timely_blocks", device, pkg);
                JSONObject row = new JSONObject().put("_id", device + ":" + pkg).put("_rev", "1")
                        .put("parent_id", request.get("parent_id")).put("child_device_id", device)
                        .put("app_name", app.getString("app_name")).put("package_name", pkg)
                        .put("app_icon", app.optString("icon_url")).put("app_category", app.optString("category"))
                        .put("app_status", blocked == null ? "0" : blocked.optString("app_status", "0"))
                        .put("all_block_app_status", blocked == null ? "0" : blocked.optString("app_status", "0"))
                        .put("timely_status", timely == null ? "0" : timely.optString("timely_status", "0"))
                        .put("app_datetime", Backend.day(0, "yyyy-MM-dd"));
                for (String day : DAYS) {
                    row.put(day, timely == null ? "00:00" : timely.optString(day, "00:00"));
                }
                all.put(row);
            }
            return Backend.success().put("All_apps", all);
        });

        // SelectDevicesActivity, PackagesResponse: data[] with title, app_icon, category and
        // package_name of each package asked for that some child has installed
        backend.on("ImageApi/packages_list", request -> {
            JSONArray asked = request.body.optJSONArray("packages_list");
            JSONArray data = new JSONArray();
            for (int i = 0; asked != null && i < asked.length(); i++) {
                JSONObject app = backend.find("apps", "package_name", asked.getString(i));
                if (app != null) {
                    data.put(icon(app));
                }
            }
            return Backend.success().put("data", data);
        });

        // AppsBlockingFragment2, AppsResponse: data {app_icon} of one package
        backend.on("ImageApi/single_image_sync", request -> {
            JSONObject app = backend.find("apps", "package_name", request.get("package_name"));
            return app == null ? Backend.rejected("Package not found") : Backend.success().put("data", icon(app));
        });

        // NewAppRuleSetActivity, EditChildDeviceActivity: setting[] with _id, _rev and status
        backend.on("Parent_profile/get_block_newapps_status", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            JSONObject row = backend.find("block_new_apps", "child_device_id", device);
            String status = row == null ? "1" : row.getString("status");
            return Backend.success().put("setting", new JSONArray().put(new JSONObject()
                    .put("_id", "newapps:" + device).put("_rev", "1").put("status", status)));
        });

        backend.on("Parent_profile/post_block_newapps_status", request -> {
            String device = request.get("child_device_id");
            String status = request.get("status");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            if (!status.equals("0") && !status.equals("1")) {
                return new Backend.Reply(400, Backend.error("400", "Invalid status"));
            }
            backend.delete("block_new_apps", "child_device_id", device);
            backend.insert("block_new_apps", new JSONObject().put("child_device_id", device).put("status", status));
            return Backend.success();
        });

        // AppsBlockingFragment2, BlockedAppsAdapter, WebFilterAdapter: one app's app_status
        backend.on("Parent_child_apps/parament_blocked_unblocked_apps", request -> {
            String device = request.get("child_device_id");
            String pkg = request.get("package_name");
            if (state(backend, "apps", device, pkg) == null) {
                return Backend.rejected("App not found");
            }
            setStatus(backend, device, pkg, request.get("app_status"));
            return Backend.success();
        });

        // BlockedAppsActivity: block_apps[] each with package_name and app_status
        backend.on("Parent_child_blockunblock_all_apps/blockunblock_apps", request -> {
            String device = request.get("child_device_id");
            JSONArray apps = request.body.optJSONArray("block_apps");
            if (backend.find("devices", "child_device_id", device) == null || apps == null) {
                return Backend.rejected("Device not found");
            }
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                if (state(backend, "apps", device, app.optString("package_name")) != null) {
                    setStatus(backend, device, app.getString("package_name"), app.optString("app_status"));
                }
            }
            return Backend.success();
        });

        // SetTimeLimitActivity, ScreenTimeBlockActivity, AppTimeAdapter, BlockedAppsAdapter2: a
        // day sent with a time gets that limit (blocked) or loses its limit (unblocked); a day
        // sent empty keeps its limit
        backend.on("Parent_child_apps/child_timely_blocked_app", request -> timely(backend, request, true));
        backend.on("Parent_child_apps/child_timely_unblocked_app", request -> timely(backend, request, false));

        // CustomTimeSchedule: data {morning, afternoon, night}, each eight hours in the screen's
        // order with time and the weekdays "1" (blocked) or "0"
        backend.on("Parent_child_custom_time/custom_time_list", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.rejected("Device not found");
            }
            JSONObject data = new JSONObject();
            for (int part = 0; part < 3; part++) {
                JSONArray slots = new JSONArray();
                for (int h = 5 + part * 8; h < 13 + part * 8; h++) {
                    int hour = h % 24;
                    JSONObject slot = new JSONObject().put("time", hour == 0 ? "00" : String.valueOf(hour));
                    for (String day : DAYS) {
                        slot.put(day, slot(backend, device, day, hour) == null ? "0" : "1");
                    }
                    slots.put(slot);
                }
                data.put(new String[]{"morning", "afternoon", "night"}[part], slots);
            }
            return Backend.success().put("data", data);
        });

        // ScheduleAdapter, TimeScheduleAdapter2, TimeScheduleAdapter: set_day and set_time (hour)
        backend.on("Parent_child_custom_time/block_custom_time", request -> schedule(backend, request, true));
        backend.on("Parent_child_custom_time/unblock_custom_time", request -> schedule(backend, request, false));
    }

    static void setStatus(Backend backend, String device, String pkg, String status) throws org.json.JSONException {
        JSONObject row = state(backend, "blocked_apps", device, pkg);
        if (row == null) {
            row = backend.insert("blocked_apps", new JSONObject().put("child_device_id", device).put("package_name", pkg));
        }
        row.put("app_status", status.equals("1") ? "1" : "0");
    }

    static Object timely(Backend backend, Backend.Request request, boolean block) throws org.json.JSONException {
        String device = request.get("child_device_id");
        String pkg = request.get("package_name");
        if (state(backend, "apps", device, pkg) == null) {
            return Backend.rejected("App not found");
        }
        JSONObject row = state(backend, "timely_blocks", device, pkg);
        if (row == null) {
            row = backend.insert("timely_blocks", new JSONObject().put("child_device_id", device).put("package_name", pkg));
        }
        String status = "0";
        for (String day : DAYS) {
            String time = request.get(day);
            if (!time.isEmpty()) {
                row.put(day, block ? time : "00:00");
            }
            if (!row.optString(day, "00:00").equals("00:00")) {
                status = "1";
            }
        }
        row.put("timely_status", status);
        return Backend.success();
    }

    static JSONObject slot(Backend backend, String device, String day, int hour) {
        for (JSONObject row : backend.where("custom_time", "child_device_id", device)) {
            if (row.optString("set_day").equals(day) && row.optInt("set_time", -1) == hour) {
                return row;
            }
        }
        return null;
    }

    static Object schedule(Backend backend, Backend.Request request, boolean block) throws org.json.JSONException {
        String device = request.get("child_device_id");
        String day = request.get("set_day");
        int hour = request.body.optInt("set_time", -1);
        if (backend.find("devices", "child_device_id", device) == null) {
            return Backend.rejected("Device not found");
        }
        if (!java.util.Arrays.asList(DAYS).contains(day) || hour < 0 || hour > 23) {
            return new Backend.Reply(400, Backend.error("400", "Invalid day or time"));
        }
        JSONObject row = slot(backend, device, day, hour);
        if (block && row == null) {
            backend.insert("custom_time", new JSONObject().put("child_device_id", device).put("set_day", day)
                    .put("set_time", hour).put("day_category", request.get("day_category")));
        } else if (!block && row != null) {
            backend.table("custom_time").remove(row);
        }
        return Backend.success();
    }

    /** The row of a table for one device and package, or null. */
    static JSONObject state(Backend backend, String table, String device, String pkg) {
        for (JSONObject row : backend.where(table, "child_device_id", device)) {
            if (row.optString("package_name").equals(pkg)) {
                return row;
            }
        }
        return null;
    }

    static JSONObject icon(JSONObject app) throws org.json.JSONException {
        return new JSONObject().put("title", app.getString("app_name")).put("app_icon", app.optString("icon_url"))
                .put("category", app.optString("category")).put("package_name", app.getString("package_name"));
    }
}
