// Stand-in for AndroidSwipeLayout's com.daimajia.swipe.SwipeLayout (com.daimajia.swipe:library, not served):
// a FrameLayout whose last child (the surface) slides left over its first child (the actions behind it).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Slides the surface left by the width of the view behind it, showing that view. */
    public void open() {
        if (getChildCount() < 2) {
            return;
        }
        View bottom = getChildAt(0);
        getChildAt(getChildCount() - 1).setTranslationX(-bottom.getWidth());
    }

    /** Slides the surface back over the view behind it. */
    public void close() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(getChildCount() - 1).setTranslationX(0f);
    }
}
