// Stand-in for Google Maps' com.google.android.gms.maps.model.Marker (play-services-maps not served).
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker that the map keeps (nothing is drawn): its position, rotation, image, title and tag. */
public final class Marker {
    private final List<Marker> shownOn;
    private LatLng position;
    private float rotation;
    private final BitmapDescriptor icon;
    private final String title;
    private Object tag;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; shownOn is the map's list of markers, which remove() leaves. */
    public Marker(MarkerOptions options, List<Marker> shownOn) {
        this.shownOn = shownOn;
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        shownOn.add(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        this.position = latLng;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        shownOn.remove(this);
    }
}
