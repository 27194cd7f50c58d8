// Part of the backend stand-in (Backend): the paths of the app's start area.
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;

final class StartPaths {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartPaths() {
    }

    /** An error that the callers' onError reads through AppUtils.handleApiError: status "404" shows its message. */
    static Backend.Reply refused(String message) {
        return new Backend.Reply(404, Backend.error("404", message));
    }

    /** The plan the server reports: every account is unpaid (no trial, no paid plan). */
    static JSONObject unpaid() throws Exception {
        return new JSONObject().put("payment_mode", "none").put("remaining_trial_days", "0")
                .put("payment_plan_remaining_days", "0").put("payment_auto_renewal", "off").put("plan_allowed_devices", "0");
    }

    static void register(Backend backend) {
        // ActivityLogin, FirstSelectActivity: status "200" and message "Success" with the parent's
        // id, name and service id; anything else shows its message
        backend.on("auth/login", request -> {
            JSONObject parent = backend.find("parents", "parent_email", request.get("parent_email"));
            if (parent == null || !parent.getString("parent_password").equals(request.get("parent_password"))
                    || parent.getString("parent_password").isEmpty()) {
                return Backend.error("401", "Invalid email or password");
            }
            return Backend.success()
                    .put("Parent_id", parent.getString("parent_id"))
                    .put("Parent_name", parent.getString("parent_name"))
                    .put("service_id", parent.getString("service_id"));
        });
        // ActivitySignup, FirstSelectActivity, AddParentActivity: "200"/"Success" with parent_service_id;
        // an email already signed up is refused with a message
        backend.on("Auth/signup", request -> {
            String email = request.get("parent_email").trim().toLowerCase();
            if (email.isEmpty() || request.get("parent_password").isEmpty()) {
                return refused("Email and password are required.");
            }
            if (backend.find("parents", "parent_email", email) != null) {
                return refused("This email is already registered.");
            }
            JSONObject parent = backend.insert("parents", new JSONObject().put("parent_email", email)
                    .put("parent_password", request.get("parent_password")).put("parent_name", request.get("parent_name"))
                    .put("phone", request.get("phone_number")).put("country", request.get("country")).put("service_id", "0"));
            parent.put("parent_id", parent.getString("id"));
            return Backend.success().put("parent_service_id", parent.getString("service_id"));
        });
        // ActivityLogin, MyFirebaseMessagingService: the answer is only logged
        backend.on("Update_token/parent_token_update", request -> {
            if (backend.find("parents", "parent_id", request.get("parent_id")) == null) {
                return refused("Parent not found.");
            }
            backend.delete("parent_tokens", "parent_id", request.get("parent_id"));
            backend.insert("parent_tokens", new JSONObject().put("parent_id", request.get("parent_id"))
                    .put("parent_device_id", request.get("parent_device_id")).put("firebase_token", request.get("firebase_token")));
            return Backend.success();
        });
        // SelectDevicesActivity, ActivitySelectDevice, MainActivity (ChildInfoCallback): the parent's
        // devices as profile_info with payment_details; none is an error with this message
        backend.on("Child_profile_update/child_devices_info", request -> {
            java.util.List<JSONObject> devices = backend.where("devices", "parent_id", request.get("parent_id"));
            if (devices.isEmpty()) {
                return new Backend.Reply(404, Backend.error("404", "Profile info data not found.").put("payment_details", unpaid()));
            }
            return Backend.success().put("profile_info", Backend.array(devices)).put("payment_details", unpaid());
        });
    }
}
