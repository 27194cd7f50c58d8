/*
 * Mutable holder for a user's id, display name, role, avatar URL, locale and timezone. Each field
 * stays null until its setter runs.
 */
package sydazo.welmeza.model;

public class UserProfile {
    String userId;
    String displayName;
    String role;
    String avatarUrl;
    String locale;
    String timezone;

    public String getAvatarUrl() { return avatarUrl; }
    public String getTimezone() { return timezone; }
    public String getLocale() { return locale; }
    public String getDisplayName() { return displayName; }
    public String getUserId() { return userId; }
    public String getRole() { return role; }
    public void setNickname(String n) {}
    public void setBio(String b) {}

    public void setAvatarUrl(String avatarUrl2) {
        this.avatarUrl = avatarUrl2;
    }

    public void setTimezone(String timezone2) {
        this.timezone = timezone2;
    }

    public void setLocale(String locale2) {
        this.locale = locale2;
    }

    /**
     * Stores the value as the display name that getDisplayName returns.
     */
    public void setDisplayName(String display_name) {
        this.displayName = display_name;
    }
    public void setAge(String a) {}

    public void setUserId(String userId2) {
        this.userId = userId2;
    }

    public void setRole(String role2) {
        this.role = role2;
    }
}
