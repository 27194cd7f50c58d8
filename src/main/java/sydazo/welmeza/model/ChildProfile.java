/*
 * Mutable holder for a child's id, name, email, phone and status. The setters store their
 * arguments directly.
 */
package sydazo.welmeza.model;

public class ChildProfile {
    String id;
    String name;
    String email;
    String phone;
    /**
     * Unlike the other fields, status starts as an empty string, so getStatus returns "" instead
     * of null until setStatus runs.
     */
    String status="";

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public String getId() { return id; }

    public void setAddress(String a) {}
    public void setCity(String c) {}

    public void setPhone(String phone2) {
        this.phone = phone2;
    }

    public void setStatus(String status2) {
        this.status = status2;
    }

    public void setName(String name2) {
        this.name = name2;
    }

    public void setEmail(String email2) {
        this.email = email2;
    }

    public void setId(String id2) {
        this.id = id2;
    }

    public void setNotes(String n) {}
}
