// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a bar chart view that keeps its data and draws plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;
import com.github.mikephil.charting.utils.MPPointF;

public class BarChart extends Chart {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private BarData mData;
    private boolean mPinchZoomEnabled = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground = false;
    private boolean mDrawBarShadow = false;

    private float mXMin = 0f;
    private float mXMax = 0f;
    private float mYMax = 0f;
    private BarEntry mHighlighted;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    public void setData(BarData data) {
        mData = data;
        mHighlighted = null;
        notifyDataSetChanged();
    }

    public BarData getData() {
        return mData;
    }

    /** Takes the x range and the highest bar from the data. */
    @Override
    public void notifyDataSetChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMax = 0f;
        if (mData != null) {
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    mXMin = Math.min(mXMin, e.getX());
                    mXMax = Math.max(mXMax, e.getX());
                    mYMax = Math.max(mYMax, e.getY());
                }
            }
        }
        if (mXMin > mXMax) {
            mXMin = 0f;
            mXMax = 0f;
        }
        invalidate();
    }

    private float slotWidth() {
        return getWidth() / (mXMax - mXMin + 1f);
    }

    private float top() {
        float min = mAxisLeft.getAxisMinimum();
        float max = mYMax + (mYMax - min) * mAxisLeft.getSpaceTop() / 100f;
        return max > min ? max : min + 1f;
    }

    private float barTop(BarEntry e) {
        float min = mAxisLeft.getAxisMinimum();
        return getHeight() - (e.getY() - min) / (top() - min) * getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || getWidth() == 0 || getHeight() == 0)
            return;
        float slot = slotWidth();
        float barWidth = slot * mData.getBarWidth();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = (e.getX() - mXMin) * slot + (slot - barWidth) / 2f;
                float top = barTop(e);
                if (set.getGradientColors() != null && !set.getGradientColors().isEmpty()) {
                    GradientColor color = set.getGradientColors().get(i % set.getGradientColors().size());
                    mBarPaint.setShader(new LinearGradient(left, getHeight(), left, top,
                            color.getStartColor(), color.getEndColor(), Shader.TileMode.CLAMP));
                } else {
                    mBarPaint.setShader(null);
                    mBarPaint.setColor(Color.GRAY);
                }
                canvas.drawRect(left, top, left + barWidth, getHeight(), mBarPaint);
            }
        }
        if (mHighlighted != null && mMarker instanceof View) {
            View marker = (View) mMarker;
            MPPointF offset = mMarker.getOffset();
            float x = (mHighlighted.getX() - mXMin) * slot + slot / 2f;
            canvas.save();
            canvas.translate(x + offset.x, barTop(mHighlighted) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** A tap selects the bar under it and shows the marker for it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = mXMin + (float) Math.floor(event.getX() / slotWidth());
            mHighlighted = null;
            for (IBarDataSet set : mData.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    if (set.getEntryForIndex(i).getX() == x)
                        mHighlighted = set.getEntryForIndex(i);
                }
            }
            if (mHighlighted != null && mMarker != null)
                mMarker.refreshContent(mHighlighted, new Highlight(mHighlighted.getX(), mHighlighted.getY()));
            invalidate();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
