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
import com.welmeza.parentalvaluesparent.ViewIds;

import app.icons.Logger;
import app.location.LocationProvider;

import i.c.f.g_2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import l.c0.c.l_2;
import l.c0.d.i_2;
import l.c0.d.j_2;
import l.w;

import org.json.JSONObject;

import sydazo.welmeza.Utils.DataManager;
import sydazo.welmeza.Utils.AppUtils;
import sydazo.welmeza.receiver.NetworkReceiver;

/**
 * Screen for creating or editing one geofence, chosen by the "source" extra: "edit" edits the
 * fence passed in the extras, and any other value, null included, creates a new one. Saving
 * snapshots the map, then uploads the image together with the fence fields.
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
   * Matches the permission result in onRequestPermissionsResult to the request made here.
   */
  private final int locationRequestCode = 1001;
  public Map<Integer, View> viewCache = new LinkedHashMap();
  private LocationProvider locationHelper;
  private GoogleMap googleMap;
  private SupportMapFragment mapFragment;
  private DataManager session;
  private AppUtils helper;
  /**
   * A latitude, longitude or radius of exactly 0.0 counts as not set. Saving is refused and seek
   * bar changes are ignored while any of them is zero.
   */
  private double latitude = 0.0;
  private double longitude = 0.0;
  private boolean isEarthMode = false;
  /**
   * Becomes true on the first touch of the seek bar and is never reset. Until then, setProgress
   * calls made in code only log and leave radius and the circle alone.
   */
  private boolean isSeekBarTouched = false;
  private String zoneName;
  /**
   * Radius in metres, equal to the seek bar progress. In edit mode it comes from the "radius"
   * extra.
   */
  private double radius = 0.0;
  private String source;
  private String fenceId;
  private String couchId;
  private String couchRev;
  private String status;
  private Marker fenceMarker;
  private Circle fenceCircle;
  private NetworkReceiver connectivityReceiver;
  private IntentFilter connectivityFilter;
  private ProgressDialog progressDialog;

  public static final void showLocation(GeofenceAddEditActivity activity, LatLng latLng) {
    activity.placeMarker(latLng);
  }

  /**
   * The bitmap shows whatever the map currently draws, marker and circle included. Needs googleMap
   * to be set.
   */
  private final void takeMapSnapshot() {
    GeofenceAddEditActivity activity = this;
    GoogleMap.SnapshotReadyCallback callback = (bitmap) -> {
      saveFenceWithSnapshot(activity, bitmap);
    };
    GoogleMap map = googleMap;
    i_2.c(map);
    map.snapshot(callback);
  }

  private static final void saveFenceWithSnapshot(GeofenceAddEditActivity activity, Bitmap bitmap) {
    i_2.f(activity, "this$0");
    String fenceName = ((EditText) activity.findCachedView(ViewIds.fenceNameInput)).getText().toString();
    String zone = activity.zoneName;
    AppUtils appUtils = activity.helper;
    i_2.c(appUtils);
    DataManager dataManager = activity.session;
    i_2.c(dataManager);
    // The image file is named after the child device id, so each save for the same child reuses
    // that name.
    File file = appUtils.saveBitmapToFile(bitmap, dataManager.getChildDeviceId());
    i_2.e(file, "file");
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
   * Keeps at most one circle on the map by removing the previous one first. Needs fenceMarker to
   * be non-null, so it must follow placeMarker.
   */
  private final void drawFenceCircle(double radius, String zone) {
    Circle circle = this.fenceCircle;
    if (circle != null) {
      i_2.c(circle);
      circle.remove();
    }
    // Zone 2 fences are filled green, all others red
    CircleOptions circleOptions;
    if (i_2.a(zone, "Zone 2")) {
      circleOptions = new CircleOptions();
      Marker marker = this.fenceMarker;
      i_2.c(marker);
      circleOptions.center(marker.getPosition());
      circleOptions.v0(this.getResources().getColor(R.color.white));
      circleOptions.k0(Color.argb(70, 66, 244, 89));
    } else {
      circleOptions = new CircleOptions();
      Marker marker = this.fenceMarker;
      i_2.c(marker);
      circleOptions.center(marker.getPosition());
      circleOptions.v0(this.getResources().getColor(R.color.white));
      circleOptions.k0(Color.argb(20, 242, 43, 53));
    }

    circleOptions.radius(radius);
    i_2.e(circleOptions, "CircleOptions()\n        \u2026          .radius(radius)");
    GoogleMap map = this.googleMap;
    i_2.c(map);
    this.fenceCircle = map.addCircle(circleOptions);
  }

  private final boolean hasLocationPermission() {
    return ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0;
  }

  /**
   * Replaces any previous marker with a blue one (hue 240) and zooms to 15. Nothing happens if the
   * map is not ready yet, which is why onMapReady places the edit marker again.
   */
  private final void placeMarker(LatLng latLng) {
    String title = latLng.latitude + ", " + latLng.longitude;
    if (this.googleMap != null) {
      GoogleMap currentMap = this.googleMap;
      i_2.c(currentMap);
      currentMap.e();
    }
    
    MarkerOptions markerOptions = (new MarkerOptions()).position(latLng).icon(BitmapDescriptorFactory.defaultMarker(240.0F));
    i_2.e(markerOptions.title(title), "MarkerOptions()\n        \u2026            .title(title)");
    GoogleMap map = this.googleMap;
    if (map != null) {
      if (this.fenceMarker != null) {
        Marker oldMarker = this.fenceMarker;
        i_2.c(oldMarker);
        oldMarker.d();
      }

      GoogleMap markerMap = this.googleMap;
      i_2.c(markerMap);
      this.fenceMarker = markerMap.addMarker(markerOptions);
      CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15.0F);
      i_2.e(cameraUpdate, "newLatLngZoom(latLng, zoom)");
      GoogleMap cameraMap = this.googleMap;
      i_2.c(cameraMap);
      cameraMap.d(cameraUpdate);

      // In edit mode the circle follows the marker at the stored radius. In create mode none is
      // drawn until the seek bar moves.
      if (i_2.a(this.source, "edit")) {
         this.drawFenceCircle(this.radius, this.zoneName);
      }

    }
  }

  private static final boolean onSeekBarTouched(GeofenceAddEditActivity activity, View view, MotionEvent event) {
    i_2.f(activity, "this$0");
    activity.isSeekBarTouched = true;
    // Returning false lets the seek bar still handle the touch itself. This only raises the flag.
    return false;
  }

  private static final void onSaveClicked(GeofenceAddEditActivity activity, View view) {
    i_2.f(activity, "this$0");
    if (((EditText)(activity.findCachedView(ViewIds.fenceNameInput))).getText().toString().equals("")) {
       ((EditText)activity.findCachedView(ViewIds.fenceNameInput)).setError(activity.getString(R.string.no_filed_empty));
    } else {
       AppUtils appUtils;
       // Create mode starts with radius 0, so saving needs a location first and then a
       // touch-driven seek bar change. In edit mode all three values come from the extras.
       if (activity.latitude != 0.0 && activity.longitude != 0.0 && activity.radius != 0.0) {
         DataManager dataManager = activity.session;
         i_2.c(dataManager);
         if (!dataManager.isDemo()) {
           // The upload runs later, from the snapshot callback, so the fence name and zone are
           // read when the bitmap is ready rather than at click time.
           activity.takeMapSnapshot();
           return;
         }
         appUtils = activity.helper;
         i_2.c(appUtils);
         appUtils.showMessage(activity.getString(R.string.demo));
       } else {
         appUtils = activity.helper;
         i_2.c(appUtils);
         appUtils.showMessage(activity.getString(R.string.no_fence_data_found));
       }
    }
  }

  private static final void onMapTypeClicked(GeofenceAddEditActivity activity, View view) {
    i_2.f(activity, "this$0");
    // Map type 1 is the normal map, 4 the hybrid (satellite) one
    if (activity.isEarthMode) {
      GoogleMap map = activity.googleMap;
      i_2.c(map);
      map.setMapType(1);
      activity.isEarthMode = false;
      ((FloatingActionButton)activity.findCachedView(ViewIds.mapTypeButton)).setImageDrawable(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_earth_uncheck));
    } else {
      GoogleMap map = activity.googleMap;
      i_2.c(map);
      map.setMapType(4);
      activity.isEarthMode = true;
      ((FloatingActionButton)activity.findCachedView(ViewIds.mapTypeButton)).setImageDrawable(ContextCompat.getDrawable(activity.getBaseContext(), R.drawable.ic_earth_check));
    }
  }

  private static final void onBackClicked(GeofenceAddEditActivity activity, View view) {
    i_2.f(activity, "this$0");
    activity.finish();
  }

  private static final void onZone1Clicked(GeofenceAddEditActivity activity, View view) {
    i_2.f(activity, "this$0");
    // Changing the zone only records it and updates the highlight. The circle takes the new colour
    // on the next radius change.
    activity.zoneName = "Zone 1";
    TextView zoneView = (TextView)activity.findCachedView(ViewIds.zone1);
    i_2.e(zoneView, "zone1");
    activity.selectZone(zoneView, 1);
  }

  private static final void onZone2Clicked(GeofenceAddEditActivity activity, View view) {
    i_2.f(activity, "this$0");
    activity.zoneName = "Zone 2";
    TextView zoneView = (TextView)activity.findCachedView(ViewIds.zone2);
    i_2.e(zoneView, "zone2");
    activity.selectZone(zoneView, 2);
  }

  private final void submitFence(String fenceName, String zone, File file) {
    String fenceType;
    i.c.b.a request;
    g_2 listener;
    // The edit upload also sends geofence_id, status, _id and _rev from the intent extras. Create
    // sends status "leave_enter" and repeats the fence type as "action".
    if (i_2.a(this.source, "edit")) {
      this.progressDialog = new ProgressDialog(this);
      ProgressDialog dialog = this.progressDialog;
      i_2.c(dialog);
      dialog.setMessage((CharSequence)this.getString(R.string.loading_with_dots));
      dialog = this.progressDialog;
      i_2.c(dialog);
      // The dialog cannot be dismissed by the user. Every response path, error and parse failure
      // included, cancels it.
      dialog.setCancelable(false);
      dialog = this.progressDialog;
      i_2.c(dialog);
      dialog.show();
      // zone is always set before saving: onCreate sets it to "Zone 1" or "Zone 2", and the zone
      // buttons change it.
      i_2.c(zone);
      if (l.i0.f_2.t(zone, "Zone 2", false, 2, (Object)null)) {
         fenceType = "2";
      } else {
         fenceType = "1";
      }

      i.c.b.a.k_2 builder = i.c.a.d("https://admin.fences.example/services/Geofencing_services/parent_update_fence");
      builder.o("user_image", file);
      DataManager dataManager = this.session;
      i_2.c(dataManager);
      builder.t("parent_id", dataManager.getParentId());
      dataManager = this.session;
      i_2.c(dataManager);
      builder.t("child_device_id", dataManager.getChildDeviceId());
      builder.t("geofence_id", this.fenceId);
      // Each double is sent in Java's default text form, so a radius of 250.0 goes out as "250.0".
      // The builder is cleared after each field so values do not run together.
      StringBuilder value = new StringBuilder();
      value.append(this.latitude);
      value.append("");
      builder.t("latitude", value.toString());
      value.setLength(0);

      value.append(this.longitude);
      value.append("");
      builder.t("longitude", value.toString());
      value.setLength(0);

      value.append(this.radius);
      value.append("");
      builder.t("radius", value.toString());
      value.setLength(0);

      builder.t("fence_name", fenceName);
      builder.t("fence_type", fenceType);
      builder.t("status", this.status);
      builder.t("_id", this.couchId);
      builder.t("_rev", this.couchRev);
      builder.z(i.c.b.e_2.HIGH);
      request = builder.x();
      request.R((bytesUploaded, totalBytes) -> onUpdateUploadProgress(bytesUploaded, totalBytes));
      listener = (g_2)(new g_2() {
         @Override
         public void a(i.c.d.a error) {
            i_2.f(error, "error");
            ProgressDialog errorDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
            i_2.c(errorDialog);
            errorDialog.cancel();
            AppUtils appUtils = (AppUtils)GeofenceAddEditActivity.this.getHelper();
            i_2.c(appUtils);
            appUtils.handleApiError(error);
         }

         @Override
         public void b(JSONObject response) {
            i_2.f(response, "response");

            try {
               ProgressDialog responseDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
               i_2.c(responseDialog);
               responseDialog.cancel();
               String responseStatus = response.getString("status");
               String responseMessage = response.getString("message");
               // In edit mode the form is reset and the screen closes whatever status and message
               // come back. If the response is missing a field, the dialog is cancelled and the
               // screen stays open.
               if (i_2.a(GeofenceAddEditActivity.getSource(GeofenceAddEditActivity.this), "edit")) {
                  ((EditText)GeofenceAddEditActivity.this.findCachedView(ViewIds.fenceNameInput)).setText((CharSequence)"");
                  ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(ViewIds.radiusSeekBar)).setProgress(0);
                  GeofenceAddEditActivity.this.setLatitude(0.0);
                  GeofenceAddEditActivity.this.setLongitude(0.0);
                  GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                  i_2.c(map);
                  map.e();
               } else {
                  // Anything other than status "200" with message "Success" leaves the form and
                  // the screen as they are.
                  if (!i_2.a(responseStatus, "200") || !i_2.a(responseMessage, "Success")) {
                     return;
                  }

                  ((EditText)GeofenceAddEditActivity.this.findCachedView(ViewIds.fenceNameInput)).setText((CharSequence)"");
                  ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(ViewIds.radiusSeekBar)).setProgress(0);
                  GeofenceAddEditActivity.this.setLatitude(0.0);
                  GeofenceAddEditActivity.this.setLongitude(0.0);
                  GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                  i_2.c(map);
                  map.e();
               }

               GeofenceAddEditActivity.this.finish();
            }
            catch (Exception e){
               ProgressDialog failedDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
               i_2.c(failedDialog);
               failedDialog.cancel();
            }

         }
      });

    } else {
         this.progressDialog = new ProgressDialog(this);
         ProgressDialog dialog = this.progressDialog;
         i_2.c(dialog);
         dialog.setMessage(this.getString(R.string.loading_with_dots));
         dialog = this.progressDialog;
         i_2.c(dialog);
         dialog.setCancelable(false);
         dialog = this.progressDialog;
         i_2.c(dialog);
         dialog.show();
         
         i_2.c(zone);
         if (l.i0.f_2.t(zone, "Zone 2", false, 2, (Object)null)) {
            fenceType = "2";
         } else {
            fenceType = "1";
         }

         i.c.b.a.k_2 builder = i.c.a.d("https://admin.fences.example/services/Geofencing_services/parent_create_fence");
         builder.o("user_image", file);
         DataManager dataManager = this.session;
         i_2.c(dataManager);
         builder.t("parent_id", dataManager.getParentId());
         dataManager = this.session;
         i_2.c(dataManager);
         builder.t("child_device_id", dataManager.getChildDeviceId());
         StringBuilder value = new StringBuilder();
         value.append(this.latitude);
         value.append("");
         builder.t("latitude", value.toString());
         value.setLength(0);

         value.append(this.longitude);
         value.append("");
         builder.t("longitude", value.toString());
         value.setLength(0);

         value.append(this.radius);
         value.append("");
         builder.t("radius", value.toString());
         value.setLength(0);

         builder.t("fence_name", fenceName);
         builder.t("status", "leave_enter");
         builder.t("fence_type", fenceType);
         builder.t("action", fenceType);
         builder.z(i.c.b.e_2.HIGH);
         request = builder.x();
         request.R((bytesUploaded, totalBytes) -> onCreateUploadProgress(bytesUploaded, totalBytes));
         listener = (g_2)(new g_2() {
            @Override
            public void a(i.c.d.a error) {
               i_2.f(error, "error");
               ProgressDialog errorDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
               i_2.c(errorDialog);
               errorDialog.cancel();
               AppUtils appUtils = (AppUtils)GeofenceAddEditActivity.this.getHelper();
               i_2.c(appUtils);
               appUtils.handleApiError(error);
            }

            @Override
            public void b(JSONObject response) {
               i_2.f(response, "response");

               try {
                  ProgressDialog responseDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
                  i_2.c(responseDialog);
                  responseDialog.cancel();
                  String responseStatus = response.getString("status");
                  String responseMessage = response.getString("message");
                  // In create mode only a "200"/"Success" response clears the form, but the screen
                  // closes in every case, parse failures included.
                  if (i_2.a(responseStatus, "200") && i_2.a(responseMessage, "Success")) {
                     ((EditText)GeofenceAddEditActivity.this.findCachedView(ViewIds.fenceNameInput)).setText((CharSequence)"");
                     ((AppCompatSeekBar)GeofenceAddEditActivity.this.findCachedView(ViewIds.radiusSeekBar)).setProgress(0);
                     GeofenceAddEditActivity.this.setLatitude(0.0);
                     GeofenceAddEditActivity.this.setLongitude(0.0);
                     GoogleMap map = GeofenceAddEditActivity.getGoogleMap(GeofenceAddEditActivity.this);
                     i_2.c(map);
                     map.e();
                  }

               }
               catch (Exception e){
                  ProgressDialog failedDialog = (ProgressDialog)GeofenceAddEditActivity.this.getProgressDialog();
                  i_2.c(failedDialog);
                  failedDialog.cancel();
               }

               GeofenceAddEditActivity.this.finish();
            }
         });
      }
      request.q(listener);
  }

   private static final void onUpdateUploadProgress(long bytesUploaded, long totalBytes) {
   }

   private static final void onCreateUploadProgress(long bytesUploaded, long totalBytes) {
   }

  private final void requestLocationPermission() {
    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, this.locationRequestCode);
  }

  private final void clearZoneSelection() {
    ((TextView)this.findCachedView(ViewIds.zone1)).setBackgroundResource(R.drawable.zone1_unselected);
    ((TextView)this.findCachedView(ViewIds.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
  }

  /**
   * Clears both highlights first, so exactly one zone looks selected. Any value other than 1
   * highlights zone 2.
   */
  private final void selectZone(TextView zoneView, int zone) {
    this.clearZoneSelection();
    zoneView.setBackgroundResource(zone == 1 ? R.drawable.zone1_selected : R.drawable.zone2_selected);
  }

  /**
   * Only non-null lookups are cached, so an id that is not found is searched again on the next
   * call. A missing id returns null.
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
      i_2.f(connectionResult, "connectionResult");
   }

  public final double getLatitude() {
    return this.latitude;
  }

  public final void fetchCurrentLocation() {
    Logger.Companion.log("getLocation", "getLocation Call ");
    LocationProvider locationHelper = this.locationHelper;
    i_2.c(locationHelper);
    
    final class LocationConsumer extends j_2 implements l_2 {
      LocationConsumer() {
        super(1);
      }

      @Override
      public Object G(Object obj) {
        onLocationReceived((Location) obj);
        return w.a;
      }

      /**
       * This also runs in edit mode, because onCreate always asks for a location. A fix that
       * arrives replaces the stored coordinates and moves the marker, so the device's position is
       * what gets saved.
       */
      public final void onLocationReceived(Location location) {
        i_2.f(location, "location");
        GeofenceAddEditActivity.this.setLatitude(location.getLatitude());
        GeofenceAddEditActivity.this.setLongitude(location.getLongitude());
        LatLng latLng = new LatLng(GeofenceAddEditActivity.this.getLatitude(), GeofenceAddEditActivity.this.getLongitude());
        GeofenceAddEditActivity.showLocation(GeofenceAddEditActivity.this, latLng);
        Logger.Companion.log("getLocation", "locaiton lat " + GeofenceAddEditActivity.this.getLatitude());
      }
    }

    locationHelper.requestLocation(new LocationConsumer());

  }

  public final double getLongitude() {
    return this.longitude;
  }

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

  public final void initPlacesSearch() {
    try {
      // 128 is PackageManager.GET_META_DATA. Without it, metaData would not be filled in.
      ApplicationInfo applicationInfo = this.getApplicationContext().getPackageManager().getApplicationInfo(this.getApplicationContext().getPackageName(), 128);
      i_2.e(applicationInfo, "applicationContext.packa\u2026ageManager.GET_META_DATA)");
      // The Places key comes from the "keyValue" manifest meta-data. If there is no meta-data at
      // all, this throws and sneakyThrow passes the error on.
      String apiKey = String.valueOf(applicationInfo.metaData.get("keyValue"));
      // Places is initialised once per process, so reopening this screen reuses the first key.
      if (!Places.isInitialized()) {
        Log.e("API_KEY", "Not Initalization");
        Places.initialize(this.getApplicationContext(), apiKey);
      }

      AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)this.getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment1);
      i_2.c(autocompleteFragment);
      autocompleteFragment.setPlaceFields(l.x.j_2.g(new Place.Field[]{Place.Field.NAME, Place.Field.ADDRESS, Place.Field.PHONE_NUMBER, Place.Field.LAT_LNG, Place.Field.OPENING_HOURS, Place.Field.RATING, Place.Field.USER_RATINGS_TOTAL}));
      autocompleteFragment.setOnPlaceSelectedListener((PlaceSelectionListener)(new PlaceSelectionListener() {

        @Override
        public void onError(Status status) {
          i_2.f(status, "p0");
        }

        @Override
        public void onPlaceSelected(Place place) {
          i_2.f(place, "place");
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

          i_2.c(selectedLatitude);
          activity.setLatitude((Double)selectedLatitude);
          GeofenceAddEditActivity.this.setLongitude(latLng.longitude);
          String openState;
          if (i_2.a(place.isOpen(), true)) {
             openState = "Open";
          } else {
             openState = "Closed";
          }

          Double rating = place.getRating();
          Integer userRatingsTotal = place.getUserRatingsTotal();
          String details = "Name: " + name + " \nAddress: " + address + " \nPhone Number: " + phoneNumber + " \nLatitude, Longitude: " + GeofenceAddEditActivity.this.getLatitude() + " , " + GeofenceAddEditActivity.this.getLongitude() + " \nIs open: " + openState + " \nRating: " + rating + " \nUser ratings: " + userRatingsTotal;
          Log.e("API_KEY", "Location : " + details);
          
          LatLng selectedLatLng = place.getLatLng();
          // The marker is moved only when the selected place has coordinates.
          if(selectedLatLng != null) {
            
            GeofenceAddEditActivity.this.setLatitude(selectedLatLng.latitude);
            GeofenceAddEditActivity.this.setLongitude(selectedLatLng.longitude);
            
            GeofenceAddEditActivity.showLocation(GeofenceAddEditActivity.this, selectedLatLng);
          }

        }
      }));
   } catch (Throwable thrown) {
      // Passes on NameNotFoundException and any other throwable unchanged, without wrapping it or
      // declaring it.
      throw sneakyThrow(thrown);
   }
  }

  @Override
  public void onConnectionChanged(boolean isConnected) {
    if (isConnected) {

      ((ConstraintLayout)findCachedView(ViewIds.noInternetLayout)).setVisibility(8);
      ((LinearLayout)findCachedView(ViewIds.contentLayout)).setVisibility(0);
    } else {
      ((ConstraintLayout)findCachedView(ViewIds.noInternetLayout)).setVisibility(0);
      ((LinearLayout)findCachedView(ViewIds.contentLayout)).setVisibility(8);
    }
  }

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
    i_2.c(fragment);
    fragment.onCreate(savedInstanceState);
    SupportMapFragment supportMapFragment = this.mapFragment;
    i_2.c(supportMapFragment);
    supportMapFragment.getMapAsync(this);
    
   FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(this);
   i_2.e(locationClient, "getFusedLocationProviderClient(this)");
   this.fusedLocationClient = locationClient;
   this.locationHelper = new LocationProvider(this);


   ((AppCompatSeekBar)this.findCachedView(ViewIds.radiusSeekBar)).setOnSeekBarChangeListener(this);
   AppCompatSeekBar seekBar = (AppCompatSeekBar)this.findCachedView(ViewIds.radiusSeekBar);
   GeofenceAddEditActivity activity = this;
   seekBar.setOnTouchListener((view, event) -> {
      return onSeekBarTouched(activity, view, event);
   });
   ((Button)this.findCachedView(ViewIds.saveButton)).setOnClickListener((view) -> {
       onSaveClicked(activity, view);
   });
    ((FloatingActionButton)this.findCachedView(ViewIds.mapTypeButton)).setOnClickListener((view) -> {
        onMapTypeClicked(activity, view);
    });

       // Extras are required even in create mode, where only "source" is read.
       Bundle extras = this.getIntent().getExtras();
       i_2.c(extras);

       String sourceExtra = extras.getString("source");
       this.source = sourceExtra;
       if (i_2.a(sourceExtra, "edit")) {
          ((EditText)this.findCachedView(ViewIds.fenceNameInput)).setText((CharSequence)extras.getString("fenceName"));
          this.fenceId = extras.getString("fenceID");
          this.couchId = extras.getString("couchID");
          this.couchRev = extras.getString("couchREV");
          
          String extra = extras.getString("latitude");
          i_2.c(extra);
          // Edit extras arrive as strings. A missing or non-numeric value throws here and stops
          // the screen from opening.
          this.latitude = Double.parseDouble(extra);

          extra = extras.getString("longitude");
          i_2.c(extra);
          this.longitude = Double.parseDouble(extra);

          extra = extras.getString("radius");
          i_2.c(extra);
          // The radius is parsed as a float and then widened, so it keeps only float precision.
          this.radius = (double) Float.parseFloat(extra);
          this.status = extras.getString("status");
          ((TextView)this.findCachedView(ViewIds.radiusLabel)).setText((CharSequence)("Radius: " + (int)this.radius + " m"));
          extra = extras.getString("fenceType");
          i_2.c(extra);

          String zone;
          // A fenceType of "2" means Zone 2. Any other integer falls back to Zone 1.
          if (Integer.parseInt(extra) == 2) {
              ((TextView)this.findCachedView(ViewIds.zone2)).setBackgroundResource(R.drawable.zone2_selected);
              ((TextView)this.findCachedView(ViewIds.zone1)).setBackgroundResource(R.drawable.zone1_unselected);
              zone = "Zone 2";
          } else {
              ((TextView)this.findCachedView(ViewIds.zone1)).setBackgroundResource(R.drawable.zone1_selected);
              ((TextView)this.findCachedView(ViewIds.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
              zone = "Zone 1";
          }

          this.zoneName = zone;
          ((AppCompatSeekBar)this.findCachedView(ViewIds.radiusSeekBar)).setProgress((int)this.radius);
          AppUtils appUtils = this.helper;
          i_2.c(appUtils);
          appUtils.setLocation(this.latitude, this.longitude);
          ((TextView)this.findCachedView(ViewIds.titleText)).setText((CharSequence)this.getString(R.string.edit_fence));
      } else {
          ((TextView)this.findCachedView(ViewIds.titleText)).setText((CharSequence)this.getString(R.string.create_fence));
          ((TextView)this.findCachedView(ViewIds.zone1)).setBackgroundResource(R.drawable.zone1_selected);
          ((TextView)this.findCachedView(ViewIds.zone2)).setBackgroundResource(R.drawable.zone2_unselected);
          this.zoneName = "Zone 1";
      }

      ((ImageView)this.findCachedView(ViewIds.backButton)).setOnClickListener((view) -> {
          onBackClicked(activity, view);
      });
      ((TextView)this.findCachedView(ViewIds.zone1)).setOnClickListener((view) -> {
          onZone1Clicked(activity, view);
      });
      ((TextView)this.findCachedView(ViewIds.zone2)).setOnClickListener((view) -> {
          onZone2Clicked(activity, view);
      });
      IntentFilter filter = new IntentFilter();
      this.connectivityFilter = filter;
      i_2.c(filter);
      filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
      this.connectivityReceiver = new NetworkReceiver();
      AdRequest adRequest = (new AdRequest.Builder()).build();
      ((AdView)this.findCachedView(ViewIds.adView)).loadAd(adRequest);
      DataManager dataManager = this.session;
      i_2.c(dataManager);
      if (!dataManager.shouldShowAds()) {
        ((AdView)this.findCachedView(ViewIds.adView)).setVisibility(8);
      }

      this.initPlacesSearch();
      // Without the permission, the system dialog is shown and onRequestPermissionsResult fetches
      // the location once it is granted.
      this.fetchLocationIfPermitted();
  }

  @Override
  protected void onPause() {
    super.onPause();
    this.unregisterReceiver(this.connectivityReceiver);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    i_2.f(seekBar, "seekBar");
    String message;
    // Radius changes are ignored until a location exists. Otherwise drawFenceCircle would run
    // before any marker has been placed.
    if (this.latitude == 0.0 || this.longitude == 0.0) {
       message = " lATLng Empty : ";
    } else {
       Log.e("API_KEY", " lATLng  : " + this.latitude + " , " + this.longitude);
       // This check keeps the setProgress in onCreate's edit branch from reaching this code, since
       // the bar has not been touched yet.
       if (this.isSeekBarTouched) {
          double newRadius;
          boolean inRange;
          Log.e("API_KEY", " isSeekBarTouch Status  : " + this.isSeekBarTouched);
          String zone = this.zoneName;
          this.radius = (double)progress;
          TextView radiusLabel = (TextView)this.findCachedView(ViewIds.radiusLabel);
          StringBuilder labelText = new StringBuilder();

          labelText.append(this.getString(R.string.radius_with_colon));
          labelText.append(progress);
          labelText.append(" m");

          radiusLabel.setText((CharSequence)labelText.toString());

          newRadius = (double)progress;

          // Needs fenceMarker and googleMap to be non-null. The circle is centred on the marker,
          // not on latitude and longitude.
          this.drawFenceCircle(newRadius, zone);
          // Smaller fences get a closer zoom
          float zoom = 13.0F;

          // Zoom by radius: progress 1 to 332 gives 16, 333 to 665 gives 14, and 0 or 666 and up
          // give 13. A progress of 500 zooms to 14.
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

          i_2.e(cameraUpdate, "newLatLngZoom(latLng, zoom)");
          GoogleMap map = this.googleMap;
          i_2.c(map);
          map.d(cameraUpdate);
          return;
       }

      message = " isSeekBarTouch Status  : " + this.isSeekBarTouched;
    }

    Log.e("API_KEY", message);
  }

  @Override
  public void onRequestPermissionsResult(
          int requestCode,
          String[] permissions,
          int[] grantResults) {
      i_2.f(permissions, "permissions");
      i_2.f(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == locationRequestCode) {
          // An empty result array counts as a denial, and nothing further is fetched.
          if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              fetchCurrentLocation();
          }
      }
  }

  @Override
  protected void onResume() {
      super.onResume();
      // Must stay paired with the unregister in onPause, because unregistering a receiver that is
      // not registered throws.
      registerReceiver(connectivityReceiver, connectivityFilter);
      AppUtils appUtils = helper;
      i_2.c(appUtils);
      // Applies the current state right away instead of waiting for a connectivity broadcast. 8 is
      // View.GONE and 0 is View.VISIBLE.
      if (appUtils.isConnected()) {
          ((ConstraintLayout) findCachedView(ViewIds.noInternetLayout)).setVisibility(8);
          ((LinearLayout) findCachedView(ViewIds.contentLayout)).setVisibility(0);
      } else {
          ((ConstraintLayout) findCachedView(ViewIds.noInternetLayout)).setVisibility(0);
          ((LinearLayout) findCachedView(ViewIds.contentLayout)).setVisibility(8);
      }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
      i_2.f(seekBar, "seekBar");
  }

  @Override
  public void onStop() {
      super.onStop();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
      i_2.f(seekBar, "seekBar");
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
    i_2.f(googleMap, "googleMap");
    this.googleMap = googleMap;

    if (i_2.a(this.source, "edit")) {
      // The map loads asynchronously, so the marker for the edited fence can only be placed once
      // the map exists.
      this.placeMarker(new LatLng(this.latitude, this.longitude));
    }
  }

  /**
   * The cast to T is erased at runtime, so a checked throwable is rethrown as is. The return type
   * only lets callers write "throw sneakyThrow(...)".
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
