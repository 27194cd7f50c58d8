// Stand-in for com.github.aakira.expandablelayout.ExpandableLinearLayout (expandable-layout, not served): a LinearLayout that expands and collapses.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Starts collapsed (hidden); expand() shows it, collapse() hides it, toggle() switches.
 */
public class ExpandableLinearLayout extends LinearLayout {

    private boolean expanded;

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(View.GONE);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
