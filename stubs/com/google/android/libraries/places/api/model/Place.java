// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served): a place as the autocomplete widget hands it over.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {

    public enum Field {
        NAME, ADDRESS, PHONE_NUMBER, LAT_LNG, OPENING_HOURS, RATING, USER_RATINGS_TOTAL
    }

    public abstract String getName();

    public abstract String getAddress();

    public abstract String getPhoneNumber();

    public abstract LatLng getLatLng();

    public abstract Boolean isOpen();

    public abstract Double getRating();

    public abstract Integer getUserRatingsTotal();
}
