/*
 * Mutable holder for a name with street, city, zip, email and phone strings. Each field stays null
 * until its setter runs, and each setter just stores its argument.
 */
package sydazo.welmeza.model;

public class Address2 {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without going through the accessors.
     */
    String street;
    String city;
    String zip;
    String email;
    String phone;
    String name;

    public String getStreet() { return street; }
    public String getCity() { return city; }
    public String getZip() { return zip; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getName() { return name; }
    public void setStreet(String street2) { this.street = street2; }
    public void setCity(String city2) { this.city = city2; }
    public void setZip(String zip2) { this.zip = zip2; }
    public void setEmail(String email2) { this.email = email2; }
    public void setPhone(String phone2) { this.phone = phone2; }
    public void setName(String name2) { this.name = name2; }
}
