/*
 * Shows a child's car on a map, either following a live position stream or showing one stored
 * position. Once the map is ready, demo accounts get a fixed marker. Other accounts sign in to
 * Firebase, and on success each added or changed child under the device's database node replaces
 * the marker, which then slides from the old spot to the new one over three seconds while turned
 * toward its heading. If sign-in fails, a REST request for stored locations runs instead and its
 * first entry is shown. The map, the marker, lastLatLng and the two time fields are shared by the
 * Firebase callback, the speed step and the animation.
 */
package sydazo.welmeza.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.welmeza.parentalvaluesparent.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.model.Banner;

public class LiveTrackingActivity extends AppCompatActivity implements OnMapReadyCallback {
    MapView mapView;
    com.google.android.material.floatingactionbutton.FloatingActionButton satelliteButton;
    FloatingActionButton driveHistoryButton;
    RelativeLayout speedLimitLayout;
    RelativeLayout appsLimitLayout;
    RelativeLayout callsLimitLayout;
    ImageView backButton;

    //    Banner Ad
    AdView adView;

    /**
     * Filled from the history reply; only its first entry is drawn.
     */
    ArrayList<Banner> locations;
    DataManager session;
    /**
     * Null until onMapReady runs; every drawing method reads it, which is why sign-in and the demo
     * marker both start from onMapReady.
     */
    GoogleMap map;
    /**
     * The marker for the latest live fix; it is replaced on each update rather than moved, because
     * map.clear() removes the old one.
     */
    Marker carMarker;
    /**
     * Records which of the two map types is showing, so toggleSatellite can flip between them and
     * pick the matching icon.
     */
    boolean satelliteOn = false;
    /**
     * Where the previous live marker stood and the start point of the next animation. It stays
     * null until a second fix arrives, and that is what decides between animating and just placing
     * the marker.
     */
    LatLng lastLatLng = null;
    /**
     * Value of the "time" field from the latest live fix; previousTime holds the one before, and 0
     * there means no earlier fix has been timed.
     */
    double currentTime = 0;
    double previousTime = 0;
    double speed = 0;
    DatabaseReference liveRef;
    /**
     * Kept together with liveRef so onDestroy can detach the database listener.
     */
    ChildEventListener liveListener;
    private static final String TAG = LiveTrackingActivity.class.getSimpleName();

