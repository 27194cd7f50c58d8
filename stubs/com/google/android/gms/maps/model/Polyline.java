// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline (play-services-maps not served).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line that the map keeps (nothing is drawn). */
public final class Polyline {
    private final List<Polyline> shownOn;
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    /** Made by GoogleMap.addPolyline; shownOn is the map's list of lines, which remove() leaves. */
    public Polyline(PolylineOptions options, List<Polyline> shownOn) {
        this.shownOn = shownOn;
        this.points = new ArrayList<>(options.points);
        this.width = options.width;
        this.color = options.color;
        this.geodesic = options.geodesic;
        shownOn.add(this);
    }

    public void remove() {
        shownOn.remove(this);
    }
}
