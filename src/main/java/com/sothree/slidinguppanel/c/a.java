/*
 * Holds two fixed int constants, a and b, with no behavior.
 */
package com.sothree.slidinguppanel.c;

public final class a {
    public static final int a = 2131230823;
    public static final int b = 2131230868;
}
