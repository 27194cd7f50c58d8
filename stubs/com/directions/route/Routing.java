// Stand-in for the directions library's com.directions.route.Routing (+ Builder) (library not served).
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** A directions request through waypoints for a travel mode; see AbstractRouting.execute. */
public class Routing extends AbstractRouting {
    private final TravelMode travelMode;
    private final String key;

    private Routing(Builder builder) {
        super(builder.listener, builder.waypoints);
        this.travelMode = builder.travelMode;
        this.key = builder.key;
    }

    public static class Builder {
        private TravelMode travelMode = TravelMode.WALKING;
        private RoutingListener listener;
        private String key;
        private final List<LatLng> waypoints = new ArrayList<>();

        public Builder() {
        }

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder waypoints(List<LatLng> points) {
            waypoints.clear();
            waypoints.addAll(points);
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
