/*
 * Mutable name, count and enabled flag, created through constructors that fill in defaults.
 */
package sydazo.welmeza.model;

public final class Preference {
    private String name;
    private int count;
    private boolean enabled;

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Preference(String name, int count, String icon, String description, boolean enabled) {
        this.name = name;
        this.count = count;
        this.enabled = enabled;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public Preference(String name, int count, String icon, String description, boolean enabled, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 31 sets all five bits, so name, icon and description become null, count 0
        // and enabled false; mask 0 keeps every argument.
        this((mask & 1) != 0 ? null : name, (mask & 2) != 0 ? 0 : count, (mask & 4) != 0 ? null : icon, (mask & 8) == 0 ? description : null,
                (mask & 0x10) != 0 ? false : enabled);
    }

    public Preference() {
        // The constructor with no arguments yields a null name, zero count and enabled false.
        this(null, 0, null, null, false, 31, null);
    }
}
