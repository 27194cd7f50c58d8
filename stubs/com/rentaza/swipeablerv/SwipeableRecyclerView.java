// Stand-in for Swipeable-RecyclerView's SwipeableRecyclerView, package com.rentaza.swipeablerv (library not served).
package com.rentaza.swipeablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows can be swiped left or right; the listener gets the row's position.
 * A swipe to the left shows red behind the row, one to the right green.
 */
public class SwipeableRecyclerView extends RecyclerView {
    private final SwipeLeftRightCallback callback;

    public SwipeableRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeableRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        SwipedView swipedView = new SwipedView();
        swipedView.i(new int[]{Color.rgb(229, 57, 53), Color.rgb(67, 160, 71)});
        swipedView.j(new int[]{0, 0});
        swipedView.m(new String[]{"", ""});
        swipedView.k(Color.WHITE);
        swipedView.l((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        callback = new SwipeLeftRightCallback(swipedView);
        new ItemTouchHelper(callback).attachToRecyclerView(this);
    }

    public void setListener(SwipeLeftRightCallback.Listener listener) {
        callback.setListener(listener);
    }
}
