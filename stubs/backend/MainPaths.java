// Part of the backend stand-in (Backend): the paths of the app's main area (child devices and
// their profiles, account, notifications, help mail). Own state: device_state, avatars,
// notification_types, notification_toggles, device_settings, notifications, mails.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

final class MainPaths {
    private MainPaths() {
    }

    static void register(Backend backend) {
        // EditChildInfoActivity: profile_info[0] with the child's name, age, image, country, _id, _rev
        backend.on("Child_profile_update/get_child_profileinfo", request -> {
            JSONObject device = device(backend, request);
            return device == null ? Backend.rejected("Profile info data not found.") : profile(backend, device);
        });
        // AvatarPickerFragment: the boy and girl avatars, each {icon, _id, _rev}
        backend.on("Child_profile_update/child_avatar", request -> Backend.success()
                .put("boy", Backend.array(backend.where("avatars", "gender", "boy")))
                .put("girl", Backend.array(backend.where("avatars", "gender", "girl"))));
        // EditChildInfoActivity, EditChildDeviceActivity: saves name and avatar, answers the profile
        backend.on("Child_profile_update/post_child_avatar", request -> {
            JSONObject device = device(backend, request);
            if (device == null) {
                return Backend.rejected("Profile info data not found.");
            }
            if (request.get("child_name").trim().isEmpty() || request.get("child_name").contains(" ")) {
                return Backend.invalid("Enter the child's first name only");
            }
            device.put("child_name", request.get("child_name"));
            if (!request.get("avatar").isEmpty()) {
                device.put("child_image", request.get("avatar"));
            }
            return profile(backend, device);
        });
        // EditChildDeviceActivity's photo upload (multipart): the image's new URL as imageurl
        backend.on("Child_device_information/updateavatar", request -> {
            JSONObject device = device(backend, request);
            if (device == null) {
                return Backend.rejected("Profile info data not found.");
            }
            device.put("child_image", "https://admin.backend.example/uploads/" + request.get("avatar"));
            return Backend.success().put("imageurl", device.getString("child_image"));
        });
        // SelectDeviceAdapter's resend: status "200" and a message to show
        backend.on("Child_device_information/resendConsent", request -> {
            JSONObject state = backend.find("device_state", "child_email", request.get("child_email"));
            if (state == null || request.get("child_email").isEmpty()) {
                return Backend.rejected("No child with this email");
            }
            Backend.log("mail to " + request.get("child_email") + ": consent request");
            return Backend.error("200", "Consent email sent to " + request.get("child_email"));
        });
        // ChildBecameTeenActivity: the teen's own email; the device waits for the teen's consent
        backend.on("Child_device_information/sendConsentRequestToUpadtedTeen", request -> {
            JSONObject state = backend.find("device_state", "_id", request.get("_id"));
            if (state == null) {
                return Backend.rejected("Profile info data not found.");
            }
            if (!request.get("child_email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Backend.invalid("Enter a valid email");
            }
            state.put("child_email", request.get("child_email")).put("status", "pending");
            backend.find("devices", "child_device_id", state.getString("child_device_id")).put("age", request.get("age"));
            Backend.log("mail to " + request.get("child_email") + ": consent request");
            return Backend.success();
        });
        // SelectDeviceAdapter, EditChildDeviceActivity: first step of a device's deletion
        backend.on("Auth/deleteChildFromPrivoAndPVDb", request -> device(backend, request) == null
                ? Backend.rejected("Device not found") : Backend.success());
        // second step: the device leaves the parent's list
        backend.on("Child_delete_device/delete_device", request -> {
            JSONObject device = device(backend, request);
            if (device == null) {
                return Backend.rejected("Device not found");
            }
            backend.table("devices").remove(device);
            backend.delete("device_state", "child_device_id", request.get("child_device_id"));
            return Backend.error("200", "Device deleted successfully");
        });
        // SettingsFragment's account deletion, step one (consent service) and step two (every record)
        backend.on("Auth/deleteParentAndChildernFromPrivoAndAppDb", request -> parent(backend, request) == null
                ? Backend.rejected("Parent not found") : Backend.success());
        backend.on("Auth/deleteAllRecordsOfParentFromAllDatabasesOfApp", request -> {
            if (parent(backend, request) == null) {
                return Backend.rejected("Parent not found");
            }
            for (JSONObject device : backend.where("devices", "parent_id", request.get("parent_id"))) {
                backend.delete("device_state", "child_device_id", device.getString("child_device_id"));
            }
            backend.delete("devices", "parent_id", request.get("parent_id"));
            backend.delete("notifications", "parent_id", request.get("parent_id"));
            backend.delete("parents", "parent_id", request.get("parent_id"));
            return Backend.success();
        });
        // HelpActivity (multipart, read as text): the mail is logged, not sent
        backend.on("Parent_email_sent", request -> {
            backend.insert("mails", new JSONObject(request.body.toString()));
            Backend.log("mail to support from " + request.get("email") + ": " + request.get("subject"));
            return Backend.success();
        });
        // NotificationSettings: {notifications: {type: {notification_title, notification_type, notification_value}}}
        backend.on("Parent_notification_toggles/get_notifications", request -> {
            if (device(backend, request) == null) {
                return Backend.rejected("Device not found");
            }
            JSONObject toggles = new JSONObject();
            for (JSONObject type : backend.table("notification_types")) {
                toggles.put(type.getString("notification_type"), new JSONObject(type.toString())
                        .put("notification_value", toggle(backend, request.get("child_device_id"), type.getString("notification_type"))));
            }
            return Backend.success().put("notifications", toggles);
        });
        backend.on("Parent_notification_toggles/update_notification", request -> {
            String type = request.get("notification_type");
            if (backend.find("notification_types", "notification_type", type) == null || device(backend, request) == null) {
                return Backend.rejected("Unknown device or notification type");
            }
            for (JSONObject row : backend.where("notification_toggles", "child_device_id", request.get("child_device_id"))) {
                if (row.getString("notification_type").equals(type)) {
                    backend.table("notification_toggles").remove(row);
                }
            }
            backend.insert("notification_toggles", new JSONObject().put("child_device_id", request.get("child_device_id"))
                    .put("notification_type", type).put("notification_value", request.get("status")));
            return Backend.success();
        });
        // NotificationFragment: the parent's notifications, newest first
        backend.on("Parent_notification_toggles/notifications_list", request -> {
            JSONArray list = new JSONArray();
            List<JSONObject> rows = backend.where("notifications", "parent_id", request.get("parent_id"));
            rows.sort(java.util.Comparator.comparing((JSONObject row) -> Backend.day(row.optInt("days_ago")) + " " + row.optString("time")));
            for (int i = rows.size() - 1; i >= 0; i--) {
                JSONObject row = rows.get(i);
                list.put(new JSONObject().put("notification_type", row.getString("notification_type"))
                        .put("notification_description", row.getString("description")).put("icon_url", row.getString("icon_url"))
                        .put("notification_date_time", Backend.day(row.getInt("days_ago"), "yyyy-MM-dd") + " " + row.getString("time")));
            }
            return Backend.success().put("notification_list", list);
        });
        // EditChildDeviceActivity's protect switch: setting[0] {status, _id, _rev}; "1" when never set
        backend.on("Parent_profile/get_setting_status", request -> {
            JSONObject setting = backend.find("device_settings", "child_device_id", request.get("child_device_id"));
            if (setting == null) {
                setting = new JSONObject().put("status", "1").put("_id", "").put("_rev", "");
            }
            return Backend.success().put("setting", new JSONArray().put(setting));
        });
        backend.on("Parent_profile/post_setting_status", request -> {
            if (device(backend, request) == null) {
                return Backend.rejected("Device not found");
            }
            backend.delete("device_settings", "child_device_id", request.get("child_device_id"));
            backend.insert("device_settings", new JSONObject().put("child_device_id", request.get("child_device_id"))
                    .put("kind", "protect").put("status", request.get("status")).put("_id", "set-" + request.get("child_device_id")).put("_rev", "1-a"));
            return Backend.success();
        });
        // EditNameActivity, EditEmailActivity: the parent's own name and email
        backend.on("Parent_profile/update_profile_name", request -> {
            JSONObject parent = parent(backend, request);
            if (parent == null || request.get("name").trim().isEmpty()) {
                return parent == null ? Backend.rejected("Parent not found")
                        : Backend.invalid("Name is required");
            }
            parent.put("parent_name", request.get("name").trim());
            return Backend.success();
        });
        backend.on("Parent_profile/update_profile_email", request -> {
            JSONObject parent = parent(backend, request);
            String email = request.get("email");
            JSONObject other = backend.find("parents", "parent_email", email);
            if (parent == null) {
                return Backend.rejected("Parent not found");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || (other != null && other != parent)) {
                return new Backend.Reply(409, Backend.error("409", other != null ? "Email already exists" : "Enter a valid email")
                        .put("status_error_support", "1"));
            }
            parent.put("parent_email", email);
            return Backend.success();
        });
    }

    private static JSONObject parent(Backend backend, Backend.Request request) {
        return backend.find("parents", "parent_id", request.get("parent_id"));
    }

    /** The device of the request's child_device_id (of its parent_id when given). */
    private static JSONObject device(Backend backend, Backend.Request request) {
        JSONObject device = backend.find("devices", "child_device_id", request.get("child_device_id"));
        boolean other = device != null && !request.get("parent_id").isEmpty()
                && !device.optString("parent_id").equals(request.get("parent_id"));
        return other ? null : device;
    }

    private static JSONObject profile(Backend backend, JSONObject device) throws Exception {
        JSONObject profile = new JSONObject(device.toString());
        JSONObject state = backend.find("device_state", "child_device_id", device.getString("child_device_id"));
        for (java.util.Iterator<String> keys = state == null ? java.util.Collections.emptyIterator() : state.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profile.put(key, state.get(key));
        }
        return Backend.success().put("profile_info", new JSONArray().put(profile));
    }

    private static String toggle(Backend backend, String deviceId, String type) {
        for (JSONObject row : backend.where("notification_toggles", "child_device_id", deviceId)) {
            if (row.optString("notification_type").equals(type)) {
                return row.optString("notification_value");
            }
        }
        return "1";
    }

}
