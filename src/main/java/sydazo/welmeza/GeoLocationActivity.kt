/*
 * Shows a child device's location history as a marker on a Google map plus a list of points.
 * onCreate wires the views and starts the async map load. onMapReady stores the map and calls
 * loadLocalLocations, which first draws any cached history and then, with the network up, calls
 * loadLocationsFromServer to fetch, cache and redraw the list. showLocation and onLocationClick
 * both turn the photo at dataManager's photoUrl into the marker icon through Picasso; only
 * showLocation then loads the banner ad. googleMap is the shared state these rely on, and each
 * MapView lifecycle call is forwarded from the matching activity callback.
 */
package sydazo.welmeza

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.icons.Logger
import app.location.model.LocationHistory
import app.room.utils.LocationHistoryUtils

import butterknife.ButterKnife

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmeza.parentalvaluesparent.R

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import org.json.JSONObject

import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.LocationAdapter
import sydazo.welmeza.custom.SpinKitProgressBar
import sydazo.welmeza.model.ChildLocationDataModel

/**
 * The activity receives the map through OnMapReadyCallback and taps on list rows through
 * OnLocationClickListener. Rows only reach the adapter from code that runs after onMapReady, so
 * googleMap is set by the time a row can be tapped.
 */
class GeoLocationActivity() : AppCompatActivity(), OnMapReadyCallback, LocationAdapter.OnLocationClickListener {
    var recyclerView: RecyclerView? = null
        private set
    private var addressView: TextView? = null
    var progressBar: SpinKitProgressBar? = null
        private set
    private var adView: AdView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Tracks whether the map is in hybrid mode; it starts false to match the map's normal default
     * type.
     */
    private var satelliteMode = false
    /**
     * Picasso keeps only weak references to targets, so these fields hold the anonymous targets
     * until their bitmaps arrive. Without them a target could be collected mid-load and no marker
     * would be drawn. Each new load replaces the stored target.
     */
    private var clickTarget: Target? = null
    private var photoTarget: Target? = null
    var dataManager: DataManager? = null
        private set
    var locationHelper: AppUtils? = null
        private set
    var adapter: LocationAdapter? = null
        private set
    /**
     * Stays null until the first server fetch, which replaces it with a fresh list.
     */
    var locationList: ArrayList<ChildLocationDataModel>? = null
        private set
    // The views of fragment_geo_location that the code names by their ids
    private val mapview: MapView get() = findViewById(R.id.mapview)
    private val mapType: FloatingActionButton get() = findViewById(R.id.mapType)
    private val back_rl_geolocation: RelativeLayout get() = findViewById(R.id.back_rl_geolocation)

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_geo_location)

        val back = findViewById<RelativeLayout>(R.id.back_rl_geolocation)
        val main = findViewById<CardView>(R.id.main_rl_geolocation)
        recyclerView = findViewById(R.id.locations_rv)
        addressView = findViewById(R.id.address_tv)
        progressBar = findViewById(R.id.progressBar)
        adView = findViewById(R.id.adView)

        ButterKnife.bind(this)

        dataManager = DataManager(this)
        locationHelper = AppUtils(this)

        val mapView = findViewById<MapView>(R.id.mapview)
        // The MapView needs onCreate with the saved state before getMapAsync; onMapReady is called
        // back later, once the map is ready.
        mapview.onCreate(savedInstanceState)
        mapview.getMapAsync(this)

        adapter = LocationAdapter(this, this)

        back_rl_geolocation.setOnClickListener { v: View? ->
            finish()
        }

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_custom_marker, null)

        // Toggles between the normal and the hybrid (satellite) map type
        mapType.setOnClickListener {
            // satelliteMode and the button icon are switched together so the icon always matches
            // the current map type. A tap before the map is ready is ignored.
            if (googleMap == null) return@setOnClickListener
            if (satelliteMode) {
                googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                satelliteMode = false
                mapType.setImageDrawable(
                    ContextCompat.getDrawable(
                        baseContext,
                        R.drawable.ic_earth_uncheck
                    )
                )
            } else {
                googleMap!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                satelliteMode = true
                mapType.setImageDrawable(
                    ContextCompat.getDrawable(
                        baseContext,
                        R.drawable.ic_earth_check
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mapview!!.onDestroy()
        finish()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapview!!.onLowMemory()
    }

    /**
     * The map is resumed before the activity and paused or stopped before it, mirroring the order
     * of onStart and onCreate.
     */
    override fun onResume() {
        mapview!!.onResume()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapview.onStart()
    }

    override fun onPause() {
        mapview.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapview.onStop()
        super.onStop()
    }

    /**
     * The map is cleared at once, but the new marker appears only when the photo loads. Zoom 18
     * puts a tapped point closer than the zoom 17 used by showLocation.
     */
    override fun onLocationClick(latLng: LatLng) {
        googleMap!!.clear()
        // takeUnless maps both a null and an empty url to null, so Picasso gets the same argument
        // in either case.
        Picasso.with(this).load(dataManager!!.photoUrl.takeUnless { it.isNullOrEmpty() })
            .into(object : Target {
                override fun onBitmapFailed(errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    googleMap!!.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createMarkerIcon(this@GeoLocationActivity, bitmap))))
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                }
            }.also { clickTarget = it })
        // These settings are applied on every tap, whether or not the photo load succeeds.
        googleMap!!.uiSettings.setZoomControlsEnabled(true)
        googleMap!!.uiSettings.setCompassEnabled(true)
        googleMap!!.uiSettings.setMyLocationButtonEnabled(true)
        googleMap!!.setBuildingsEnabled(true)
        googleMap!!.setIndoorEnabled(true)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Cached history is shown whatever the network state; the server refresh needs the
        // network.
        loadLocalLocations()
    }

    private fun loadLocationsFromServer() {
        // The map is hidden even when cached points were just drawn; both the success and the
        // error callback make it visible again.
        progressBar!!.visibility = View.VISIBLE
        mapview!!.visibility = View.GONE
        // A new list on each fetch keeps entries from piling up across calls.
        locationList = ArrayList()
        val jsonObject = JSONObject()
        // put can throw JSONException; it is only logged, and the request still goes out with
        // whatever fields were set.
        try {
            jsonObject.put("parent_id", dataManager!!.parentId)
            jsonObject.put("child_device_id", dataManager!!.childDeviceID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val request = AndroidNetworking.post("https://admin.familywatch.example/services/Location_services/parent_get_location")
        request.addJSONObjectBody(jsonObject)
        request.setPriority(Priority.MEDIUM)
        // The response is read twice: Gson maps it to LocationHistory for the local cache, and the
        // "Location" array is walked by hand to build the display models.
        request.build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    progressBar!!.visibility = View.GONE
                    mapview!!.visibility = View.VISIBLE
                    try {
                        val locationHistory = Gson().fromJson(response.toString(), LocationHistory::class.java)
                        if (locationHistory.locations!!.isNotEmpty()) {
                            Logger.instance.log("location", " Location Data " + locationHistory.locations!!.size)
                            // Cache the fetched history locally
                            LocationHistoryUtils.of(this@GeoLocationActivity).insertLocationHistory(LocationHistory(
                                0,
                                dataManager!!.childDeviceID,
                                locationHistory.locations,
                                "location Data Save in Db",
                                200,
                                1,
                                null
                            ))
                        }
                        // Any exception from here on, such as a missing "Location" array or key,
                        // ends parsing in the catch below. Entries added before it stay in
                        // locationList and are still shown.
                        val jsonArray = response.getJSONArray("Location")
                        val size = jsonArray.length()
                        // Each field is read as a string with getString, so the model holds the
                        // latitude and longitude as text.
                        for (i in 0 until size) {
                            val obj = jsonArray.getJSONObject(i)
                            val location = ChildLocationDataModel().apply {
                                id = obj.getString("_id")
                                rev = obj.getString("_rev")
                                latitude = obj.getString("latitude")
                                longitude = obj.getString("longitude")
                                locationUpdatedDateTime = obj.getString("location_updated_date_time")
                            }
                            locationList!!.add(location)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The first entry is the one drawn on the map. For example, with three entries
                    // the first one's latitude and longitude become the marker's LatLng, and all
                    // three go to the adapter.
                    if (locationList!!.size > 0) {
                        val latLng = LatLng(locationList!![0].latitude.toDouble(), locationList!![0].longitude.toDouble())
                        showLocation(latLng)
                        recyclerView!!.layoutManager = LinearLayoutManager(this@GeoLocationActivity)
                        adapter!!.setLocations(locationList)
                        recyclerView!!.adapter = adapter
                    }
                }
                // On failure, any cached list drawn earlier stays on screen and the error goes to
                // handleApiError.
                override fun onError(anError: ANError) {
                    progressBar!!.visibility = View.GONE
                    mapview!!.visibility = View.VISIBLE
                    locationHelper!!.handleApiError(anError)
                }
            })
    }

    // Shows the locally stored locations first, then refreshes them from the server
    private fun loadLocalLocations() {
        val locationHistoryUtils = LocationHistoryUtils.of(this)
        // Cached history is looked up by the child device id, the same id used when the server
        // response is cached.
        if (locationHistoryUtils.hasLocationHistory(dataManager!!.childDeviceID)) {
            Logger.instance.log("Tag125", " Local Db Data")
            // Only the spinner is hidden here; loadLocationsFromServer shows it again if a fetch
            // follows.
            progressBar!!.visibility = View.GONE
            val localLocationList = ArrayList<ChildLocationDataModel>()
            val locationsFromDb =
                locationHistoryUtils.getLocationHistory(dataManager!!.childDeviceID)?.locations
            // Stored coordinates are turned into strings for the display model and parsed back to
            // doubles below. A stored 12.5, for example, becomes "12.5" and then 12.5 again.
            for (loc in locationsFromDb!!) {
                val location = ChildLocationDataModel()
                location.id = loc.id
                location.rev = loc.rev
                location.latitude = loc.latitude.toString()
                location.longitude = loc.longitude.toString()
                location.locationUpdatedDateTime = loc.locationUpdatedDateTime
                localLocationList.add(location)
            }
            // Stored history that yields no entries shows nothing here, but still falls through to
            // the server refresh below.
            if (localLocationList.size > 0) {
                val latLng = LatLng(localLocationList[0].latitude.toDouble(), localLocationList[0].longitude.toDouble())
                showLocation(latLng)
                recyclerView!!.layoutManager = LinearLayoutManager(this)
                adapter!!.setLocations(localLocationList)
                recyclerView!!.adapter = adapter
            }
        } else {
            Logger.instance.log("Tag125", " Local Empty Db ")
        }
        // With the network up, runs after cached entries are shown, and also when nothing is
        // cached, so the server list replaces the cached one once it arrives.
        if (locationHelper!!.isNetworkAvailable) {
            loadLocationsFromServer()
        }
    }

    /**
     * The address text is set at once from the coordinates; the marker is drawn only once the
     * photo arrives.
     */
    private fun showLocation(latLng: LatLng) {
        addressView!!.text = locationHelper!!.getAddressLine2(latLng.latitude, latLng.longitude)
        Picasso.with(this).load(dataManager!!.photoUrl.takeUnless { it.isNullOrEmpty() })
            .into(object : Target {
                override fun onBitmapFailed(errorDrawable: Drawable?) {}
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                // The marker, camera move and ad load all wait for the photo. If it fails, the
                // empty error callback leaves the map without a marker and no ads are requested.
                // The last marker (the cached newest point's) is cleared first, so one shows.
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
                    googleMap!!.clear()
                    googleMap!!.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createMarkerIcon(this@GeoLocationActivity, bitmap))))
                    // The camera eases to zoom 17 on the new point.
                    googleMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
                    // An ad is requested on each successful marker draw, so a cached draw followed
                    // by a server draw requests two.
                    loadAds()
                }
            }.also { photoTarget = it })
        googleMap!!.uiSettings.setZoomControlsEnabled(true)
        googleMap!!.uiSettings.setCompassEnabled(true)
        googleMap!!.uiSettings.setMyLocationButtonEnabled(true)
        googleMap!!.setBuildingsEnabled(true)
        googleMap!!.setIndoorEnabled(true)
    }

    /**
     * The request is built and sent either way. When adsEnabled is false the view is then hidden.
     */
    private fun loadAds() {
        val builder = AdRequest.Builder()
        val adRequest = builder.build()
        adView!!.loadAd(adRequest)
        adView!!.setAdListener(AdLoadFailureListener())
        if (!dataManager!!.adsEnabled) {
            adView!!.visibility = View.GONE
        }
    }

    /**
     * Hands ad load failures to the base AdListener and does nothing else. As a nested class, not
     * an inner one, it holds no reference to the activity.
     */
    private class AdLoadFailureListener() : AdListener() {
        override fun onAdFailedToLoad(e: LoadAdError) {
            super.onAdFailedToLoad(e)
        }
    }
}
