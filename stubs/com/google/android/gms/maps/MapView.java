// Stand-in for Google Maps' com.google.android.gms.maps.MapView (play-services-maps not served).
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty view holding one GoogleMap; getMapAsync hands it over on the main thread. */
public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleMap googleMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (googleMap == null) {
            googleMap = new GoogleMap(this);
        }
        mainHandler.post(() -> callback.onMapReady(googleMap));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onEnterAmbient(Bundle ambientDetails) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }
}
