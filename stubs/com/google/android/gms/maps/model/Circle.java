// Stand-in for Google Maps' com.google.android.gms.maps.model.Circle (play-services-maps not served).
package com.google.android.gms.maps.model;

import java.util.List;

/** A circle that the map keeps (nothing is drawn). */
public final class Circle {
    private final List<Circle> shownOn;
    private final LatLng center;
    private final double radius;
    private final int strokeColor;
    private final int fillColor;

    /** Made by GoogleMap.addCircle; shownOn is the map's list of circles, which remove() leaves. */
    public Circle(CircleOptions options, List<Circle> shownOn) {
        this.shownOn = shownOn;
        this.center = options.center;
        this.radius = options.radius;
        this.strokeColor = options.strokeColor;
        this.fillColor = options.fillColor;
        shownOn.add(this);
    }

    public void remove() {
        shownOn.remove(this);
    }
}