    /**
     * Moves the marker from lastLatLng to toPosition over 3000 ms at a constant pace, handing each
     * frame's fraction to onAnimationFrame. The start is captured here, so a later change of
     * lastLatLng does not alter a running animation.
     */
    private void animateMarker(final LatLng toPosition, Marker marker) {
        final LatLng startPosition = lastLatLng;
        final LatLng finalPosition = new LatLng(toPosition.latitude, toPosition.longitude);
        marker.hideInfoWindow();
        final LatLngInterpolator latLngInterpolator = new LatLngInterpolator.LinearLatLngInterpolator();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> onAnimationFrame(latLngInterpolator, startPosition, finalPosition, marker, toPosition, animation));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        valueAnimator.start();
    }

    /**
     * Runs on the UI thread, where the marker and animator calls are made. It works out a speed
     * from the distance between lastLatLng and the new point and the gap between the two fix
     * times, then starts the animation.
     */
    private void updateSpeedAndAnimate(LatLng toPosition, Marker marker, double speed) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The first timed fix has no earlier time to compare with, so it only sets the
                // baseline below. For example, 50 m between fixes whose times differ by 5000 gives
                // diffTime 5 and a speed of 10, in metres per second when the times are in
                // milliseconds.
                if (previousTime != 0) {
                    Location startLocation = new Location("");
                    startLocation.setLatitude(lastLatLng.latitude);
                    startLocation.setLongitude(lastLatLng.longitude);

                    Location finalLocation = new Location("");
                    finalLocation.setLatitude(toPosition.latitude);
                    finalLocation.setLongitude(toPosition.longitude);

                    // Speed is distance over time
                    double diffTime = (currentTime - previousTime) / 1000;

                    LiveTrackingActivity.this.speed = startLocation.distanceTo(finalLocation) / diffTime;
                    // Scales the metre-based speed by 0.001 before the mile conversion, so in the
                    // example 10 becomes 0.01.
                    convertKmToMiles((float) (LiveTrackingActivity.this.speed * 0.001));
                }
                // Updated on every fix, including the first, so each speed uses the gap to the fix
                // just before it.
                previousTime = currentTime;
                animateMarker(toPosition, marker);
            }
        });

    }

    /**
     * Multiplies by the number of miles in a kilometre; 100 becomes about 62.14.
     */
    public float convertKmToMiles(float speedKm) {
        return (float) (speedKm * 0.621371);
    }

    /**
     * One-off load used when Firebase sign-in fails. It posts the parent and child device ids and
     * shows the first returned location; the list is recreated first, so entries never pile up
     * across calls.
     */
    private void loadLocationHistory() {
        locations = new ArrayList<>();

        JSONObject parameters = new JSONObject();
        try {
            // If a put fails, the exception is printed and the request still goes out with
            // whatever keys were added.
            parameters.put("parent_id", session.getParentId());
            parameters.put("child_device_id", session.getChildDeviceId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        com.androidnetworking.common.ANRequest.PostRequestBuilder request = com.androidnetworking.AndroidNetworking.post("https://api.service.example/services/Location_services/parent_get_location");
        request.addJSONObjectBody(parameters);// passed parameters in api
        request.setPriority(com.androidnetworking.common.Priority.MEDIUM);

        // For Log History...
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
                Log.e(TAG, "Location history request failed: " + error.getErrorBody(), error);
                Toast.makeText(LiveTrackingActivity.this, "Unable to load location history", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Entries are read in order. An entry missing a key throws JSONException and
                    // ends the loop, but the entries already added stay in the list.
                    JSONArray jArray = response.getJSONArray("Location");
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject object = jArray.getJSONObject(i);
                        Banner b = new Banner();
                        b.setId(object.getString("_id"));
                        b.setRev(object.getString("_rev"));
                        b.setLatitude(object.getString("latitude"));
                        b.setLongitude(object.getString("longitude"));
                        b.setUpdatedDateTime(object.getString("location_updated_date_time"));
                        locations.add(b);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Shows the first entry only. An empty array, or a reply without "Location",
                // leaves the list empty and the map bare. The coordinate strings must parse as
                // doubles, or NumberFormatException leaves this callback.
                if (locations.size() > 0) {
                    LatLng location = new LatLng(Double.parseDouble(locations.get(0).getLatitude()), Double.parseDouble(locations.get(0).getLongitude()));
                    showCarLocation(location);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(512, 512);
        setContentView(R.layout.activity_livetracking);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mapView = (MapView) findViewById(R.id.mapview);
        satelliteButton = (FloatingActionButton) findViewById(R.id.fab);
        driveHistoryButton = (FloatingActionButton) findViewById(R.id.drive_history_btn);
        speedLimitLayout = (RelativeLayout) findViewById(R.id.speed_limit_rl);
        appsLimitLayout = (RelativeLayout) findViewById(R.id.apps_limit_rl);
        callsLimitLayout = (RelativeLayout) findViewById(R.id.calls_limit_rl);
        backButton = (ImageView) findViewById(R.id.liveTrackingBackBtn);
        adView = (AdView) findViewById(R.id.adView);

        ButterKnife.bind(this);

        session = new DataManager(LiveTrackingActivity.this);

        // set Status bar...
        AppUtils.setWhiteStatusBar(this);

        // Used only for the demo-account dialog below.
        AppUtils Utils = new AppUtils(LiveTrackingActivity.this);

        // MapView receives the saved state before getMapAsync, and the lifecycle methods further
        // down forward each stage to it in the same way.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        satelliteButton.setOnClickListener(view -> toggleSatellite(view));

        driveHistoryButton.setOnClickListener(view -> openDriveHistory(view));

        speedLimitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent driveIntent = new Intent(LiveTrackingActivity.this, SafeDriveWithoutGraphActivity.class);
                startActivity(driveIntent);
            }
        });

        appsLimitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appsIntent = new Intent(LiveTrackingActivity.this, SafeDriveAppsActivity.class);
                startActivity(appsIntent);
            }
        });

        callsLimitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(LiveTrackingActivity.this, DriveCallsLimitActivity.class);
                startActivity(callIntent);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Demo accounts see an explanation dialog here, and onMapReady gives them a fixed position
        // instead of live data.
        if (session.isDemoAccount()) {
            Utils.showMessageDialog(getString(R.string.drive_safe), getResources().getString(R.string.drive_safe_demo));
        }

        // Banner Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad is always requested; the view is only hidden afterwards when the session says ads
        // should not be shown.
        adView.loadAd(adRequest);
        if (!session.shouldShowAds()) {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the Firebase listener before the map is destroyed. Both fields stay null when
        // sign-in failed or the account is a demo, and the check skips the call then.
        if (liveRef != null && liveListener != null) {
            liveRef.removeEventListener(liveListener);
        }
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stored before anything draws, since showCarLocation and onCarLocationData both read this
        // field.
        this.map = map;
        if (!session.isDemoAccount()) {
            signInFirebase();
        } else {
            // Fixed demo position; demo accounts make no Firebase or network call here.
            LatLng location = new LatLng(39.179508, -84.093887);
            showCarLocation(location);
        }
    }

    /**
     * Switches between the normal and hybrid map types, keeping satelliteOn and the button icon in
     * step with the map.
     */
    private void toggleSatellite(View view) {
        if (satelliteOn) {
            map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            satelliteOn = false;
            satelliteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_uncheck));
        } else {
            map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
            satelliteOn = true;
            satelliteButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_check));
        }
    }

    private void openDriveHistory(View view) {
        Intent drive = new Intent(this, ChildAllTripsActivity.class);
        startActivity(drive);
    }

    /**
     * Signs in with the email and password held in string resources, and passes the completed task
     * to onAuthResult.
     */
    private void signInFirebase() {
        final String email = getString(R.string.firebase_email);
        final String password = getString(R.string.firebase_password);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> onAuthResult(task));
    }

    /**
     * Success starts the live stream. Any failure turns into a single request for stored
     * locations, so the screen still shows a position.
     */
    private void onAuthResult(Task task) {
        if (task.isSuccessful()) {
            listenToFirebase();

        } else {
            loadLocationHistory();
        }
    }

    private void listenToFirebase() {
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The node key is the child device id. Each child under that node is one location record,
        // and both new and changed records go through onCarLocationData.
        DatabaseReference myRef = database.getReference(session.getChildDeviceId());
        liveRef = myRef;

        liveListener = myRef.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                onCarLocationData(dataSnapshot);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                onCarLocationData(dataSnapshot);
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Only logged; the marker stays where the last update put it.
                Log.d(TAG, "Failed to read value.", error.toException());
            }
        });
    }

    /**
     * Turns one location record into a marker update. The record must be a map holding latitude,
     * longitude, speed and time. Each value is converted with toString and parseDouble, so numbers
     * and numeric strings both work, while a missing key throws NullPointerException.
     */
    private void onCarLocationData(DataSnapshot data) {
        data.getKey();
        HashMap<String, Object> mapData = (HashMap<String, Object>) data.getValue();
        double latitude = Double.parseDouble(mapData.get("latitude").toString());
        double longitude = Double.parseDouble(mapData.get("longitude").toString());
        double speed = Double.parseDouble(mapData.get("speed").toString());
        currentTime = Double.parseDouble(mapData.get("time").toString());

        // The old marker's position is read before map.clear() removes it; it becomes the start of
        // the animation.
        if (carMarker != null) {
            lastLatLng = carMarker.getPosition();
        }
        // Removes every marker, including one drawn by showCarLocation, so only the new car marker
        // remains.
        map.clear();
        // The new marker is created at the target point. The first animation frame, at fraction 0,
        // moves it back to lastLatLng before it slides forward.
        carMarker = map.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).icon(BitmapDescriptorFactory.fromResource(R.drawable.live_track_car_icon)));

        LatLng markerPosition = new LatLng(latitude, longitude);
        CameraUpdate c;
        // From the second fix on, the marker is animated. The camera is centred only on the first
        // fix, at zoom 17, and does not follow later moves.
        if (lastLatLng != null) {
            updateSpeedAndAnimate(markerPosition, carMarker, speed);
        } else {
            carMarker.setPosition(markerPosition);
            c = CameraUpdateFactory.newLatLngZoom(markerPosition, 17);
            map.animateCamera(c);
        }
    }

    /**
     * Draws a marker that is not kept in carMarker and centres the camera on it at zoom 17. It
     * then turns on zoom controls, the compass, the my-location button, buildings and indoor maps.
     */
    private void showCarLocation(LatLng location) {
        map.addMarker(new MarkerOptions().position(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.live_track_car_icon)));
        CameraUpdate center = CameraUpdateFactory.newLatLngZoom(location, 17);
        map.animateCamera(center);

        map.getUiSettings().setZoomControlsEnabled(true);
        map.getUiSettings().setCompassEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.setBuildingsEnabled(true);
        map.setIndoorEnabled(true);

    }

    /**
     * Called for each frame with a fraction from 0 to 1. The rotation is the bearing from the
     * fixed start to the target, so it is the same on every frame of one move. An exception is
     * printed and the rest of that frame is skipped.
     */
    private void onAnimationFrame(LatLngInterpolator latLngInterpolator, LatLng startPosition, LatLng finalPosition, Marker marker, LatLng toPosition, ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        try {
            marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
            marker.setRotation(computeBearing(startPosition, new LatLng(toPosition.latitude, toPosition.longitude)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Maps a fraction between two points to a point on the path between them.
     */
    private interface LatLngInterpolator {
        LatLng interpolate(float fraction, LatLng previous, LatLng current);

        class LinearLatLngInterpolator implements LatLngInterpolator {
            public LatLng interpolate(float fraction, LatLng previous, LatLng current) {
                // Latitude moves in a straight line: going from 10 to 20, fraction 0.25 gives
                // 12.5.
                double lat = (current.latitude - previous.latitude) * fraction + previous.latitude;
                double lngDelta = current.longitude - previous.longitude;
                // Take the shorter way across the 180th meridian
                if (Math.abs(lngDelta) > 180) {
                    // Going from 179 to -179, the raw delta of -358 becomes 2, so fraction 0.5
                    // gives 180 rather than 0. Results past 180 are wrapped back into range by
                    // LatLng.
                    lngDelta -= Math.signum(lngDelta) * 360;
                }
                double lng = lngDelta * fraction + previous.longitude;
                return new LatLng(lat, lng);
            }
        }
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to find the target, so
     * the parent must already have a width.
     */
    public static void expand(final View v) {
        // Grows the view from 1px to its measured height
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // The height is shrunk before the view is made visible, so the view does not appear at
        // full size for a frame.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // With a target of 300 px, interpolatedTime 0.5 gives 150. The last frame switches
                // to WRAP_CONTENT instead of a fixed size, so later content changes can still
                // resize the view.
                v.getLayoutParams().height = interpolatedTime == 1 ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Runs one millisecond per density-independent pixel: 300 px at density 2 takes 150 ms.
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * Returns the heading in degrees clockwise from north, from the old point to the next, which
     * the marker uses as its rotation. Each branch handles one quadrant of travel, using the
     * arctangent of the longitude change over the latitude change.
     */
    private float computeBearing(LatLng oldLatLng, LatLng nextLatLng) {
        double angle;
        double destAngle;
        double diffLat = Math.abs(oldLatLng.latitude - nextLatLng.latitude);
        double diffLon = Math.abs(oldLatLng.longitude - nextLatLng.longitude);

        if ((oldLatLng.latitude < nextLatLng.latitude) && (oldLatLng.longitude < nextLatLng.longitude)) {
            // North-east: from (0,0) to (1,1) gives atan(1) = 45 degrees.
            angle = Math.toDegrees(Math.atan(diffLon / diffLat));
        } else if ((oldLatLng.latitude >= nextLatLng.latitude) && (oldLatLng.longitude < nextLatLng.longitude)) {
            // South-east: to (-1,1) gives (90 - 45) + 90 = 135 degrees. With equal latitudes,
            // diffLat is 0, the ratio is infinite and atan gives 90, so the result is 90, due
            // east.
            destAngle = Math.toDegrees(Math.atan(diffLon / diffLat));
            angle = (90 - destAngle) + 90;
        } else if ((oldLatLng.latitude >= nextLatLng.latitude) && (oldLatLng.longitude >= nextLatLng.longitude)) {
            // South-west: to (-1,-1) gives 45 + 180 = 225 degrees.
            angle = Math.toDegrees(Math.atan(diffLon / diffLat)) + 180;
        } else if ((oldLatLng.latitude < nextLatLng.latitude) && (oldLatLng.longitude >= nextLatLng.longitude)) {
            // North-west: to (1,-1) gives (90 - 45) + 270 = 315 degrees.
            destAngle = Math.toDegrees(Math.atan(diffLon / diffLat));
            angle = (90 - destAngle) + 270;
        } else return -1;
        return (float) angle;
    }
}
