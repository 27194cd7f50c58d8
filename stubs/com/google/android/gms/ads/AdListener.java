// Stand-in for AdMob's com.google.android.gms.ads.AdListener (play-services-ads not served).
package com.google.android.gms.ads;

/** Ad events; every one does nothing unless overridden. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
