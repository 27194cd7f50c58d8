// Stand-in for SpinKit's com.github.ybq.android.spinkit.sprite.Sprite (library not served).
package com.github.ybq.android.spinkit.sprite;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * A looping loading animation drawn in one colour. start() runs it, stop() halts it; each frame
 * draws the style's shapes at the current point (0 to 1) of the loop.
 */
public abstract class Sprite extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress;

    protected Sprite() {
        paint.setColor(0xffffffff);
    }

    public void setColor(int color) {
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    /** Draws the shapes of the style at progress, the point of the loop from 0 to 1. */
    protected abstract void drawSelf(Canvas canvas, Paint paint, float progress);

    /** How long one loop takes, in milliseconds. */
    protected abstract long getDuration();

    @Override
    public void draw(Canvas canvas) {
        drawSelf(canvas, paint, progress);
    }

    @Override
    public void start() {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(getDuration());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.end();
        }
        progress = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
