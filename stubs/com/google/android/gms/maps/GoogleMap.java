// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (play-services-maps not served).
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map that draws nothing. It keeps its markers, circles, lines, camera and settings, answers
 * projections for the size of its view, and calls its callbacks on the main thread (the map is
 * "loaded" at once, since there are no tiles to fetch).
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private LatLng cameraTarget = new LatLng(0.0, 0.0);
    private float cameraZoom = 0f;
    private float minZoomPreference = 0f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraMoveListener onCameraMoveListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options, markers);
    }

    public Circle addCircle(CircleOptions options) {
        return new Circle(options, circles);
    }

    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options, polylines);
    }

    /** Removes every marker, circle and line. */
    public void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** Moves at once: there is nothing to animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null) {
            fitBounds(update.bounds, update.padding);
        } else {
            cameraTarget = update.target;
            cameraZoom = update.zoom;
        }
        cameraZoom = Math.max(minZoomPreference, Math.min(MAX_ZOOM, cameraZoom));
        if (onCameraMoveListener != null) {
            onCameraMoveListener.onCameraMove();
        }
    }

    public Projection getProjection() {
        return new Projection(cameraTarget, cameraZoom, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    public void setBuildingsEnabled(boolean enabled) {
        this.buildingsEnabled = enabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
    }

    public void setMinZoomPreference(float minZoom) {
        this.minZoomPreference = minZoom;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        this.onCameraMoveListener = listener;
    }

    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback != null) {
            mainHandler.post(callback::onMapLoaded);
        }
    }

    /** A blank image of the view's size: nothing is drawn. */
    public void snapshot(final SnapshotReadyCallback callback) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        mainHandler.post(() -> callback.onSnapshotReady(bitmap));
    }

    /** Centres the bounds; the zoom is the largest that fits them in the view less the padding. */
    private void fitBounds(LatLngBounds bounds, int padding) {
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double lngSpan = east >= west ? east - west : east + 360.0 - west;
        double ySouth = mercatorY(bounds.southwest.latitude);
        double yNorth = mercatorY(bounds.northeast.latitude);
        double centerLatitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * (ySouth + yNorth) / 2.0))));
        cameraTarget = new LatLng(centerLatitude, west + lngSpan / 2.0);
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            // no size yet: only the target moves
            return;
        }
        double zoomX = lngSpan > 0 ? log2(width / (256.0 * lngSpan / 360.0)) : MAX_ZOOM;
        double zoomY = ySouth > yNorth ? log2(height / (256.0 * (ySouth - yNorth))) : MAX_ZOOM;
        cameraZoom = (float) Math.min(zoomX, zoomY);
    }

    /** Mercator y from 0 (north edge) to 1 (south edge). */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0);
    }
}
