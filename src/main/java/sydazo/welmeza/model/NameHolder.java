/*
 * Holds one name string, null until setName runs.
 */
package sydazo.welmeza.model;

public class NameHolder {
    String name;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String n) {}
}
