/*
 * Supplies a new, empty MutableLiveData for the app list as a no-argument function, which the view
 * model's lazy delegate calls on first access.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.apps.AppInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Lambda;

// Creates the live data for the app list on first access
final class LiveDataFactory extends Lambda<MutableLiveData<ArrayList<AppInfo>>> implements kotlin.jvm.functions.Function0<MutableLiveData<ArrayList<AppInfo>>> {
    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    LiveDataFactory() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public final MutableLiveData<ArrayList<AppInfo>> invoke() {
        return new MutableLiveData<>();
    }
}
