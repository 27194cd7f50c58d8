/*
 * Holds three public int constants, each a blank final assigned once by a static block that sits
 * above its declaration.
 */
package app.resources;

/**
 * Layout resource IDs.
 */
public final class LayoutResourceIds {
    static {
        resIdLayoutA = 0x7F0B0002;
    }

    public static final int resIdLayoutA;

    static {
        resIdLayoutB = 0x7F0B001C;
    }

    public static final int resIdLayoutB;

    static {
        resIdLayoutC = 0x7F0B0028;
    }

    public static final int resIdLayoutC;
}
