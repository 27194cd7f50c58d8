// Stand-in for the directions library's com.directions.route.AbstractRouting (+ TravelMode) (library not served).
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A directions request, routed offline (there is no directions service here): execute() answers on
 * the main thread with onRoutingStart, then onRoutingSuccess with one route through the waypoints
 * in their order, or onRoutingFailure when there are fewer than two waypoints.
 */
public abstract class AbstractRouting {
    public enum TravelMode {
        WALKING,
        DRIVING
    }

    private final RoutingListener listener;
    private final List<LatLng> waypoints;

    protected AbstractRouting(RoutingListener listener, List<LatLng> waypoints) {
        this.listener = listener;
        this.waypoints = waypoints;
    }

    public AbstractRouting execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRoutingStart();
                if (waypoints.size() < 2) {
                    listener.onRoutingFailure(new RouteException("A route needs at least two waypoints"));
                    return;
                }
                Route route = new Route();
                route.getPoints().addAll(waypoints);
                ArrayList<Route> routes = new ArrayList<>();
                routes.add(route);
                listener.onRoutingSuccess(routes, 0);
            }
        });
        return this;
    }
}
