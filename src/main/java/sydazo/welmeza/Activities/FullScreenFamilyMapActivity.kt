/*
 * Shows each child's last reported location as an avatar pin on a full-screen map, with a sliding
 * list of the same entries below it. onCreate starts loading the map and requests the family map
 * from the server at the same time. Whichever finishes second calls showPins, and pendingLocations
 * holds the array when the response arrives first. showPins launches one coroutine per entry that
 * downloads the avatar, adds the marker and fits the camera once every launched coroutine has
 * finished and the map has loaded. Tapping a list row marks that entry selected and moves the
 * camera to it.
 */
package sydazo.welmeza.Activities

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.welmeza.parentalvaluesparent.R
import com.welmeza.parentalvaluesparent.binding.AbstractFullScreenFamilyMapBinding
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sydazo.welmeza.adapters.FamilyMapAdapter
import sydazo.welmeza.adapters.MapInfoWindowAdapter
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.models.MarkerInfo
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FullScreenFamilyMapActivity : AppCompatActivity() , OnMapReadyCallback  , FamilyMapAdapter.OnChildClickListener {

    /**
     * Assigned in onCreate before anything else reads it.
     */
    lateinit var binding: AbstractFullScreenFamilyMapBinding
    /**
     * Assigned only in onMapReady, so the server response checks isInitialized before drawing
     * pins.
     */
    lateinit var googleMap: GoogleMap
    // Pins that arrived before the map was ready; onMapReady shows them.
    private var pendingLocations: JSONArray? = null
    /**
     * Holds the added markers, including those whose avatar download failed. Their order follows
     * completion, not the order of the JSON array.
     */
    var markers: ArrayList<Marker> = ArrayList<Marker>()
        private set
    /**
     * Collects every parsed position from every showPins call. It is never reset, so positions
     * from an earlier call stay in the bounds even after the markers are cleared.
     */
    private val boundsBuilder = LatLngBounds.Builder()
    /**
     * Set by zoomToBounds. Once it is true, marker completions and onMapLoaded no longer fit the
     * camera to the bounds.
     */
    var cameraFitted = false
        private set
    private var satelliteEnabled = false
    /**
     * Set in onMapLoaded when the map has finished rendering, not in onMapReady.
     */
    var isMapReady = false
        private set
    private val exceptionHandler = FamilyMapExceptionHandler(CoroutineExceptionHandler.Key, this)
    /**
     * SupervisorJob lets one failing avatar coroutine fail without cancelling the others.
     * onDestroy cancels it, which stops every coroutine started on scope.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Dispatchers.Main keeps marker and camera work on the UI thread, and the handler receives
     * exceptions that escape coroutines started with launch.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    private fun zoomToBounds() {
        try {
            // build throws if no position was ever included. That exception is caught below and
            // leaves cameraFitted false.
            val bounds: LatLngBounds = boundsBuilder!!.build()
            // 300 is padding in pixels around the bounds.
            googleMap!!.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
            cameraFitted = true
            val handler : Handler = Handler()
            // The two-second delay lets the bounds animation settle before zoomToFirstMarker
            // checks what ended up on screen.
            handler.postDelayed({
                zoomToFirstMarker()
            }, 2000)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Falls back to the first marker when none of them ended up on screen
    private fun zoomToFirstMarker() {

        var notAnyMarkerVisible = true
        for(mMarker in markers){
            // isInVisibleRegion returns a nullable Boolean, so comparing with true treats null as
            // not visible.
            if(isInVisibleRegion(mMarker.position) == true){
                notAnyMarkerVisible=false
                break
            }
        }

        if(notAnyMarkerVisible) {
            // "First" means the first marker whose coroutine finished, because markers is filled
            // in completion order.
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    markers[0].position,
                    14.0f
                )
            );
        }
    }

    class FamilyMapAdListener : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
        }

        override fun onAdOpened() {
            super.onAdOpened()
        }

    }

    /**
     * The handler is registered under CoroutineExceptionHandler.Key, so coroutine machinery finds
     * it in scope's context and passes uncaught exceptions from its launched coroutines here.
     */
    class FamilyMapExceptionHandler(key: CoroutineContext.Key<*>, activity: FullScreenFamilyMapActivity) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        private val activity: FullScreenFamilyMapActivity = activity

        override fun handleException(context: CoroutineContext, e: Throwable) {
            activity.scope.launch(Dispatchers.Main) {
            }

            GlobalScope.launch {
                // The exception is only printed. The coroutine that failed has already ended.
                println("Caught " + e);
            }
        }

    }

    /**
     * Picasso's get blocks, so it runs on the IO dispatcher. Its parent is scope's job, not the
     * caller's coroutine, so a failed download reaches the caller only when it calls await.
     */
    private fun getOriginalBitmapAsync(url:String): Deferred<Bitmap> {
        val bitmap: Deferred<Bitmap> = scope.async(Dispatchers.IO) {
            Picasso.with(this@FullScreenFamilyMapActivity)
                .load(url)
                .get()
        }
        return bitmap
    }

    /**
     * Switches between the normal and hybrid map types and swaps the button icon to match the new
     * state.
     */
    private fun onSatelliteToggle(view: View) {
        if (satelliteEnabled) {
            googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            satelliteEnabled = false
            binding!!.fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_uncheck))
        } else {
            googleMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            satelliteEnabled = true
            binding!!.fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_check))
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    /**
     * With several markers and no fit yet, the camera fits the bounds; with exactly one marker, it
     * zooms to level 14. With none, it waits for showPins to fit the camera when its last
     * coroutine finishes.
     */
    private fun onMapLoaded() {
        isMapReady = true

        if (!cameraFitted && markers.size > 1) {
            zoomToBounds()
        } else if (markers.size == 1) {
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    markers[0].position,
                    14.0f
                )
            );
        }
    }

    private fun onCameraMoved() {
        // Runs on every camera-move event and walks all markers each time.
        val it: MutableIterator<*> = markers.iterator()
        while (it.hasNext()) {
            val marker: Marker = it.next() as Marker
            if (isInVisibleRegion(marker.position) == true) {
                System.out.print("aya")
            }else{
                val wp : Point = googleMap!!.projection.toScreenLocation(marker.position)
                googleMap!!.projection.fromScreenLocation(wp)
            }

        }

    }

    /**
     * Called at the end of every marker coroutine, so a response with three entries sends three ad
     * requests.
     */
    private fun loadAds() {
        val dataManager: DataManager = DataManager(this)
        val adRequest: AdRequest = AdRequest.Builder().build()
        binding!!.adView.loadAd(adRequest)
        binding!!.adView.setAdListener(FamilyMapAdListener())
        if (!dataManager.isPremium()) {
            binding!!.adView.visibility = View.GONE
        }
    }

    @SuppressLint("RestrictedApi")
    fun fetchFamilyMap() {
        // Map and satellite button stay hidden until a successful response with at least one
        // location arrives.
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.mapView.visibility = View.GONE
        binding!!.fab.visibility = View.GONE
        val dataManager: DataManager = DataManager(this)
        val jsonObject: JSONObject = JSONObject()
        try {
            // DataManager supplies parent_id, the only field in the request body.
            jsonObject.put("parent_id", dataManager.getParentId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val anr = AndroidNetworking.post("https://admin.service.example/services/Parent_child_family_map/get_family_map")
        anr.addJSONObjectBody(jsonObject)
        anr.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onError(anError: ANError) {
                binding!!.progressBar.visibility = View.GONE
                binding!!.noDataLayout.visibility = View.VISIBLE
                val appUtils: AppUtils = AppUtils(this@FullScreenFamilyMapActivity)
                appUtils.handleApiError(anError)
            }

            // A response whose status or message differs only hides the progress bar. A missing
            // status or message key throws JSONException, which the catch below prints.
            override fun onResponse(response: JSONObject) {
                binding!!.progressBar.visibility = View.GONE
                try {
                    val status: String = response!!.getString("status")
                    val message: String = response!!.getString("message")
                    // Both values are compared as strings, so a numeric status of 200 still
                    // matches because getString converts it.
                    if (status == "200" && message == "Success") {
                        val array: JSONArray? = response!!.optJSONArray("child_locations")
                        if (array != null && array.length() > 0) {
                            binding!!.mapView.visibility = View.VISIBLE
                            binding!!.fab.visibility = View.VISIBLE
                            binding!!.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
                            val adapterCustomAdapter = FamilyMapAdapter(array, this@FullScreenFamilyMapActivity)
                            val qRecyclerView: RecyclerView = binding!!.contentLayout.findViewById(R.id.recyclerView)!!
                            qRecyclerView.adapter = adapterCustomAdapter
                            // If the map is not ready yet, onMapReady draws the stored array
                            // later, so each response is drawn only once.
                            if (::googleMap.isInitialized) showPins(array)
                            else pendingLocations = array
                        } else {
                            binding!!.noDataLayout.visibility = View.VISIBLE
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Returns null for a null position, and otherwise whether the position lies inside the current
     * visible bounds.
     */
    fun isInVisibleRegion(mLatLang: LatLng?): Boolean? {
        val visibleRegion: VisibleRegion = googleMap!!.projection.visibleRegion
        if (mLatLang!=null) {
            return visibleRegion.latLngBounds.contains(mLatLang)
        }
        return null
    }

    @Throws(JSONException::class)
    fun showPins(array: JSONArray) {
        // Clearing the map and the list first means a second call replaces the pins instead of
        // adding to them.
        googleMap!!.clear()
        markers.clear()
        var a = 0
        // pending is a local variable shared only by the coroutines this call launches. launch on
        // Dispatchers.Main dispatches instead of running inline, so the loop finishes counting
        // before any coroutine decrements it.
        var pending = 0
        // For an empty array, limit is -1 and the loop does not run.
        val limit = array.length() - 1
        while (a <= limit) {
            val jsonObject = array.getJSONObject(a)
            val name = jsonObject.optString("child_name")
            val locationName = jsonObject.optString("locationname")
            val locationDate = jsonObject.optString("location_updated_date_time")
            val latStr = jsonObject.optString("latitude")
            val longStr = jsonObject.optString("longitude")
            // optString gives "" for a missing key. An entry whose coordinate does not parse gets
            // no pin, and the loop moves on to the next entry.
            val parsedLat = latStr.toDoubleOrNull()
            val parsedLong = longStr.toDoubleOrNull()
            if (parsedLat == null || parsedLong == null) {
                a++
                continue
            }
            var lat: Double = parsedLat

            var longitude: Double = parsedLong
            val position = LatLng(lat, longitude)

            boundsBuilder!!.include(position)
            val avatar = jsonObject.optString("avatar")
            val finalA = a
            // Example: with three entries, one of them with an unparseable latitude, two
            // coroutines start and pending becomes 2. The coroutine that brings it back to 0 fits
            // the camera.
            pending++
            scope.launch(Dispatchers.Main) {

                val futureTarget: Deferred<Bitmap> = getOriginalBitmapAsync(avatar);
                // A failed download leaves the bitmap null, and the marker then keeps the default
                // icon.
                val originalBitmap: Bitmap? = try {
                    futureTarget.await()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that onDestroy's job.cancel ends the coroutine
                    // instead of adding a marker.
                    throw e
                } catch (e: Exception) {
                    null
                }
                val customInfoWindow: MapInfoWindowAdapter = MapInfoWindowAdapter(this@FullScreenFamilyMapActivity)
                googleMap!!.setInfoWindowAdapter(customInfoWindow)
                val marker: MarkerOptions = MarkerOptions()
                marker.position(position)

                if (originalBitmap != null) {
                    marker.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createMarkerIcon(this@FullScreenFamilyMapActivity, originalBitmap)))
                }

                val mMarker: Marker? = googleMap!!.addMarker(marker)
                val markerInfo: MarkerInfo = MarkerInfo(name, locationName, locationDate)
                // The tag carries the name, place and update time for this marker.
                mMarker?.tag = markerInfo

                // Shift the new marker slightly while it lies within 100 m of an existing one
                for (mLocalMarker in markers) {
                    val results: FloatArray = FloatArray(1)
                    Location.distanceBetween(
                        mLocalMarker.position.latitude,
                        mLocalMarker.position.longitude,
                        mMarker!!.position.latitude,
                        mMarker!!.position.longitude,
                        results
                    )
                    // Each existing marker within 100 m moves the new one by another 0.00001
                    // degrees on both axes. With two close neighbours, it ends up 0.00002 degrees
                    // away from its original position. Distances are measured from the already
                    // shifted position.
                    if (results[0] < 100) {
                        lat+=0.00001
                        longitude+=0.00001
                        mMarker!!.position = LatLng(lat, longitude)
                    }
                }

                if (mMarker != null) {
                    // A marker that addMarker returns as null is left out, so the list can be
                    // shorter than the number of launched coroutines.
                    markers.add(mMarker)
                }
                // Camera fitting waits for every launched coroutine and for the map to have
                // loaded. If the map loads later, onMapLoaded does the fitting instead.
                pending--
                if (pending == 0 && isMapReady) {
                    // If the map is not ready yet, onMapLoaded does this fitting when it is
                    // called.
                    if (!cameraFitted){
                        if (markers.size == 1) {
                            googleMap!!.animateCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    markers[0].position,
                                    14.0f
                                )
                            );
                        }else{
                            zoomToBounds()
                        }
                    }
                }
                loadAds()
            }
            if (a == limit) break
            a++
        }
    }

    /**
     * Changes the entries of the adapter's array in place. Only the tapped position gets selected
     * = true, and every other entry gets false.
     */
    override fun onChildClick(position: Int, mChildInfo: JSONObject, mDataSource: JSONArray) {
        for (i in 0 until mDataSource!!.length()) {
            val jsonObject: JSONObject = mDataSource!!.getJSONObject(i)
            if (i == position) {
                jsonObject.put("selected", true)
            } else {
                jsonObject.put("selected", false)
            }
        }
        val latStr = mChildInfo!!.optString("latitude")
        val longStr = mChildInfo!!.optString("longitude")
        // An entry without a coordinate leaves the camera where it is, because optString gives
        // "".
        val latitude = latStr.toDoubleOrNull()
        val longitude = longStr.toDoubleOrNull()
        // Example: latitude "12.5" and longitude "" give a null longitude, so only the selection
        // and the panel change.
        if (latitude != null && longitude != null) {
            val latLng = LatLng(latitude, longitude)
            googleMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latLng,
                    14.0f
                )
            )
        }
        binding!!.slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED)
        val qRecyclerView: RecyclerView = binding!!.contentLayout.findViewById(R.id.recyclerView)!!
        val adapter = qRecyclerView.adapter
        (adapter as FamilyMapAdapter).setChildren(mDataSource)
        adapter.notifyDataSetChanged()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen_family_map)
        ButterKnife.bind(this)
        AppUtils.setPurpleStatusBar(this)
        val dataManager: DataManager = DataManager(this)
        val manager: DataManager = DataManager(this)
        val header: String = manager.getParentName() + getString(R.string.family)
        binding!!.parentName.text = header
        val qRecyclerView: RecyclerView = binding!!.contentLayout.findViewById(R.id.recyclerView)!!
        qRecyclerView.layoutManager = LinearLayoutManager(this)
        // MapView needs onCreate with the saved state before getMapAsync, and later needs onResume
        // and onDestroy forwarded, as the lifecycle methods below do.
        binding!!.mapView.onCreate(bundle)
        binding!!.mapView.getMapAsync(this)
        // Starts the request before the map is ready, so the response can arrive before or after
        // onMapReady.
        fetchFamilyMap()
        binding!!.fab.setOnClickListener(View.OnClickListener { view: View? -> onSatelliteToggle(view!!) })
        // Both header buttons end up calling finish.
        binding!!.fullScreenButton.setOnClickListener(View.OnClickListener { view: View? -> onBackClick(view!!) })
        binding!!.backButton.setOnClickListener(View.OnClickListener { view: View? -> onCloseClick(view!!) })
        val appUtils = AppUtils(this)

        if(dataManager.isDemoMode()){
            // Shown only in demo mode. showDemoMessageOnce decides whether the message has already
            // been shown.
            appUtils!!.showDemoMessageOnce(getString(R.string.family_map), resources.getString(R.string.family_map_demo))

        }
    }

    override fun onDestroy() {
        // Cancelling first stops outstanding downloads and marker coroutines before the MapView is
        // destroyed.
        job.cancel()
        super.onDestroy()
        binding!!.mapView.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        binding!!.mapView.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        val w: Window? = window
        // Clears these window flags and reapplies the purple status bar when the activity stops.
        w?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        w?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        AppUtils.setPurpleStatusBar(this)
    }

    override fun onMapReady(aGoogleMap: GoogleMap) {
        // Must be assigned before the callbacks below and showPins, which all use googleMap.
        googleMap = aGoogleMap!!
        googleMap!!.uiSettings.setZoomControlsEnabled(true)
        googleMap!!.uiSettings.setCompassEnabled(true)
        googleMap!!.uiSettings.setMyLocationButtonEnabled(true)
        googleMap!!.setBuildingsEnabled(true)
        googleMap!!.setIndoorEnabled(true)
        googleMap!!.setMinZoomPreference(0f)
        // Rendering finishes after this call returns, so onMapLoaded, not this method, sets
        // isMapReady.
        googleMap!!.setOnMapLoadedCallback { onMapLoaded() }
        googleMap!!.setOnCameraMoveListener { onCameraMoved() }
        pendingLocations?.let {
            // Cleared before drawing, so a stored array is drawn only once.
            pendingLocations = null
            showPins(it)
        }
    }
}
