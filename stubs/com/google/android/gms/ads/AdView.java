// Stand-in for AdMob's com.google.android.gms.ads.AdView (play-services-ads not served).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner. loadAd loads nothing: it answers as an ad service that cannot be reached,
 * with onAdFailedToLoad (network error) on the main thread to the listener set by then.
 */
public class AdView extends FrameLayout {
    /** The code AdMob gives when the ad request failed for want of a network. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadAd(AdRequest adRequest) {
        mainHandler.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NETWORK_ERROR,
                        "Network error: no ad service is reachable", "com.google.android.gms.ads"));
            }
        });
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
