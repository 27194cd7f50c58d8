// Stand-in for the Google Places SDK (com.google.android.libraries.places, not served): keeps the key it is given; no Places service is reached.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
