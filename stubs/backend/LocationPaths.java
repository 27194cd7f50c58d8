// Part of the backend stand-in (Backend): the paths of the app's location area.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

final class LocationPaths {
    private LocationPaths() {
    }

    static void register(Backend backend) {
        // FamilyMapFragment, FullScreenFamilyMapActivity, SelectDevicesActivity: "child_locations",
        // one entry per device of the parent that has reported a point, at its last point
        backend.on("Parent_child_family_map/get_family_map", request -> {
            List<JSONObject> children = new ArrayList<>();
            for (JSONObject device : backend.where("devices", "parent_id", request.get("parent_id"))) {
                List<JSONObject> points = points(backend, device.getString("child_device_id"));
                if (!points.isEmpty()) {
                    JSONObject last = points.get(points.size() - 1);
                    children.add(new JSONObject().put("child_name", device.optString("child_name"))
                            .put("child_device_id", device.getString("child_device_id"))
                            .put("avatar", avatar(device))
                            .put("child_battery_status", last.optString("battery", "100"))
                            .put("locationname", last.optString("location_name"))
                            .put("latitude", last.getString("latitude"))
                            .put("longitude", last.getString("longitude"))
                            .put("location_updated_date_time", last.getString("location_updated_date_time")));
                }
            }
            return Backend.success().put("child_locations", Backend.array(children));
        });

        // GeoLocationActivity, LiveTrackingActivity: the device's points under "Location", newest first
        backend.on("Location_services/parent_get_location", request -> {
            List<JSONObject> points = points(backend, request.get("child_device_id"));
            java.util.Collections.reverse(points);
            return new JSONObject().put("status", 200).put("message", "Success")
                    .put("child_device_id", request.get("child_device_id")).put("Location", Backend.array(points));
        });

        // ---- geofences (GeoFenceActivity, GeofenceAdapter, GeofenceAddEditActivity, GeoFenceDetailActivity)
        // none answers 404, which GeoFenceActivity reads as "no fences"
        backend.on("Geofencing_services/parent_get_fence", request -> {
            List<JSONObject> fences = new ArrayList<>();
            for (JSONObject fence : backend.where("geofences", "child_device_id", request.get("child_device_id"))) {
                fences.add(new JSONObject(fence.toString()).put("geofence_id", fence.getString("id"))
                        .put("date_time", Backend.day(fence.optInt("days_ago"), "yyyy-MM-dd") + " " + fence.optString("time", "09:00:00")));
            }
            return fences.isEmpty() ? Backend.rejected("No fence found")
                    : Backend.success().put("Geofence", Backend.array(fences));
        });
        backend.on("Geofencing_services/parent_create_fence", request -> {
            JSONObject fence = new JSONObject().put("child_device_id", request.get("child_device_id"))
                    .put("parent_id", request.get("parent_id")).put("days_ago", 0)
                    .put("time", java.time.LocalTime.now().withNano(0).toString()).put("status", request.get("status"));
            backend.insert("geofences", fenceFields(fence, request)).put("_id", fence.getString("id")).put("_rev", "1");
            return Backend.success();
        });
        backend.on("Geofencing_services/parent_update_fence", request -> {
            JSONObject fence = fence(backend, request);
            if (fence == null) {
                return Backend.error("404", "No fence found");
            }
            fenceFields(fence, request).put("status", request.get("status")).put("_rev", String.valueOf(fence.optInt("_rev") + 1));
            return Backend.success();
        });
        backend.on("Geofencing_services/update_fence_status", request -> {
            JSONObject fence = fence(backend, request);
            if (fence == null) {
                return Backend.error("404", "No fence found");
            }
            fence.put("status", request.get("status"));
            return Backend.success();
        });
        backend.on("Geofencing_services/parent_delete_fence", request -> {
            JSONObject fence = fence(backend, request);
            if (fence == null) {
                return Backend.error("404", "No fence found");
            }
            backend.table("geofences").remove(fence);
            return Backend.success();
        });

        // ---- safe drive: trips and their points (ChildAllTripsActivity, SingleTripRouteActivity)
        backend.on("Parent_child_safedrive/get_all_trips", request -> {
            List<JSONObject> trips = new ArrayList<>();
            for (JSONObject trip : backend.where("trips", "child_device_id", request.get("child_device_id"))) {
                trips.add(trip(trip));
            }
            trips.sort((a, b) -> (b.optString("date") + b.optString("start_time")).compareTo(a.optString("date") + a.optString("start_time")));
            return trips.isEmpty() ? Backend.error("404", "No trip found")
                    : Backend.success().put("safedrive_history", Backend.array(trips));
        });
        backend.on("Parent_child_safedrive/get_safedrive_history_detail", request -> {
            JSONObject trip = backend.find("trips", "id", request.get("drive_id"));
            if (trip == null || !trip.getString("child_device_id").equals(request.get("child_device_id"))) {
                return Backend.error("404", "No trip found");
            }
            List<JSONObject> points = backend.where("trip_points", "trip_id", trip.getString("id"));
            List<JSONObject> detail = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                detail.add(new JSONObject(points.get(i).toString()).put("drive_id", trip.getString("id"))
                        .put("date", trip(trip).getString("date")).put("start_time", trip.getString("start_time"))
                        .put("end_time", trip.getString("end_time"))
                        .put("start_latlong_id", i == 0 ? "1" : "0").put("end_latlong_id", i == points.size() - 1 ? "1" : "0"));
            }
            return Backend.success().put("safedrive_history_detail", Backend.array(detail));
        });

