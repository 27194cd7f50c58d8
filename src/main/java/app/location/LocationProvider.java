/*
 * Wraps the fused location client. requestLocation stores the callback, checks the fine-location
 * permission, then asks for the last known location asynchronously. onLocationResult reads the
 * stored callback only when the result arrives. So clearCallback or a later requestLocation
 * changes which callback, if any, gets a pending result.
 */
package app.location;

import android.content.Context;
import android.location.Location;

import androidx.core.content.ContextCompat;

import app.icons.Logger;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Fetches the last known location and passes it to the callback when permission is granted
public final class LocationProvider {
    private final Context context;
    private final FusedLocationProviderClient fusedLocationClient;
    /**
     * Shared between requestLocation, the async listener and clearCallback. It is read at delivery
     * time, not when the request is made.
     */
    private Function1<? super Location, Unit> callback;

    public LocationProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    private static final void onLocationResult(LocationProvider provider, Location location) {
        Intrinsics.checkNotNullParameter((Object) provider, "provider");
        // A null location, meaning no cached fix, is dropped without calling the callback.
        if (location != null) {
            Function1<? super Location, Unit> callback = provider.callback;
            if (callback != null) {
                callback.invoke(location);
            }
        }
    }

    public final void requestLocation(Function1<? super Location, Unit> callback) {
        Intrinsics.checkNotNullParameter((Object) callback, "callback");
        this.callback = callback;

        // 0 is PackageManager.PERMISSION_GRANTED. On denial the callback is still stored but
        // nothing is requested, so it is never called.
        if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            Logger.instance.log("getLocation", "Permission Issue ");
            return;
        }

        // The lambda captures this, not the callback, so the callback in place when the task
        // succeeds is the one that runs.
        this.fusedLocationClient.getLastLocation().addOnSuccessListener(location -> onLocationResult(this, location));
    }

    public final void clearCallback() {
        this.callback = (Function1) null;
    }
}
