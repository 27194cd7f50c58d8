// Part of the backend stand-in (Backend): the paths of the app's location area.
package backend;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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
