// Stand-in for the CardSlider library's com.github.islamkhsh.CardSliderViewPager (library not served).
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager showing the cards of a CardSliderAdapter. */
public class CardSliderViewPager extends ViewPager {
    public CardSliderViewPager(Context context) {
        super(context);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