        // ---- safe drive: the speed limit, and per day how many reported speeds went past it
        backend.on("Parent_child_safedrive/get_safedrive_limit", request -> {
            String limit = settings(backend, request.get("child_device_id")).optString("allowed_limit");
            if (limit.isEmpty()) {
                return Backend.error("404", "No speed limit set").put("allowed_limit", "").put("safedrive_limit", new org.json.JSONArray());
            }
            TreeMap<String, Integer> exceeded = new TreeMap<>();
            for (JSONObject trip : backend.where("trips", "child_device_id", request.get("child_device_id"))) {
                String date = trip(trip).getString("date");
                for (JSONObject point : backend.where("trip_points", "trip_id", trip.getString("id"))) {
                    exceeded.merge(date, point.getDouble("speed") > Double.parseDouble(limit) ? 1 : 0, Integer::sum);
                }
            }
            List<JSONObject> days = new ArrayList<>();
            for (String date : exceeded.keySet()) {
                days.add(new JSONObject().put("date", date).put("exceed_limit", String.valueOf(exceeded.get(date)))
                        .put("_id", request.get("child_device_id") + "-" + date).put("_rev", "1"));
            }
            return Backend.success().put("allowed_limit", limit).put("safedrive_limit", Backend.array(days));
        });
        backend.on("Parent_child_safedrive/set_speed_limit", request -> {
            settings(backend, request.get("child_device_id")).put("allowed_limit", request.get("allowed_limit"));
            return Backend.success();
        });
        backend.on("Child_safedrive/delete_safe_drive_max_speed_limit", request -> {
            settings(backend, request.get("child_device_id")).remove("allowed_limit");
            return Backend.success();
        });

        // ---- safe drive: apps blocked while driving (the device's apps; "1" blocked, "0" allowed)
        backend.on("Parent_child_safedrive/get_all_safedrive_apps", request -> {
            List<JSONObject> apps = new ArrayList<>();
            boolean allBlocked = true;
            for (JSONObject app : backend.where("apps", "child_device_id", request.get("child_device_id"))) {
                String status = appStatus(backend, app.getString("child_device_id"), app.getString("package_name")).optString("app_status", "0");
                allBlocked &= status.equals("1");
                apps.add(new JSONObject().put("app_name", app.getString("app_name")).put("app_icon", app.optString("icon_url"))
                        .put("package_name", app.getString("package_name")).put("app_status", status)
                        .put("_id", app.getString("package_name")).put("_rev", "1"));
            }
            return apps.isEmpty() ? Backend.error("404", "No apps found")
                    : Backend.success().put("all_block_apps_status", allBlocked ? "1" : "0").put("safe_drive_all_apps", Backend.array(apps));
        });
        backend.on("Parent_child_safedrive/block_unblock_all_apps", request -> {
            for (JSONObject app : backend.where("apps", "child_device_id", request.get("child_device_id"))) {
                appStatus(backend, app.getString("child_device_id"), app.getString("package_name")).put("app_status", request.get("all_app_status"));
            }
            return Backend.success();
        });
        backend.on("Parent_child_safedrive/block_unblock_single_app", request -> {
            if (backend.where("apps", "child_device_id", request.get("child_device_id")).stream()
                    .noneMatch(app -> app.optString("package_name").equals(request.get("package_name")))) {
                return Backend.rejected("No such app");
            }
            appStatus(backend, request.get("child_device_id"), request.get("package_name")).put("app_status", request.get("app_status"));
            return Backend.success();
        });

