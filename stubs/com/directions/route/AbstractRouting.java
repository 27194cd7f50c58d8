// Stand-in for the directions library's com.directions.route.AbstractRouting (+ TravelMode) (library not served).
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

/**
 * A directions request. There is no directions service here, so execute() answers as one that
 * cannot be reached: onRoutingStart, then onRoutingFailure, on the main thread.
 */
public abstract class AbstractRouting {
    public enum TravelMode {
        WALKING
    }

    private final RoutingListener listener;

    protected AbstractRouting(RoutingListener listener) {
        this.listener = listener;
    }

    public AbstractRouting execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRoutingStart();
                listener.onRoutingFailure(new RouteException("Directions service not reachable"));
            }
        });
        return this;
    }
}
