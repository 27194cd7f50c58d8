/*
 * Holds one public int constant, assigned once in a static block.
 */
package app.resources;

/**
 * Theme resource IDs.
 */
public final class ThemeResourceIds {
    static {
        resIdThemeA = 0x7F100001;
    }

    public static final int resIdThemeA;
}
