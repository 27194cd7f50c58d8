package app.viewmodel;

import androidx.lifecycle.q;

import app.apps.AppInfo;

import java.util.ArrayList;

import l.c0.d.j_2;

// Creates the live data for the app list on first access
final class LiveDataFactory extends j_2<q<ArrayList<AppInfo>>> implements l.c0.c.a<q<ArrayList<AppInfo>>> {
    /**
     * One shared instance. Each invoke builds a new, empty q.
     */
    public static final LiveDataFactory INSTANCE = new LiveDataFactory();

    LiveDataFactory() {
        super(0);
    }

    @Override
    public final q<ArrayList<AppInfo>> invoke() {
        return new q<>();
    }
}
