// Stand-in for Google Maps' com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps not served).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** A marker image: a bitmap, a drawable resource, or the default pin in a hue. Nothing draws it. */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final int resourceId;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
