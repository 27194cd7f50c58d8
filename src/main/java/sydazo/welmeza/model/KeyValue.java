/*
 * Mutable pair of a key string and a value string, both null until set.
 */
package sydazo.welmeza.model;

public class KeyValue {
    String key;
    String value;

    public String getKey() { return key; }
    public String getValue() { return value; }
    public void setKey(String k) { this.key = k; }

    public void setValue(String value2) {
        this.value = value2;
    }
}
