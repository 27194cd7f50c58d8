// Stand-in for the directions library's com.directions.route.Route (library not served).
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** One route: the points of its line. */
public class Route {
    private final List<LatLng> points = new ArrayList<>();

    public List<LatLng> getPoints() {
        return points;
    }
}