        // ---- safe drive: calls while driving ("0" blocked, "1" allowed) and the numbers always allowed
        backend.on("Parent_child_safedrive/get_safedrive_calls_status", request -> Backend.success()
                .put("all_calls_status", settings(backend, request.get("child_device_id")).optString("all_calls_status", "1")));
        backend.on("Parent_child_safedrive/post_safedrive_all_calls_status", request -> {
            settings(backend, request.get("child_device_id")).put("all_calls_status", request.get("all_calls_status"));
            return Backend.success();
        });
        backend.on("Parent_child_safedrive/get_safedrive_number", request -> {
            List<JSONObject> numbers = new ArrayList<>();
            for (JSONObject number : backend.where("safedrive_numbers", "child_device_id", request.get("child_device_id"))) {
                numbers.add(new JSONObject(number.toString()).put("_id", number.getString("id")).put("_rev", "1"));
            }
            return Backend.success().put("numbers", Backend.array(numbers));
        });
        backend.on("Parent_child_safedrive/post_safedrive_number", request -> {
            for (JSONObject number : backend.where("safedrive_numbers", "child_device_id", request.get("child_device_id"))) {
                if (number.getString("phone_number").equals(request.get("number"))) {
                    return Backend.error("409", "This number is already added");
                }
            }
            backend.insert("safedrive_numbers", new JSONObject().put("child_device_id", request.get("child_device_id"))
                    .put("name", request.get("name")).put("phone_number", request.get("number")));
            return Backend.success();
        });
        backend.on("Parent_child_safedrive/delete_safedrive_number", request -> {
            JSONObject number = backend.find("safedrive_numbers", "id", request.get("_id"));
            if (number == null || !number.getString("child_device_id").equals(request.get("child_device_id"))) {
                return Backend.error("404", "No such number");
            }
            backend.table("safedrive_numbers").remove(number);
            return Backend.success();
        });
    }

    /** The fence a request names by geofence_id, on the request's device, or null. */
    private static JSONObject fence(Backend backend, Backend.Request request) {
        JSONObject fence = backend.find("geofences", "id", request.get("geofence_id"));
        return fence != null && fence.optString("child_device_id").equals(request.get("child_device_id")) ? fence : null;
    }

    /** Copies a create or update request's fence fields (the map image is kept as its file name). */
    private static JSONObject fenceFields(JSONObject fence, Backend.Request request) throws Exception {
        for (String key : new String[] {"fence_name", "fence_type", "latitude", "longitude", "radius"}) {
            fence.put(key, request.get(key));
        }
        return fence.put("geofence_image", request.get("user_image"));
    }

    /** A trip as the trips list reads it, its day as a date. */
    private static JSONObject trip(JSONObject trip) throws Exception {
        return new JSONObject(trip.toString()).put("_id", trip.getString("id"))
                .put("date", Backend.day(trip.getInt("days_ago"), "yyyy-MM-dd"));
    }

    /** The device's safe-drive settings row (made when it has none). */
    private static JSONObject settings(Backend backend, String device) throws Exception {
        JSONObject row = backend.find("safedrive_settings", "child_device_id", device);
        return row != null ? row : backend.insert("safedrive_settings", new JSONObject().put("child_device_id", device));
    }

    /** The app's safe-drive status row (made when it has none). */
    private static JSONObject appStatus(Backend backend, String device, String pkg) throws Exception {
        for (JSONObject row : backend.where("safedrive_apps", "child_device_id", device)) {
            if (row.optString("package_name").equals(pkg)) {
                return row;
            }
        }
        return backend.insert("safedrive_apps", new JSONObject().put("child_device_id", device).put("package_name", pkg));
    }

    /** The child's image, or the app's own default avatar (an image the device loads offline). */
    static String avatar(JSONObject device) {
        String image = device.optString("child_image");
        return image.isEmpty() ? "android.resource://com.welmeza.parentalvaluesparent/drawable/ic_prof_avatar" : image;
    }

    /** A device's location records, oldest first, each with the app's fields and its date and time. */
    static List<JSONObject> points(Backend backend, String device) throws Exception {
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject row : backend.where("locations", "child_device_id", device)) {
            String date = Backend.day(row.getInt("days_ago"), "yyyy-MM-dd");
            points.add(new JSONObject(row.toString()).put("_id", row.optString("id")).put("_rev", "1")
                    .put("location_updated_date_for_api_purpose", date)
                    .put("location_updated_date_time", date + " " + row.getString("time")));
        }
        points.sort((a, b) -> a.optString("location_updated_date_time").compareTo(b.optString("location_updated_date_time")));
        return points;
    }
}
