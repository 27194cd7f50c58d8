// Part of the backend stand-in (Backend): the paths of the app's start area.
package backend;

import org.json.JSONObject;

final class StartPaths {
    private StartPaths() {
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
    }
}
