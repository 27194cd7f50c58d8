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
                return Backend.error("404", "Device not found");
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

        // AppsBlockingFragment2, AppsResponse: data {app_icon} of one package; an unknown package
        // answers status "404" without data
        backend.on("ImageApi/single_image_sync", request -> {
            JSONObject app = backend.find("apps", "package_name", request.get("package_name"));
            return app == null ? Backend.error("404", "Package not found") : Backend.success().put("data", icon(app));
        });

        // NewAppRuleSetActivity, EditChildDeviceActivity: setting[] with _id, _rev and status
        backend.on("Parent_profile/get_block_newapps_status", request -> {
            String device = request.get("child_device_id");
            if (backend.find("devices", "child_device_id", device) == null) {
                return Backend.error("404", "Device not found");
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
                return Backend.error("404", "Device not found");
            }
            if (!status.equals("0") && !status.equals("1")) {
                return Backend.error("400", "Invalid status");
            }
            backend.delete("block_new_apps", "child_device_id", device);
            backend.insert("block_new_apps", new JSONObject().put("child_device_id", device).put("status", status));
            return Backend.success();
        });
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
