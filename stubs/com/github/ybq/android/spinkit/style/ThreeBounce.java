// Stand-in for SpinKit's com.github.ybq.android.spinkit.style.ThreeBounce (library not served); the one style the app uses.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/** Three dots in a row that grow and shrink one after another. */
public class ThreeBounce extends Sprite {

    public ThreeBounce() {
    }

    @Override
    protected void drawSelf(Canvas canvas, Paint paint, float progress) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float slot = bounds.width() / 3f;
        float maxRadius = Math.min(slot, bounds.height()) / 2f * 0.8f;
        for (int i = 0; i < 3; i++) {
            // each dot lags the one before it by a sixth of the loop
            float phase = (progress - i / 6f + 1f) % 1f;
            float scale = phase < 0.5f ? phase * 2f : (1f - phase) * 2f;
            canvas.drawCircle(bounds.left + slot * (i + 0.5f), bounds.exactCenterY(), maxRadius * scale, paint);
        }
    }

    @Override
    protected long getDuration() {
        return 1400;
    }
}
