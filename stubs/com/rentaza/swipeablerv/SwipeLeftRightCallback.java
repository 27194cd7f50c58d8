// Stand-in for Swipeable-RecyclerView's SwipeLeftRightCallback (+ Listener), package com.rentaza.swipeablerv (library not served).
package com.rentaza.swipeablerv;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row left or right tells the listener its position. Behind the moving row it draws the
 * SwipedView's background, icon and text for that side (index 0 for a swipe to the left, index 1
 * for one to the right).
 */
public class SwipeLeftRightCallback extends ItemTouchHelper.SimpleCallback {

    public interface Listener {
        void onSwipedLeft(int position);

        void onSwipedRight(int position);
    }

    private final SwipedView swipedView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Listener listener;

    SwipeLeftRightCallback(SwipedView swipedView) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.swipedView = swipedView;
    }

    void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener == null) {
            return;
        }
        int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.LEFT) {
            listener.onSwipedLeft(position);
        } else {
            listener.onSwipedRight(position);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        View row = viewHolder.itemView;
        if (dX != 0) {
            boolean left = dX < 0;
            float start = left ? row.getRight() + dX : row.getLeft();
            float end = left ? row.getRight() : row.getLeft() + dX;
            paint.setColor(left ? swipedView.a() : swipedView.d());
            canvas.drawRect(start, row.getTop(), end, row.getBottom(), paint);

            float margin = row.getHeight() / 4f;
            float textX = left ? row.getRight() - margin : row.getLeft() + margin;
            int icon = left ? swipedView.b() : swipedView.e();
            if (icon != 0) {
                Drawable drawable = ContextCompat.getDrawable(recyclerView.getContext(), icon);
                if (drawable != null) {
                    int size = row.getHeight() / 3;
                    int top = row.getTop() + (row.getHeight() - size) / 2;
                    int iconLeft = left ? (int) (textX - size) : (int) textX;
                    drawable.setBounds(iconLeft, top, iconLeft + size, top + size);
                    drawable.draw(canvas);
                    textX = left ? iconLeft - margin / 2 : iconLeft + size + margin / 2;
                }
            }
            String text = left ? swipedView.c() : swipedView.f();
            if (!text.isEmpty()) {
                paint.setColor(swipedView.g());
                paint.setTextSize(swipedView.h());
                paint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float baseline = row.getTop() + row.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
                canvas.drawText(text, textX, baseline, paint);
            }
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
