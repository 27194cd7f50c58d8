package sydazo.welmeza.model;

/**
 * enabled is public and false by default. The string fields stay null until set.
 */
public class Session {
    String username;
    String password;
    String token;
    String deviceId;
    public boolean enabled = false;

    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getToken() { return token; }
    public String getDeviceId() { return deviceId; }
    // A safe-drive number keeps its name in token, the number in deviceId, _id in username and _rev in password.
    public String getTitle() { return token; }
    public String getNumber() { return deviceId; }
    public String getId() { return username; }
    public String getRev() { return password; }
    public void setUsername(String username2) { this.username = username2; }

    public void setPassword(String password2) {
        this.password = password2;
    }

    public void setToken(String token2) {
        this.token = token2;
    }

    public void setDeviceId(String deviceId2) {
        this.deviceId = deviceId2;
    }
}
