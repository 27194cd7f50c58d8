/*
 * Mutable holder for a profile: key and value strings, contact fields (phone, name, street, city,
 * email, postal code), an owner id and a list of tags. Every field stays null until its setter
 * runs, and each setter stores its argument directly.
 */
package sydazo.welmeza.model;

import java.util.ArrayList;

public class ProfileRecord {
    String key;
    String value;

    public String getKey() { return key; }
    public String getValue() { return value; }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    private String phone;
    private String name;
    private String street;

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    private String city;
    private String email;
    private String ownerId;
    private String postalCode;
    /**
     * Stored and returned by reference, so edits to the caller's list show up through getTags.
     * getTags returns null until setTags runs.
     */
    private ArrayList<String> tags;

    public String getEmail() {
        return email;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setKey(String str) { this.key = str; }
    public void setValue(String v) { this.value = v; }

    public void setPhone(String phone2) {
        this.phone = phone2;
    }

    /**
     * Writes name, not value, even though the parameter is called value2; setValue is the method
     * that fills value.
     */
    public void setName(String value2) {
        this.name = value2;
    }

    public void setStreet(String s) {
        this.street = s;
    }

    public void setCity(String c) { this.city = c; }
    public void setEmail(String e) { this.email = e; }
    public void setOwnerId(String o) { this.ownerId = o; }
    public void setPostalCode(String p) { this.postalCode = p; }
    public void setTags(ArrayList<String> t) { this.tags = t; }
}
