/*
 * Lets a parent create a new geofence or edit an existing one on a map, then upload it. The fence
 * centre comes from the device's current location, a Places autocomplete pick, or, in edit mode,
 * from intent extras; the radius comes from the seek bar and the zone from two toggle views.
 * latitude, longitude, radius, zoneName and source are shared by every handler, and 0.0 in a
 * coordinate or the radius means "not set yet". Saving takes a map snapshot, writes it to a file
 * and sends it with the fence data as a multipart request. The connectivity receiver is registered
 * in onResume and unregistered in onPause.
 */
package sydazo.welmeza.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.welmeza.parentalvaluesparent.R;

import app.icons.Logger;
import app.location.LocationProvider;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.receiver.NetworkReceiver;

/**
 * Acts as its own listener for the seek bar, the async map, connectivity changes and the Play
 * services client, so all callbacks work on the same instance fields.
 */
public final class GeofenceAddEditActivity extends AppCompatActivity 
  implements 
  GoogleApiClient.OnConnectionFailedListener, 
  GoogleApiClient.ConnectionCallbacks, 
  SeekBar.OnSeekBarChangeListener, 
  OnMapReadyCallback, 
  NetworkReceiver.ConnectionListener {
  
  private FusedLocationProviderClient fusedLocationClient;
  /**
   * Request code passed with the fine-location permission request; onRequestPermissionsResult only
   * reacts to results carrying this same value.
   */
  private final int locationRequestCode = 1001;
  /**
   * Maps view ids to views already found, so repeated findCachedView calls skip findViewById;
   * LinkedHashMap keys are boxed Integers.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap();
  private LocationProvider locationHelper;
  private GoogleMap googleMap;
  private SupportMapFragment mapFragment;
  private DataManager session;
  private AppUtils helper;
  /**
   * Together with longitude, 0.0 is read as "no location yet" by onSaveClicked, onProgressChanged
   * and onMapReady, so a coordinate of exactly 0.0 counts as missing.
   */
  private double latitude = 0.0;
  private double longitude = 0.0;
  private boolean isEarthMode = false;
  /**
   * Set true by the seek bar's touch listener and never set back to false in this class, so only
   * progress changes after the first touch redraw the circle.
   */
  private boolean isSeekBarTouched = false;
  private String zoneName;
  /**
   * Filled from the "radius" extra in edit mode or from seek bar progress; saving is refused while
   * it is 0.0.
   */
  private double radius = 0.0;
  /**
   * The value "edit" selects edit mode across onCreate, placeMarker and submitFence; any other
   * value, including null, is create mode.
   */
  private String source;
  private String fenceId;
  /**
   * Sent back as "_id" and, with couchRev, as "_rev" in the update request; both are only filled
   * in edit mode.
   */
  private String couchId;
  private String couchRev;
  private String status;
  private Marker fenceMarker;
  private Circle fenceCircle;
  private NetworkReceiver connectivityReceiver;
  private IntentFilter connectivityFilter;
  /**
   * Created anew by each submitFence call and read back through getProgressDialog by the request
   * callbacks, which cancel it on every outcome.
   */
  private ProgressDialog progressDialog;

  /**
   * Static bridge that lets the location and Places callbacks reach the private placeMarker.
   */
  public static final void showLocation(GeofenceAddEditActivity activity, LatLng latLng) {
    activity.placeMarker(latLng);
  }

  /**
   * The snapshot is taken asynchronously; saving continues only when the map hands the bitmap to
   * the callback. googleMap must already be set, or the null check throws.
   */
  private final void takeMapSnapshot() {
    GeofenceAddEditActivity activity = this;
    // Captures the activity so the static saver can reach its fields when the snapshot arrives
    // later.
    GoogleMap.SnapshotReadyCallback callback = (bitmap) -> {
      saveFenceWithSnapshot(activity, bitmap);
    };
    GoogleMap map = googleMap;
    Intrinsics.checkNotNull(map);
    map.snapshot(callback);
  }

  /**
   * Reads the fence name at snapshot time, not at click time, then hands the bitmap file to
   * submitFence. If the file cannot be written, only a toast appears and nothing is uploaded.
   */
  private static final void saveFenceWithSnapshot(GeofenceAddEditActivity activity, Bitmap bitmap) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    String fenceName = ((EditText) activity.findCachedView(R.id.fenceNameInput)).getText().toString();
    String zone = activity.zoneName;
    AppUtils appUtils = activity.helper;
    Intrinsics.checkNotNull(appUtils);
    DataManager dataManager = activity.session;
    Intrinsics.checkNotNull(dataManager);
    // The child device id is passed along with the bitmap; a null result is the signal that
    // writing failed.
    File file = appUtils.saveBitmapToFile(bitmap, dataManager.getChildDeviceId());
    if (file == null) {
      appUtils.showToast(activity.getString(R.string.something_went_wrong));
      return;
    }
    activity.submitFence(fenceName, zone, file);
  }

  public static final GoogleMap getGoogleMap(GeofenceAddEditActivity activity) {
    return activity.googleMap;
  }

  public static final String getSource(GeofenceAddEditActivity activity) {
    return activity.source;
  }

  private final void fetchLocationIfPermitted() {
    if (this.hasLocationPermission()) {
       this.fetchCurrentLocation();
    } else {
       this.requestLocationPermission();
    }
  }

  /**
   * Replaces the previous circle with one of the given radius in metres, centred on fenceMarker. A
   * marker must have been placed first, because the null check on fenceMarker throws otherwise.
   */
  private final void drawFenceCircle(double radius, String zone) {
    Circle circle = this.fenceCircle;
    // Removing the old circle first keeps at most one fence circle on the map as the radius
    // changes.
    if (circle != null) {
      Intrinsics.checkNotNull(circle);
      circle.remove();
    }
    // Zone 2 fences are filled green, all others red
    CircleOptions circleOptions;
    // Exact match on "Zone 2", while submitFence uses a contains test; both agree for the two
    // values the zone handlers set.
    if (Intrinsics.areEqual(zone, "Zone 2")) {
      circleOptions = new CircleOptions();
      Marker marker = this.fenceMarker;
      Intrinsics.checkNotNull(marker);
      circleOptions.center(marker.getPosition());
      circleOptions.strokeColor(this.getResources().getColor(R.color.white));
      circleOptions.fillColor(Color.argb(70, 66, 244, 89));
    } else {
      circleOptions = new CircleOptions();
      Marker marker = this.fenceMarker;
      Intrinsics.checkNotNull(marker);
      circleOptions.center(marker.getPosition());
      circleOptions.strokeColor(this.getResources().getColor(R.color.white));
      circleOptions.fillColor(Color.argb(20, 242, 43, 53));
    }

    // Radius is in metres, so progress 300 draws a 300 m circle.
    circleOptions.radius(radius);
    Intrinsics.checkNotNullExpressionValue(circleOptions, "CircleOptions()\n        \u2026          .radius(radius)");
    GoogleMap map = this.googleMap;
    Intrinsics.checkNotNull(map);
    this.fenceCircle = map.addCircle(circleOptions);
  }

  /**
   * A result of 0 is PackageManager.PERMISSION_GRANTED.
   */
  private final boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
  }

  /**
   * Clears the map, drops a marker at latLng titled "lat, lng" and animates the camera to zoom 15
   * there. Nothing is drawn while googleMap is still null; onMapReady repeats the call once the
   * map exists.
   */
  private final void placeMarker(LatLng latLng) {
    String title = latLng.latitude + ", " + latLng.longitude;
    if (this.googleMap != null) {
      GoogleMap currentMap = this.googleMap;
      Intrinsics.checkNotNull(currentMap);
      // clear() also removes any fence circle, so in create mode no circle shows again until the
      // seek bar is moved.
      currentMap.clear();
    }
    
    // Hue 240 is the blue default marker; the title call below changes these same options, so the
    // marker still gets its title.
    MarkerOptions markerOptions = (new MarkerOptions()).position(latLng).icon(BitmapDescriptorFactory.defaultMarker(240.0F));
    Intrinsics.checkNotNullExpressionValue(markerOptions.title(title), "MarkerOptions()\n        \u2026            .title(title)");
    GoogleMap map = this.googleMap;
    if (map != null) {
      if (this.fenceMarker != null) {
        Marker oldMarker = this.fenceMarker;
        Intrinsics.checkNotNull(oldMarker);
        oldMarker.remove();
      }

      GoogleMap markerMap = this.googleMap;
      Intrinsics.checkNotNull(markerMap);
      this.fenceMarker = markerMap.addMarker(markerOptions);
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
      Intrinsics.checkNotNullExpressionValue(cameraUpdate, "newLatLngZoom(latLng, zoom)");
      GoogleMap cameraMap = this.googleMap;
      Intrinsics.checkNotNull(cameraMap);
      cameraMap.animateCamera(cameraUpdate);

      // Only edit mode redraws the circle right away, using the radius and zone loaded from the
      // extras.
      if (Intrinsics.areEqual(this.source, "edit")) {
         this.drawFenceCircle(this.radius, this.zoneName);
      }

    }
  }

  /**
   * Marks that the user has touched the seek bar, so later progress changes are treated as user
   * input.
   */
  private static final boolean onSeekBarTouched(GeofenceAddEditActivity activity, View view, MotionEvent event) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.isSeekBarTouched = true;
    // Returning false leaves the touch unconsumed, so the seek bar still handles the drag itself.
    return false;
  }

  /**
   * Checks inputs in order: an empty name puts an error on the field; then a non-zero latitude,
   * longitude and radius are required; demo sessions only get a toast. Only a non-demo session
   * with full data reaches the snapshot and upload.
   */
  private static final void onSaveClicked(GeofenceAddEditActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    if (((EditText)(activity.findCachedView(R.id.fenceNameInput))).getText().toString().equals("")) {
       ((EditText)activity.findCachedView(R.id.fenceNameInput)).setError(activity.getString(R.string.no_filed_empty));
    } else {
       AppUtils appUtils;
       // Example: a picked location with the seek bar still at 0 gives radius 0.0, so the "no
       // fence data" toast is shown instead of saving.
       if (activity.latitude != 0.0 && activity.longitude != 0.0 && activity.radius != 0.0) {
         DataManager dataManager = activity.session;
         Intrinsics.checkNotNull(dataManager);
         if (!dataManager.isDemo()) {
           activity.takeMapSnapshot();
           return;
         }
         appUtils = activity.helper;
         Intrinsics.checkNotNull(appUtils);
         appUtils.showToast(activity.getString(R.string.demo));
       } else {
         appUtils = activity.helper;
         Intrinsics.checkNotNull(appUtils);
         appUtils.showToast(activity.getString(R.string.no_fence_data_found));
       }
    }
  }

  /**
   * Toggles isEarthMode and swaps the button icon to match the map type now shown.
   */
  private static final void onMapTypeClicked(GeofenceAddEditActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // Map type 1 is the normal map, 4 the hybrid (satellite) one
    if (activity.isEarthMode) {
      GoogleMap map = activity.googleMap;
      Intrinsics.checkNotNull(map);
      map.setMapType(1);
      activity.isEarthMode = false;
      ((FloatingActionButton)activity.findCachedView(R.id.mapTypeButton)).setImageDrawable(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_earth_uncheck));
    } else {
      GoogleMap map = activity.googleMap;
      Intrinsics.checkNotNull(map);
      map.setMapType(4);
      activity.isEarthMode = true;
      ((FloatingActionButton)activity.findCachedView(R.id.mapTypeButton)).setImageDrawable(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_earth_check));
    }
  }

  private static final void onBackClicked(GeofenceAddEditActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.finish();
  }

  /**
   * Sets the zone name that is used for the circle colour and later for fence_type, and highlights
   * the tapped view.
   */
  private static final void onZone1Clicked(GeofenceAddEditActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.zoneName = "Zone 1";
    TextView zoneView = (TextView)activity.findCachedView(R.id.zone1);
    Intrinsics.checkNotNullExpressionValue(zoneView, "zone1");
    activity.selectZone(zoneView, 1);
  }

  private static final void onZone2Clicked(GeofenceAddEditActivity activity, View view) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activity.zoneName = "Zone 2";
    TextView zoneView = (TextView)activity.findCachedView(R.id.zone2);
    Intrinsics.checkNotNullExpressionValue(zoneView, "zone2");
    activity.selectZone(zoneView, 2);
  }

  /**
   * Shows a non-cancelable progress dialog, builds a multipart upload of the snapshot file and the
   * fence fields, and sends it. Edit mode posts to the update service with the fence's ids and
   * stored status; create mode posts to the create service with a fixed status. The request is
   * sent only at the end, after the mode-specific listener is chosen.
   */
  private final void submitFence(String fenceName, String zone, File file) {
    String fenceType;
    ANRequest request;
    JSONObjectRequestListener listener;
    if (Intrinsics.areEqual(this.source, "edit")) {
      this.progressDialog = new ProgressDialog(this);
      ProgressDialog dialog = this.progressDialog;
      Intrinsics.checkNotNull(dialog);
      dialog.setMessage((CharSequence)this.getString(R.string.loading_with_dots));
      dialog = this.progressDialog;
      Intrinsics.checkNotNull(dialog);
      dialog.setCancelable(false);
      dialog = this.progressDialog;
      Intrinsics.checkNotNull(dialog);
      dialog.show();
      Intrinsics.checkNotNull(zone);
      // Case-sensitive contains test: "Zone 2" gives fence_type "2", anything else, such as "Zone
      // 1", gives "1". A null zone makes the null check throw before this point.
      if (kotlin.text.StringsKt.contains(zone, "Zone 2", false)) {
         fenceType = "2";
      } else {
         fenceType = "1";
      }

      ANRequest.MultiPartBuilder builder = AndroidNetworking.upload("https://admin.fences.example/services/Geofencing_services/parent_update_fence");
      builder.addMultipartFile("user_image", file);
      DataManager dataManager = this.session;
      Intrinsics.checkNotNull(dataManager);
      builder.addMultipartParameter("parent_id", dataManager.getParentId());
      dataManager = this.session;
      Intrinsics.checkNotNull(dataManager);
      builder.addMultipartParameter("child_device_id", dataManager.getChildDeviceId());
      // Identifies which fence to update, together with _id and _rev below.
      builder.addMultipartParameter("geofence_id", this.fenceId);
      // One builder is reused for the three numbers; setLength(0) empties it between uses. A
      // double is sent in Java's form, e.g. radius 300.0 becomes "300.0".
      StringBuilder value = new StringBuilder();
      value.append(this.latitude);
      value.append("");
      builder.addMultipartParameter("latitude", value.toString());
      value.setLength(0);

      value.append(this.longitude);
      value.append("");
      builder.addMultipartParameter("longitude", value.toString());
      value.setLength(0);

      value.append(this.radius);
      value.append("");
      builder.addMultipartParameter("radius", value.toString());
      value.setLength(0);

      builder.addMultipartParameter("fence_name", fenceName);
      builder.addMultipartParameter("fence_type", fenceType);
      // Edit mode sends back the status received in the extras unchanged.
      builder.addMultipartParameter("status", this.status);
      builder.addMultipartParameter("_id", this.couchId);
      builder.addMultipartParameter("_rev", this.couchRev);
      builder.setPriority(Priority.HIGH);
      request = builder.build();
      // The progress callbacks it calls have empty bodies, so upload progress is not shown.
      request.setUploadProgressListener((bytesUploaded, totalBytes) -> onUpdateUploadProgress(bytesUploaded, totalBytes));
      listener = (JSONObjectRequestListener)(new JSONObjectRequestListener() {
         @Override
         public void onError(ANError error) {
            Intrinsics.checkNotNullParameter(error, "error");
            ProgressDialog errorDialog = GeofenceAddEditActivity.this.getProgressDialog();
            Intrinsics.checkNotNull(errorDialog);
            errorDialog.cancel();
            AppUtils appUtils = GeofenceAddEditActivity.this.getHelper();
            Intrinsics.checkNotNull(appUtils);
            appUtils.handleApiError(error);
         }

         @Override
         public void onResponse(JSONObject response) {
            Intrinsics.checkNotNullParameter(response, "response");

            try {
               ProgressDialog responseDialog = GeofenceAddEditActivity.this.getProgressDialog();
               Intrinsics.checkNotNull(responseDialog);
               responseDialog.cancel();
               String responseStatus = response.getString("status");
               String responseMessage = response.getString("message");
               // In edit mode only a "200"/"Success" response resets the form and closes the
               // screen, and any other answer shows its message. If the response is missing a
               // field, the dialog is cancelled and the screen stays open.
               if (Intrinsics.areEqual(GeofenceAddEditActivity.getSource(GeofenceAddEditActivity.this), "edit")) {
                  if (!Intrinsics.areEqual(responseStatus, "200") || !Intrinsics.areEqual(responseMessage, "Success")) {
                     AppUtils appUtils = GeofenceAddEditActivity.this.getHelper();
                     Intrinsics.checkNotNull(appUtils);
                     appUtils.showToast(responseMessage);
                     return;
                  }
                  ((EditText)GeofenceAddEditActivity.this.findCachedView(R.id.fenceNameInput)).setText((CharSequence)"");
                  ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(R.id.radiusSeekBar)).setProgress(0);
                  GeofenceAddEditActivity.this.setLatitude(0.0);
                  GeofenceAddEditActivity.this.setLongitude(0.0);
                  GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                  Intrinsics.checkNotNull(map);
                  map.clear();
               } else {
                  if (!Intrinsics.areEqual(responseStatus, "200") || !Intrinsics.areEqual(responseMessage, "Success")) {
                     return;
                  }

                  ((EditText)GeofenceAddEditActivity.this.findCachedView(R.id.fenceNameInput)).setText((CharSequence)"");
                  ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(R.id.radiusSeekBar)).setProgress(0);
                  GeofenceAddEditActivity.this.setLatitude(0.0);
                  GeofenceAddEditActivity.this.setLongitude(0.0);
                  GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                  Intrinsics.checkNotNull(map);
                  map.clear();
               }

               GeofenceAddEditActivity.this.finish();
            }
            catch (Exception e){
               ProgressDialog failedDialog = GeofenceAddEditActivity.this.getProgressDialog();
               Intrinsics.checkNotNull(failedDialog);
               failedDialog.cancel();
            }

         }
      });

    } else {
         this.progressDialog = new ProgressDialog(this);
         ProgressDialog dialog = this.progressDialog;
         Intrinsics.checkNotNull(dialog);
         dialog.setMessage(this.getString(R.string.loading_with_dots));
         dialog = this.progressDialog;
         Intrinsics.checkNotNull(dialog);
         dialog.setCancelable(false);
         dialog = this.progressDialog;
         Intrinsics.checkNotNull(dialog);
         dialog.show();
         
         Intrinsics.checkNotNull(zone);
         if (kotlin.text.StringsKt.contains(zone, "Zone 2", false)) {
            fenceType = "2";
         } else {
            fenceType = "1";
         }

         ANRequest.MultiPartBuilder builder = AndroidNetworking.upload("https://admin.fences.example/services/Geofencing_services/parent_create_fence");
         builder.addMultipartFile("user_image", file);
         DataManager dataManager = this.session;
         Intrinsics.checkNotNull(dataManager);
         builder.addMultipartParameter("parent_id", dataManager.getParentId());
         dataManager = this.session;
         Intrinsics.checkNotNull(dataManager);
         builder.addMultipartParameter("child_device_id", dataManager.getChildDeviceId());
         StringBuilder value = new StringBuilder();
         value.append(this.latitude);
         value.append("");
         builder.addMultipartParameter("latitude", value.toString());
         value.setLength(0);

         value.append(this.longitude);
         value.append("");
         builder.addMultipartParameter("longitude", value.toString());
         value.setLength(0);

         value.append(this.radius);
         value.append("");
         builder.addMultipartParameter("radius", value.toString());
         value.setLength(0);

         builder.addMultipartParameter("fence_name", fenceName);
         // New fences always start with the status "leave_enter".
         builder.addMultipartParameter("status", "leave_enter");
         builder.addMultipartParameter("fence_type", fenceType);
         // The action parameter carries the same value as fence_type.
         builder.addMultipartParameter("action", fenceType);
         builder.setPriority(Priority.HIGH);
         request = builder.build();
         request.setUploadProgressListener((bytesUploaded, totalBytes) -> onCreateUploadProgress(bytesUploaded, totalBytes));
         listener = (JSONObjectRequestListener)(new JSONObjectRequestListener() {
            @Override
            public void onError(ANError error) {
               Intrinsics.checkNotNullParameter(error, "error");
               ProgressDialog errorDialog = GeofenceAddEditActivity.this.getProgressDialog();
               Intrinsics.checkNotNull(errorDialog);
               errorDialog.cancel();
               AppUtils appUtils = GeofenceAddEditActivity.this.getHelper();
               Intrinsics.checkNotNull(appUtils);
               appUtils.handleApiError(error);
            }

            @Override
            public void onResponse(JSONObject response) {
               Intrinsics.checkNotNullParameter(response, "response");

               try {
                  ProgressDialog responseDialog = GeofenceAddEditActivity.this.getProgressDialog();
                  Intrinsics.checkNotNull(responseDialog);
                  responseDialog.cancel();
                  String responseStatus = response.getString("status");
                  String responseMessage = response.getString("message");
                  // Any other status or message leaves the form as it is, and no toast is shown in
                  // create mode.
                  if (Intrinsics.areEqual(responseStatus, "200") && Intrinsics.areEqual(responseMessage, "Success")) {
                     ((EditText)GeofenceAddEditActivity.this.findCachedView(R.id.fenceNameInput)).setText((CharSequence)"");
                     ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(R.id.radiusSeekBar)).setProgress(0);
                     GeofenceAddEditActivity.this.setLatitude(0.0);
                     GeofenceAddEditActivity.this.setLongitude(0.0);
                     GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                     Intrinsics.checkNotNull(map);
                     map.clear();
                  }

               }
               catch (Exception e){
                  ProgressDialog failedDialog = GeofenceAddEditActivity.this.getProgressDialog();
                  Intrinsics.checkNotNull(failedDialog);
                  failedDialog.cancel();
               }

               // Reached after both success and failure, and after a parse exception, so create
               // mode always closes the screen once the server answers; only onError keeps it
               // open.
               GeofenceAddEditActivity.this.finish();
            }
         });
      }
      // Sends the request; one of the chosen listener's callbacks runs when it completes.
      request.getAsJSONObject(listener);
  }

   private static final void onUpdateUploadProgress(long bytesUploaded, long totalBytes) {
   }

   private static final void onCreateUploadProgress(long bytesUploaded, long totalBytes) {
   }

  private final void requestLocationPermission() {
    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this.locationRequestCode);
  }

  /**
   * Puts both zone views back to their unselected backgrounds before one is highlighted.
   */
  private final void clearZoneSelection() {
    ((TextView)this.findCachedView(R.id.zone1)).setBackgroundResource(R.drawable.zone1_unselected);
    ((TextView)this.findCachedView(R.id.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
  }

  /**
   * zone 1 highlights with the zone 1 drawable; any other number uses the zone 2 drawable.
   */
  private final void selectZone(TextView zoneView, int zone) {
    this.clearZoneSelection();
    zoneView.setBackgroundResource(zone == 1 ? R.drawable.zone1_selected : R.drawable.zone2_selected);
  }

  /**
   * Returns the view for an id, from the cache or from findViewById. A missing view is not cached,
   * so each later call searches again and returns null.
   */
  public View findCachedView(int id) {
    View view = viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      if (view != null) {
        viewCache.put(id, view);
      } else {
        view = null;
      }
    }
    return view;
  }

  @Override
  public void onConnectionFailed(ConnectionResult connectionResult) {
      Intrinsics.checkNotNullParameter(connectionResult, "connectionResult");
   }

  public final double getLatitude() {
    return this.latitude;
  }

  /**
   * Asks LocationProvider for a location; when the callback gets one, it stores the coordinates
   * and places the marker through showLocation. Callers must hold the fine-location permission,
   * which fetchLocationIfPermitted and onRequestPermissionsResult check first.
   */
  public final void fetchCurrentLocation() {
    Logger.instance.log("getLocation", "getLocation Call ");
    LocationProvider locationHelper = this.locationHelper;
    Intrinsics.checkNotNull(locationHelper);
    
    // Wraps the callback as a one-argument Kotlin function, as LocationProvider.requestLocation
    // expects; invoke casts the argument to Location.
    final class LocationConsumer extends Lambda implements Function1 {
      LocationConsumer() {
        super(1);
      }

      @Override
      public Object invoke(Object obj) {
        onLocationReceived((Location) obj);
        return Unit.INSTANCE;
      }

      public final void onLocationReceived(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        GeofenceAddEditActivity.this.setLatitude(location.getLatitude());
        GeofenceAddEditActivity.this.setLongitude(location.getLongitude());
        LatLng latLng = new LatLng(GeofenceAddEditActivity.this.getLatitude(), GeofenceAddEditActivity.this.getLongitude());
        GeofenceAddEditActivity.showLocation(GeofenceAddEditActivity.this, latLng);
        Logger.instance.log("getLocation", "locaiton lat " + GeofenceAddEditActivity.this.getLatitude());
      }
    }

    locationHelper.requestLocation(new LocationConsumer());

  }

  public final double getLongitude() {
    return this.longitude;
  }

  /**
   * Clears the location callback when the activity is destroyed, if a provider was created.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    LocationProvider locationHelper = this.locationHelper;
    if(locationHelper != null) {
      locationHelper.clearCallback();
    }
  }

  @Override
  public void onConnected(Bundle bundle) {
  }

  public final AppUtils getHelper() {
    return this.helper;
  }

  public final ProgressDialog getProgressDialog() {
    return this.progressDialog;
  }

  /**
   * Sets up the Places autocomplete fragment. The API key is read from the manifest meta-data
   * entry "keyValue", and the Places SDK is initialised only if it is not already. Picking a place
   * stores its coordinates and moves the marker there.
   */
  public final void initPlacesSearch() {
    try {
      // Flag 128 is PackageManager.GET_META_DATA; without it metaData would not be loaded.
      ApplicationInfo applicationInfo = this.getApplicationContext().getPackageManager().getApplicationInfo(this.getApplicationContext().getPackageName(), 128);
      Intrinsics.checkNotNullExpressionValue(applicationInfo, "applicationContext.packa\u2026ageManager.GET_META_DATA)");
      // String.valueOf turns a missing entry into the text "null" instead of throwing.
      String apiKey = String.valueOf(applicationInfo.metaData.get("keyValue"));
      if (!Places.isInitialized()) {
        Log.e("API_KEY", "Not Initalization");
        Places.initialize(this.getApplicationContext(), apiKey);
      }

      AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)this.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);
      Intrinsics.checkNotNull(autocompleteFragment);
      // These fields decide what getName, getAddress, getPhoneNumber, getLatLng, isOpen and the
      // rating getters below return.
      autocompleteFragment.setPlaceFields(kotlin.collections.CollectionsKt.listOf(new Place.Field[]{Place.Field.NAME, Place.Field.ADDRESS, Place.Field.PHONE_NUMBER, Place.Field.LAT_LNG, Place.Field.OPENING_HOURS, Place.Field.RATING, Place.Field.USER_RATINGS_TOTAL}));
      autocompleteFragment.setOnPlaceSelectedListener((PlaceSelectionListener)(new PlaceSelectionListener() {

        @Override
        public void onError(Status status) {
          Intrinsics.checkNotNullParameter(status, "p0");
        }

        @Override
        public void onPlaceSelected(Place place) {
          Intrinsics.checkNotNullParameter(place, "place");
          String name = place.getName();
          String address = place.getAddress();
          String phoneNumber = String.valueOf(place.getPhoneNumber());
          
          LatLng latLng = place.getLatLng();
          GeofenceAddEditActivity activity = GeofenceAddEditActivity.this;
          Double selectedLatitude;
          if (latLng != null) {
             selectedLatitude = latLng.latitude;
          } else {
             selectedLatitude = null;
          }

          // A place without coordinates makes this null check throw, so the later null test on
          // selectedLatLng only runs for places that have them.
          Intrinsics.checkNotNull(selectedLatitude);
          activity.setLatitude(selectedLatitude);
          GeofenceAddEditActivity.this.setLongitude(latLng.longitude);
          String openState;
          if (Intrinsics.areEqual(place.isOpen(), true)) {
             openState = "Open";
          } else {
             openState = "Closed";
          }

          Double rating = place.getRating();
          Integer userRatingsTotal = place.getUserRatingsTotal();
          String details = "Name: " + name + " \nAddress: " + address + " \nPhone Number: " + phoneNumber + " \nLatitude, Longitude: " + GeofenceAddEditActivity.this.getLatitude() + " , " + GeofenceAddEditActivity.this.getLongitude() + " \nIs open: " + openState + " \nRating: " + rating + " \nUser ratings: " + userRatingsTotal;
          Log.e("API_KEY", "Location : " + details);
          
          // Coordinates are set again here and the marker placed, so the map follows the chosen
          // place.
          LatLng selectedLatLng = place.getLatLng();
          if(selectedLatLng != null) {
            
            GeofenceAddEditActivity.this.setLatitude(selectedLatLng.latitude);
            GeofenceAddEditActivity.this.setLongitude(selectedLatLng.longitude);
            
            GeofenceAddEditActivity.showLocation(GeofenceAddEditActivity.this, selectedLatLng);
          }

        }
      }));
   } catch (Throwable thrown) {
      // Passes any failure, including the checked NameNotFoundException, out of the method without
      // declaring it.
      throw sneakyThrow(thrown);
   }
  }

  /**
   * Called by NetworkReceiver; shows the no-internet layout and hides the content when offline,
   * and the reverse when online.
   */
  @Override
  public void onConnectionChanged(boolean isConnected) {
    if (isConnected) {

      ((ConstraintLayout)findCachedView(R.id.noInternetLayout)).setVisibility(View.GONE);
      ((LinearLayout)findCachedView(R.id.contentLayout)).setVisibility(View.VISIBLE);
    } else {
      ((ConstraintLayout)findCachedView(R.id.noInternetLayout)).setVisibility(View.VISIBLE);
      ((LinearLayout)findCachedView(R.id.contentLayout)).setVisibility(View.GONE);
    }
  }

  /**
   * Inflates the layout, creates the session and helper, and starts the async map load. Listeners
   * are wired next, then the mode is set from the extras, with fence fields filled in edit mode.
   * Ads, Places search and the location request are set up last. Missing extras, or an edit intent
   * without latitude, longitude, radius or fenceType, make a null check throw.
   */
  @Override
  @SuppressLint({"ClickableViewAccessibility", "ResourceAsColor", "ResourceType"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_geofence_add_edit);
    this.session = new DataManager(this);
    this.helper = new AppUtils(this);
    AppUtils.setWhiteStatusBar(this);
    SupportMapFragment fragment = (SupportMapFragment)this.getSupportFragmentManager().findFragmentById(R.id.map);
    this.mapFragment = fragment;
    Intrinsics.checkNotNull(fragment);
    // Passes the saved state on to the map fragment.
    fragment.onCreate(savedInstanceState);
    SupportMapFragment supportMapFragment = this.mapFragment;
    Intrinsics.checkNotNull(supportMapFragment);
    // onMapReady runs later with the map; by then the extras below have been read, so an edited
    // fence's marker can be placed there.
    supportMapFragment.getMapAsync(this);
    
   FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
   Intrinsics.checkNotNullExpressionValue(locationClient, "getFusedLocationProviderClient(this)");
   this.fusedLocationClient = locationClient;
   this.locationHelper = new LocationProvider(this);


   ((AppCompatSeekBar)this.findCachedView(R.id.radiusSeekBar)).setOnSeekBarChangeListener(this);
   AppCompatSeekBar seekBar = (AppCompatSeekBar)this.findCachedView(R.id.radiusSeekBar);
   GeofenceAddEditActivity activity = this;
   // The touch listener only sets isSeekBarTouched; the change listener set above does the radius
   // work.
   seekBar.setOnTouchListener((view, event) -> {
      return onSeekBarTouched(activity, view, event);
   });
   ((Button)this.findCachedView(R.id.saveButton)).setOnClickListener((view) -> {
       onSaveClicked(activity, view);
   });
    ((FloatingActionButton)this.findCachedView(R.id.mapTypeButton)).setOnClickListener((view) -> {
        onMapTypeClicked(activity, view);
    });

       Bundle extras = this.getIntent().getExtras();
       Intrinsics.checkNotNull(extras);

       String sourceExtra = extras.getString("source");
       this.source = sourceExtra;
       // Edit mode fills the fields from extras that are all Strings. Numbers are parsed here, and
       // a bad number throws NumberFormatException.
       if (Intrinsics.areEqual(sourceExtra, "edit")) {
          ((EditText)this.findCachedView(R.id.fenceNameInput)).setText((CharSequence)extras.getString("fenceName"));
          this.fenceId = extras.getString("fenceID");
          this.couchId = extras.getString("couchID");
          this.couchRev = extras.getString("couchREV");
          
          String extra = extras.getString("latitude");
          Intrinsics.checkNotNull(extra);
          this.latitude = Double.parseDouble(extra);

          extra = extras.getString("longitude");
          Intrinsics.checkNotNull(extra);
          this.longitude = Double.parseDouble(extra);

          extra = extras.getString("radius");
          Intrinsics.checkNotNull(extra);
          // Parsed as float, then widened; the label truncates it, e.g. "250.5" shows "Radius: 250
          // m".
          this.radius = (double) Float.parseFloat(extra);
          this.status = extras.getString("status");
          ((TextView)this.findCachedView(R.id.radiusLabel)).setText((CharSequence)("Radius: " + (int)this.radius + " m"));
          extra = extras.getString("fenceType");
          Intrinsics.checkNotNull(extra);

          String zone;
          // "2" selects Zone 2; any other integer selects Zone 1.
          if (Integer.parseInt(extra) == 2) {
              ((TextView)this.findCachedView(R.id.zone2)).setBackgroundResource(R.drawable.zone2_selected);
              ((TextView)this.findCachedView(R.id.zone1)).setBackgroundResource(R.drawable.zone1_unselected);
              zone = "Zone 2";
          } else {
              ((TextView)this.findCachedView(R.id.zone1)).setBackgroundResource(R.drawable.zone1_selected);
              ((TextView)this.findCachedView(R.id.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
              zone = "Zone 1";
          }

          this.zoneName = zone;
          ((AppCompatSeekBar)this.findCachedView(R.id.radiusSeekBar)).setProgress((int)this.radius);
          AppUtils appUtils = this.helper;
          Intrinsics.checkNotNull(appUtils);
          appUtils.setLocation(this.latitude, this.longitude);
          ((TextView)this.findCachedView(R.id.titleText)).setText((CharSequence)this.getString(R.string.edit_fence));
      } else {
          ((TextView)this.findCachedView(R.id.titleText)).setText((CharSequence)this.getString(R.string.create_fence));
          ((TextView)this.findCachedView(R.id.zone1)).setBackgroundResource(R.drawable.zone1_selected);
          ((TextView)this.findCachedView(R.id.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
          this.zoneName = "Zone 1";
      }

      ((ImageView)this.findCachedView(R.id.backButton)).setOnClickListener((view) -> {
          onBackClicked(activity, view);
      });
      ((TextView)this.findCachedView(R.id.zone1)).setOnClickListener((view) -> {
          onZone1Clicked(activity, view);
      });
      ((TextView)this.findCachedView(R.id.zone2)).setOnClickListener((view) -> {
          onZone2Clicked(activity, view);
      });
      // Listens for the connectivity-change broadcast; the receiver is only registered in
      // onResume.
      IntentFilter filter = new IntentFilter();
      this.connectivityFilter = filter;
      Intrinsics.checkNotNull(filter);
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.connectivityReceiver = new NetworkReceiver();
      AdRequest adRequest = (new AdRequest.Builder()).build();
      ((AdView)this.findCachedView(R.id.adView)).loadAd(adRequest);
      DataManager dataManager = this.session;
      Intrinsics.checkNotNull(dataManager);
      // The ad is requested every time and just hidden when the session says ads are off.
      if (!dataManager.shouldShowAds()) {
        ((AdView)this.findCachedView(R.id.adView)).setVisibility(View.GONE);
      }

      this.initPlacesSearch();
      // Runs in both modes, so a later location fix replaces latitude and longitude, including
      // those read from the extras in edit mode.
      this.fetchLocationIfPermitted();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the registration in onResume, so the receiver is only active while the screen is
    // in the foreground.
    this.unregisterReceiver(this.connectivityReceiver);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    String message;
    // With no centre there is nothing to draw a circle around.
    if (this.latitude == 0.0 || this.longitude == 0.0) {
       message = " lATLng Empty : ";
    } else {
       Log.e("API_KEY", " lATLng  : " + this.latitude + " , " + this.longitude);
       if (this.isSeekBarTouched) {
          double newRadius;
          boolean inRange;
          Log.e("API_KEY", " isSeekBarTouch Status  : " + this.isSeekBarTouched);
          String zone = this.zoneName;
          // Progress is used as metres, e.g. progress 120 gives radius 120.0.
          this.radius = (double)progress;
          TextView radiusLabel = (TextView)this.findCachedView(R.id.radiusLabel);
          StringBuilder labelText = new StringBuilder();

          labelText.append(this.getString(R.string.radius_with_colon));
          labelText.append(progress);
          labelText.append(" m");

          radiusLabel.setText((CharSequence)labelText.toString());

          newRadius = (double)progress;

          this.drawFenceCircle(newRadius, zone);
          // Smaller fences get a closer zoom
          float zoom = 13.0F;

          // Zoom 16 for progress 1 to 332, 14 for 333 to 665, and 13 for 0 or 666 and up; e.g.
          // progress 500 gives zoom 14.
          if (1 <= progress && progress < 333) {
             inRange = true;
          } else {
             inRange = false;
          }
          if (inRange) {
             zoom = 16.0F;
          } else {
             if (333 <= progress && progress < 666) {
                inRange = true;
             } else {
                inRange = false;
             }

             zoom = 13.0F;
             if (inRange) {
               zoom = 14.0F;
             }
          }

          CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(this.latitude, this.longitude), zoom);

          Intrinsics.checkNotNullExpressionValue(cameraUpdate, "newLatLngZoom(latLng, zoom)");
          GoogleMap map = this.googleMap;
          Intrinsics.checkNotNull(map);
          map.animateCamera(cameraUpdate);
          return;
       }

      message = " isSeekBarTouch Status  : " + this.isSeekBarTouched;
    }

    Log.e("API_KEY", message);
  }

  /**
   * Fetches the location only when this screen's request was granted. An empty results array,
   * which Android returns when the request is interrupted, is treated as denied.
   */
  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions,
          int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == locationRequestCode) {
          if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              fetchCurrentLocation();
          }
      }
  }

  @Override
  protected void onResume() {
      super.onResume();
      // Registered on each resume, with the matching unregister in onPause.
      registerReceiver(connectivityReceiver, connectivityFilter);
      AppUtils appUtils = helper;
      Intrinsics.checkNotNull(appUtils);
      // The initial layout comes from a direct check instead of waiting for the receiver's first
      // broadcast.
      if (appUtils.isNetworkAvailable()) {
          ((ConstraintLayout) findCachedView(R.id.noInternetLayout)).setVisibility(View.GONE);
          ((LinearLayout) findCachedView(R.id.contentLayout)).setVisibility(View.VISIBLE);
      } else {
          ((ConstraintLayout) findCachedView(R.id.noInternetLayout)).setVisibility(View.VISIBLE);
          ((LinearLayout) findCachedView(R.id.contentLayout)).setVisibility(View.GONE);
      }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
  }

  @Override
  public void onStop() {
      super.onStop();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
      Intrinsics.checkNotNullParameter(seekBar, "seekBar");
  }

  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    Intrinsics.checkNotNullParameter(googleMap, "googleMap");
    // Every method that dereferences googleMap after this point depends on this assignment;
    // earlier calls either skip the map or throw on the null check.
    this.googleMap = googleMap;

    if (this.latitude != 0.0 && this.longitude != 0.0) {
      // The map loads asynchronously, so the marker for a location set earlier can only be placed
      // once the map exists.
      this.placeMarker(new LatLng(this.latitude, this.longitude));
    }
  }

  /**
   * The unchecked cast lets a checked exception pass as if unchecked; the method never returns
   * normally, so callers can write "throw sneakyThrow(...)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
