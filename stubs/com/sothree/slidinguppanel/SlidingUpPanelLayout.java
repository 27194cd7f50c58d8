// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout (the served 3.4.0 needs the support library).
package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two children: the main content, which fills the layout, and the panel, which sits at the
 * bottom over it. Collapsed, the panel shows its top 68dp; expanded, all of it; hidden, none.
 */
public class SlidingUpPanelLayout extends ViewGroup {
    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        HIDDEN
    }

    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;

    private final int panelHeight;
    private PanelState panelState = PanelState.COLLAPSED;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == panelState) {
            return;
        }
        panelState = state;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeightSpec;
            if (i == 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = getChildMeasureSpec(
                        MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.AT_MOST), 0, child.getLayoutParams().height);
            }
            child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (i == 0) {
                child.layout(left, top, left + childWidth, top + childHeight);
            } else {
                int shown;
                if (panelState == PanelState.EXPANDED) {
                    shown = childHeight;
                } else if (panelState == PanelState.COLLAPSED) {
                    shown = Math.min(panelHeight, childHeight);
                } else {
                    shown = 0;
                }
                int childTop = bottom - shown;
                child.layout(left, childTop, left + childWidth, childTop + childHeight);
            }
        }
    }
}
