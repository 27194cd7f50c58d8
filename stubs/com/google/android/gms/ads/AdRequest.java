// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (+ Builder) (play-services-ads not served).
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
