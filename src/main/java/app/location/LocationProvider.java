package app.location;

import android.content.Context;
import android.location.Location;

import androidx.core.content.a;

import app.icons.Logger;

import com.google.android.gms.location.b;
import com.google.android.gms.location.e_2;

import l.c0.c.l_2;
import l.c0.d.i_2;
import l.w;

// Fetches the last known location and passes it to the callback when permission is granted
public final class LocationProvider {
    private final Context context;
    private final b fusedLocationClient;
    private l_2<? super Location, w> callback;

    public LocationProvider(Context context) {
        i_2.f(context, "context");
        this.context = context;
        this.fusedLocationClient = e_2.b(context);
    }

    private static final void onLocationResult(LocationProvider provider, Location location) {
        i_2.f((Object) provider, "this$0");
        // Null locations are dropped, so the callback only ever receives a non-null Location.
        if (location != null) {
            l_2<? super Location, w> callback = provider.callback;
            // After clearCallback, a late result is ignored.
            if (callback != null) {
                callback.G(location);
            }
        }
    }

    public final void requestLocation(l_2<? super Location, w> callback) {
        i_2.f((Object) callback, "callback");
        // The callback is stored before the permission check, so it stays set even when the
        // request is skipped. Only the latest callback is kept.
        this.callback = callback;

        if (a.a(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            Logger.instance.log("getLocation", "Permission Issue ");
            return;
        }

        this.fusedLocationClient.b().f(location -> onLocationResult(this, location));
    }

    public final void clearCallback() {
        this.callback = (l_2) null;
    }
}
