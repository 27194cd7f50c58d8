// Stand-in for com.infideap.drawerbehavior:drawer-behavior's AdvanceDrawerLayout (not served):
// a DrawerLayout that scales, rounds and moves its content view along with an opening drawer.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

public class AdvanceDrawerLayout extends DrawerLayout {
    /** Settings per absolute gravity (Gravity.LEFT or Gravity.RIGHT). */
    private final Map<Integer, Float> viewScales = new HashMap<>();
    private final Map<Integer, Float> radii = new HashMap<>();
    private final Map<Integer, Boolean> customBehavior = new HashMap<>();

    public AdvanceDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public AdvanceDrawerLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvanceDrawerLayout(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                applyBehavior(drawerView, slideOffset);
            }
        });
    }

    private int absolute(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The content shrinks to this fraction of its size when the drawer at gravity is fully open. */
    public void setViewScale(int gravity, float percentage) {
        viewScales.put(absolute(gravity), percentage);
    }

    /** The content's corners are rounded by this radius (px) while the drawer at gravity is open. */
    public void setRadius(int gravity, float radius) {
        radii.put(absolute(gravity), radius);
    }

    /** Turns on the scaling and rounding for the drawer at gravity. */
    public void useCustomBehavior(int gravity) {
        customBehavior.put(absolute(gravity), true);
    }

    public float getViewScale(int gravity) {
        Float scale = viewScales.get(absolute(gravity));
        return scale == null ? 1f : scale;
    }

    public float getRadius(int gravity) {
        Float radius = radii.get(absolute(gravity));
        return radius == null ? 0f : radius;
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((absolute(gravity) & (Gravity.LEFT | Gravity.RIGHT)) == 0) {
                return child;
            }
        }
        return null;
    }

    private void applyBehavior(View drawerView, float slideOffset) {
        int gravity = absolute(((LayoutParams) drawerView.getLayoutParams()).gravity);
        View content = contentView();
        if (content == null || !Boolean.TRUE.equals(customBehavior.get(gravity))) {
            return;
        }
        float scale = 1f - (1f - getViewScale(gravity)) * slideOffset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        float shift = drawerView.getWidth() * slideOffset;
        content.setTranslationX(gravity == Gravity.LEFT ? shift : -shift);
        final float radius = getRadius(gravity) * slideOffset;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        content.setClipToOutline(radius > 0f);
    }
}
