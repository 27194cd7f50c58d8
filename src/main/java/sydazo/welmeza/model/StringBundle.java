/*
 * Holds four strings, key, secret, label and token, each with a getter and setter, plus a second
 * set of accessors under screen-time record names that read and write those same four fields, so a
 * value set through one name is seen through the other.
 */
package sydazo.welmeza.model;

public class StringBundle {

    /**
     * Also exposed as getCouch_id and setCouch_id.
     */
    String key;

    /**
     * Also exposed as getCouch_rev and setCouch_rev.
     */
    String secret;

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }


    public String getSecret() {
        return secret;
    }


    /**
     * Also exposed as getDay_name and setDay_name, as is token below through the set_time pair.
     */
    String label;

    String token;

    public String getToken() {
        return token;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // The screen-time record's names for the same four fields: day_name is the label, set_time
    // the token, _id the key and _rev the secret.
    public String getDay_name() { return label; }
    public void setDay_name(String dayName) { this.label = dayName; }
    public String getSet_time() { return token; }
    public void setSet_time(String setTime) { this.token = setTime; }
    public String getCouch_id() { return key; }
    public void setCouch_id(String couchId) { this.key = couchId; }
    public String getCouch_rev() { return secret; }
    public void setCouch_rev(String couchRev) { this.secret = couchRev; }
}
