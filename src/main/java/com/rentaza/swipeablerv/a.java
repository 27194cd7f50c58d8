/*
 * Exposes one fixed int constant, a, for use elsewhere.
 */
package com.rentaza.swipeablerv;

public final class a {
    public static final int a = 2131100787;
}
