// Part of the backend stand-in (Backend): the paths of the app's start area.
package backend;

import org.json.JSONObject;

import java.security.SecureRandom;

final class StartPaths {
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartPaths() {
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
            if (backend.find("consent_pending", "parent_email", parent.getString("parent_email")) != null) {
                // AppUtils.handleApiError opens ResendConsentActivity on privo_auth_response
                return new Backend.Reply(403, Backend.error("403", "Parent consent is pending.")
                        .put("privo_auth_response", new JSONObject().put("status", "pending")));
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
                return Backend.rejected("Email and password are required.");
            }
            if (backend.find("parents", "parent_email", email) != null) {
                return Backend.rejected("This email is already registered.");
            }
            JSONObject parent = backend.insert("parents", new JSONObject().put("parent_email", email)
                    .put("parent_password", request.get("parent_password")).put("parent_name", request.get("parent_name"))
                    .put("phone", request.get("phone_number")).put("country", request.get("country")).put("service_id", "0"));
            parent.put("parent_id", parent.getString("id"));
            if (!request.body.has("parent_first_name")) {
                // a parent added by another (AddParentActivity) signs in once they have consented
                backend.insert("consent_pending", new JSONObject().put("parent_email", email));
            }
            return Backend.success().put("parent_service_id", parent.getString("service_id"));
        });
        // ActivityLogin, MyFirebaseMessagingService: the answer is only logged
        backend.on("Update_token/parent_token_update", request -> {
            if (backend.find("parents", "parent_id", request.get("parent_id")) == null) {
                return Backend.rejected("Parent not found.");
            }
            backend.delete("parent_tokens", "parent_id", request.get("parent_id"));
            backend.insert("parent_tokens", new JSONObject().put("parent_id", request.get("parent_id"))
                    .put("parent_device_id", request.get("parent_device_id")).put("firebase_token", request.get("firebase_token")));
            return Backend.success();
        });
        // SelectDevicesActivity, ActivitySelectDevice, MainActivity (ChildInfoCallback): the parent's
        // devices as profile_info with payment_details; none is an error with this message
        backend.on("Child_profile_update/child_devices_info", request -> {
            org.json.JSONArray profiles = new org.json.JSONArray();
            for (JSONObject device : backend.where("devices", "parent_id", request.get("parent_id"))) {
                // with what the device last reported (device_state: status, battery, consent, sms
                // app) and the child's height and weight (child_body)
                JSONObject profile = new JSONObject(device.toString());
                for (String reported : new String[] {"device_state", "child_body"}) {
                    JSONObject state = backend.find(reported, "child_device_id", device.getString("child_device_id"));
                    for (java.util.Iterator<String> keys = state == null ? java.util.Collections.emptyIterator() : state.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        if (!key.equals("id")) {
                            profile.put(key, state.get(key));
                        }
                    }
                }
                profiles.put(profile);
            }
            if (profiles.length() == 0) {
                return new Backend.Reply(404, Backend.error("404", "Profile info data not found.").put("payment_details", unpaid()));
            }
            return Backend.success().put("profile_info", profiles).put("payment_details", unpaid());
        });
        // ForgetPasswordActivity: a random six-digit code for a known email, logged as the mail
        backend.on("Parent_profile/send_code_to_email", request -> {
            String email = request.get("parent_email");
            if (backend.find("parents", "parent_email", email) == null) {
                return Backend.rejected("No account with this email.");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            backend.delete("reset_codes", "parent_email", email);
            backend.insert("reset_codes", new JSONObject().put("parent_email", email).put("code", code));
            Backend.log("mail to " + email + ": your verification code is " + code);
            return Backend.success();
        });
        // ForgetPasswordActivity: "200"/"Success" opens CreatePasswordActivity; a wrong code is refused
        backend.on("Parent_profile/match_code_in_db", request -> {
            JSONObject sent = backend.find("reset_codes", "parent_email", request.get("parent_email"));
            if (sent == null || !sent.getString("code").equals(request.get("code"))) {
                return Backend.rejected("Invalid verification code.");
            }
            sent.put("matched", true);
            return Backend.success();
        });
        // CreatePasswordActivity, EditParentPassActivity: saves the new password of the email's account
        backend.on("Parent_profile/change_password", request -> {
            JSONObject parent = backend.find("parents", "parent_email", request.get("parent_email"));
            if (parent == null || request.get("parent_password").isEmpty()) {
                return Backend.rejected("No account with this email.");
            }
            parent.put("parent_password", request.get("parent_password"));
            backend.delete("reset_codes", "parent_email", request.get("parent_email"));
            return Backend.success();
        });
        // ResendConsentActivity: shows the message of a "200" answer
        backend.on("Auth/resendConsentToParent", request -> {
            String email = request.get("parent_email");
            if (backend.find("parents", "parent_email", email) == null) {
                return Backend.rejected("No account with this email.");
            }
            backend.insert("consent_mails", new JSONObject().put("parent_email", email));
            Backend.log("mail to " + email + ": please confirm your consent");
            return Backend.error("200", "Consent email sent to " + email);
        });
    }
}
