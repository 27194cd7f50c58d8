/*
 * Stores two parallel sets of background, icon and text values plus two plain ints, filled through
 * package-private setters and read back through getters. Getters a, b and c read index 0 of each
 * array, and d, e and f read index 1, so each array must be set and hold at least two entries
 * before those calls.
 */
package com.rentaza.swipeablerv;

import java.util.Arrays;

public class SwipedView {
    private String[] mTexts;
    private int[] mIcons;
    private int[] mBackrounds;
    private int d;
    private int e;

    SwipedView() {
    }

    int a() {
        return mBackrounds[0];
    }

    int b() {
        return mIcons[0];
    }

    String c() {
        // A null text entry comes back as an empty string instead of null.
        return mTexts[0] == null ? "" : mTexts[0];
    }

    int d() {
        return mBackrounds[1];
    }

    int e() {
        return mIcons[1];
    }

    String f() {
        return mTexts[1] == null ? "" : mTexts[1];
    }

    int g() {
        return d;
    }

    int h() {
        return e;
    }

    void i(int[] backrounds) {
        this.mBackrounds = backrounds;
    }

    void j(int[] icons) {
        this.mIcons = icons;
    }

    void k(int value) {
        this.d = value;
    }

    void l(int value) {
        this.e = value;
    }

    void m(String[] texts) {
        this.mTexts = texts;
    }

    @Override
    public String toString() {
        return "SwipedView{" +
            "mIcons=" + Arrays.toString(mIcons) +
            ", mBackrounds=" + Arrays.toString(mBackrounds) +
            ", mTexts=" + Arrays.toString(mTexts) +
            '}';
    }
}
