/*
 * Shows each child's last reported location as an avatar marker on a Google map, with a sliding
 * list of the same children underneath. onCreateView binds the views, starts the map loading
 * asynchronously and posts the family-map request; a successful response fills the list adapter
 * and hands the locations to showPins. If the response arrives before onMapReady, the locations
 * wait in pendingChildLocations and are replayed once the map exists. Each pin loads its avatar on
 * a coroutine and then adds its marker; the camera is fitted only after every pin has finished and
 * the map-loaded callback has fired, whichever of the two comes last.
 */
package sydazo.welmeza.Fragments

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener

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
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmeza.parentalvaluesparent.R
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.squareup.picasso.Picasso

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

import app.icons.ToggleListener

import org.json.JSONArray
import org.json.JSONObject

import sydazo.welmeza.adapters.FamilyMapAdapter
import sydazo.welmeza.adapters.MapInfoWindowAdapter
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.custom.SpinKitProgressBar
import sydazo.welmeza.models.MarkerInfo

/**
 * Acts as the map's ready callback and as the list adapter's click listener, so both feed the same
 * googleMap and markers state.
 */
class FamilyMapFragment : Fragment(), OnMapReadyCallback, FamilyMapAdapter.OnChildClickListener {
    lateinit var mapView: MapView
    lateinit var fab: FloatingActionButton
    /**
     * Collects every parsed child position, including pins whose avatar later fails to load. It is
     * not reset in showPins, so positions from earlier calls stay in the bounds.
     */
    private val boundsBuilder = LatLngBounds.Builder()
    lateinit var slidingLayout: SlidingUpPanelLayout
    lateinit var progressBar: SpinKitProgressBar
    lateinit var locationsRv: RecyclerView
    lateinit var noDataLayout: LinearLayout
    lateinit var toggleButton: ImageButton
    lateinit var parentName: TextView
    /**
     * True while the hybrid map type is shown; the fab flips it.
     */
    private var earthChecked = false
    private lateinit var homeListener: ToggleListener
    lateinit var googleMap: GoogleMap
    lateinit var adView: AdView
    /**
     * Holds only markers whose avatar loaded and whose marker was added. The camera-fitting code
     * and the camera move listener read this list.
     */
    var markers = ArrayList<Marker>()
        private set
    /**
     * Set only by the map-loaded callback in onMapReady, not by onMapReady itself.
     */
    var mapReady = false
        private set
    /**
     * Set by fitAllMarkers only; the single-marker zoom paths leave it false.
     */
    var cameraFitted = false
        private set
    /**
     * Attached to scope, so exceptions that escape launched coroutines are printed instead of
     * crashing the app.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                scope.launch(Dispatchers.Main) {
                }
                GlobalScope.launch {
                    println("Caught $exception")
                }
            }
        }

    /**
     * Being a SupervisorJob, one failed pin coroutine does not cancel the other pins' coroutines.
     */
    private val job = SupervisorJob()
    /**
     * Number of avatar loads that are still running; the camera fit waits until it is back at
     * zero.
     */
    private var pinsRemaining = 0
    /**
     * Locations received before googleMap was initialized; onMapReady consumes and clears it.
     */
    private var pendingChildLocations: JSONArray? = null

    /**
     * Coroutines start on the main thread by default, so marker and view updates need no thread
     * switch.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    /**
     * Checks against the current projection, so googleMap must already be initialized and aLatLng
     * must be non-null.
     */
    fun isInVisibleRegion(aLatLng: LatLng?): Boolean {
        val visibleRegion = googleMap.projection.visibleRegion
        return visibleRegion.latLngBounds.contains(aLatLng!!)
    }

    /**
     * Picasso's get() blocks, so it runs on the IO dispatcher; a load failure is rethrown from
     * await in the caller.
     */
    private fun loadBitmapAsync(url: String): Deferred<Bitmap> {
        return scope.async(Dispatchers.IO) {
            Picasso.with(context)
                .load(url)
                .get()
        }
    }

    /**
     * Lets the layout extend under the status bar and makes that bar transparent on API 21 and
     * later. It needs an attached activity; onStart reapplies it and onStop undoes it.
     */
    private fun setupFullscreenWindow() {
        val window = activity!!.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = flags
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * Animates to the collected bounds with 300 px padding and marks the camera as fitted. Two
     * seconds later it zooms to the first marker at level 14 if none of the markers ended up on
     * screen. Exceptions from building the bounds or the camera update are printed;
     * LatLngBounds.Builder.build throws when no point has been included.
     */
    private fun fitAllMarkers() {
        try {
            val bounds = boundsBuilder.build()
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, 300)
            )
            cameraFitted = true
            Handler().postDelayed({
                // True only when every marker lies outside the region that is visible after the
                // bounds animation.
                val zoom = markers.all {
                    !isInVisibleRegion(it.position)
                }
                if (zoom) {
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            markers[0].position,
                            14F
                        )
                    )
                }
            }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Example: three pins with one still loading leaves pinsRemaining at 1, so nothing happens;
     * when the last one finishes the count is 0, and if the map has loaded, the camera moves. A
     * single marker gets a plain zoom to level 14, more than one get the bounds fit, and zero
     * markers leave the camera alone.
     */
    private fun fitCameraIfDone() {
        if (pinsRemaining == 0 && mapReady && !cameraFitted) {
            if (markers.size == 1) {
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(markers[0].position, 14F)
                )
            } else if (markers.size > 1) {
                fitAllMarkers()
            }
        }
    }

    /**
     * Requests a banner and hides the view when ads are disabled in DataManager. It runs once for
     * every pin that loads, so a response with several pins requests the banner several times.
     */
    private fun setupAds() {
        val dataManager = DataManager(context)
        val bannerAds =
            AdRequest.Builder().build()
        adView.loadAd(bannerAds)
        adView.adListener = object : AdListener() {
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
        if (!dataManager.isAdsEnabled()) {
            adView.visibility = View.GONE
        }
    }

    /**
     * Hides the map and fab behind the progress bar, posts the parent id, and shows either the map
     * with its list or the no-data layout. A reply with any other status or message hides the
     * progress bar and shows neither.
     */
    @SuppressLint("RestrictedApi")
    fun loadFamilyMap() {
        progressBar.visibility = View.VISIBLE
        mapView.visibility = View.GONE
        fab.visibility = View.GONE
        val dataManager = DataManager(context)
        val jsonObject = JSONObject()
        try {
            // If this fails, the error is printed and the request is still sent without a
            // parent_id.
            jsonObject.put("parent_id", dataManager.getParentId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        AndroidNetworking.post("https://admin.service.example/services/Parent_child_family_map/get_family_map")
            .addJSONObjectBody(jsonObject)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(anError: ANError) {
                    progressBar.visibility = View.GONE
                    noDataLayout.visibility = View.VISIBLE
                    AppUtils(context).handleApiError(anError)
                }

                override fun onResponse(response: JSONObject) {
                    progressBar.visibility = View.GONE
                    try {
                        val status = response.getString("status")
                        val message = response.getString("message")
                        // Both values must match exactly, as strings.
                        if (status == "200" && message == "Success") {
                            val childLocations = response.optJSONArray("child_locations")
                            if (childLocations != null && childLocations.length() > 0) {
                                mapView.visibility = View.VISIBLE
                                fab.visibility = View.VISIBLE
                                slidingLayout.panelState =
                                    SlidingUpPanelLayout.PanelState.COLLAPSED
                                val adapter = FamilyMapAdapter(
                                    childLocations,
                                    this@FamilyMapFragment
                                )
                                locationsRv.adapter = adapter
                                showPins(childLocations)
                            } else {
                                noDataLayout.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        // Errors while reading the response or showing the pins are only
                        // printed here.
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * Parks the locations if the map is not ready yet; otherwise it clears the previous pins and
     * starts one avatar load per child. Entries whose latitude or longitude do not parse are
     * skipped entirely, with no marker, no bounds entry and no count.
     */
    fun showPins(childLocations: JSONArray) {
        if (!::googleMap.isInitialized) {
            pendingChildLocations = childLocations
            return
        }
        googleMap.clear()
        markers.clear()
        pinsRemaining = 0
        for (i in 0 until childLocations.length()) {
            val aChild = childLocations.getJSONObject(i)
            val title = aChild.optString("child_name")
            val snippet = aChild.optString("locationname")
            val dateTime = aChild.optString("location_updated_date_time")
            var latitude = aChild.optString("latitude").toDoubleOrNull() ?: continue
            var longitude = aChild.optString("longitude").toDoubleOrNull() ?: continue
            val position = LatLng(latitude, longitude)
            boundsBuilder.include(position)
            val avatarUrl = aChild.optString("avatar")
            // Counted before launching, so a fast coroutine cannot bring the total to zero while
            // later pins are still being queued.
            pinsRemaining++
            scope.launch(Dispatchers.Main) {
                val bitmap = try {
                    loadBitmapAsync(avatarUrl).await()
                } catch (e: Exception) {
                    // A cancelled coroutine must not be counted as finished or try to fit the
                    // camera after the view is gone.
                    if (e is CancellationException) throw e
                    pinsRemaining--
                    fitCameraIfDone()
                    return@launch
                }
                val infoWindowAdapter = MapInfoWindowAdapter(
                    activity!!
                )
                // The same kind of adapter is set again for each loaded pin.
                googleMap.setInfoWindowAdapter(infoWindowAdapter)
                val marker = googleMap.addMarker(
                    MarkerOptions()
                        .position(position)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                AppUtils.createMarkerIcon(
                                    context,
                                    bitmap
                                )
                            )
                        )
                )
                val aInfo = MarkerInfo(title, snippet, dateTime)
                // The tag carries the child's name, place and update time for the info window.
                marker?.tag = aInfo
                // Each existing marker within 100 m of the new one moves it by 0.00001 degrees in
                // both latitude and longitude. The shift adds up: a third child at the same point
                // as two others moves twice, by 0.00002 in total. Later checks use the already
                // shifted position.
                markers.forEach {
                    val results = FloatArray(1)
                    Location.distanceBetween(
                        it.position.latitude,
                        it.position.longitude,
                        marker!!.position.latitude,
                        marker.position.longitude,
                        results
                    )
                    // Shift a marker that lies within 100 m of another one so both stay visible
                    if (results[0] < 100) {
                        latitude += 0.00001
                        longitude += 0.00001
                        val newLatLng = LatLng(latitude, longitude)
                        marker.position = newLatLng
                    }
                }
                // addMarker may return null; only real markers are kept for the camera logic.
                marker?.let { markers.add(it) }
                pinsRemaining--
                // The camera is fitted once every pin's avatar has finished loading, and only
                // after the map has loaded. Otherwise the map-loaded callback in onMapReady does it.
                fitCameraIfDone()
                setupAds()
            }
        }
    }

    /**
     * Marks only the clicked index as selected, then zooms to that child at level 14. If its
     * coordinates do not parse, it returns after setting the flags but before collapsing the panel
     * and refreshing the list.
     */
    override fun onChildClick(
        position: Int,
        childInfo: JSONObject,
        dataSource: JSONArray
    ) {
        for (i in 0 until dataSource.length()) {
            dataSource.getJSONObject(i).put("selected", i == position)
        }
        val latitude = childInfo.optString("latitude").toDoubleOrNull() ?: return
        val longitude = childInfo.optString("longitude").toDoubleOrNull() ?: return
        val latLng = LatLng(latitude, longitude)
        googleMap.animateCamera(
            CameraUpdateFactory.newLatLngZoom(latLng, 14F)
        )
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        // The adapter is the one set in loadFamilyMap; this click can only come from that adapter.
        val adapter = locationsRv.adapter as FamilyMapAdapter
        adapter.setChildren(dataSource)
        adapter.notifyDataSetChanged()
    }

    /**
     * The host activity must implement ToggleListener; otherwise this cast throws when the
     * fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        homeListener = context as ToggleListener
    }

    /**
     * Views are bound before loadFamilyMap because its callbacks touch them, and mapView.onCreate
     * must come before getMapAsync.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_family_map, container, false)
        setupFullscreenWindow()
        mapView = root.findViewById(R.id.map_view)
        fab = root.findViewById(R.id.fab)
        slidingLayout = root.findViewById(R.id.sliding_layout)
        slidingLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        progressBar = root.findViewById(R.id.progressBar)
        locationsRv = root.findViewById(R.id.locations_rv)
        noDataLayout = root.findViewById(R.id.no_data_ll)
        toggleButton = root.findViewById(R.id.toggle)
        parentName = root.findViewById(R.id.parent_name)
        adView = root.findViewById(R.id.adView)
        val dataManager = DataManager(context)
        val mapTitle = dataManager.getParentName() + getString(R.string.family)
        parentName.text = mapTitle
        locationsRv.layoutManager = LinearLayoutManager(activity)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        // The request may finish before onMapReady, which is why showPins can defer to
        // pendingChildLocations.
        loadFamilyMap()
        // Switches between the normal and hybrid map types and swaps the fab icon to match.
        fab.setOnClickListener {
            if (earthChecked) {
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                earthChecked = false
                fab.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_earth_uncheck))
            } else {
                googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                earthChecked = true
                fab.setImageDrawable(ContextCompat.getDrawable(context!!, R.drawable.ic_earth_check))

            }
        }
        toggleButton.setOnClickListener {
        }
        val appUtils = AppUtils(activity)
        if (dataManager.shouldShowDemo()) {
            appUtils.showDemoMessageOnce(
                getString(R.string.family_map),
                resources.getString(R.string.family_map_demo)
            )
        }
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView is destroyed here, together with the fragment, not when its view is
        // destroyed.
        mapView.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops avatar loads that are still running so they do not add markers to a view that is
        // gone. Only the children are cancelled, so the job can still start coroutines for a new
        // view.
        job.cancelChildren()
    }

    override fun onResume() {
        super.onResume()
        val dataManager = DataManager(context)
        val mapTitle = dataManager.getParentName() + getString(R.string.family)
        // The title is rebuilt from DataManager every time the fragment resumes and is passed to
        // the host along with fixed flags.
        homeListener.onToggle(
            false,
            false,
            true,
            0,
            0,
            mapTitle,
            0,
            0,
            true
        )
        mapView.onResume()
    }

    override fun onPause() {
        // The map is paused before the fragment's own pause handling.
        mapView.onPause()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        setupFullscreenWindow()
    }

    override fun onStop() {
        super.onStop()
        // Removes the window flags added in setupFullscreenWindow so other screens get a normal
        // status bar again.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        AppUtils.setPurpleStatusBar(activity)
    }

    /**
     * Configures the map's UI, registers the load and camera callbacks, then draws any pins whose
     * data arrived first.
     */
    override fun onMapReady(aGoogleMap: GoogleMap) {
        googleMap = aGoogleMap
        googleMap.uiSettings.setZoomControlsEnabled(true)
        googleMap.uiSettings.setCompassEnabled(true)
        googleMap.uiSettings.setMyLocationButtonEnabled(true)
        googleMap.setBuildingsEnabled(true)
        googleMap.setIndoorEnabled(true)
        googleMap.setMinZoomPreference(0f)
        // Handles the case where all pins finished before the map loaded, when fitCameraIfDone
        // skipped the fit because mapReady was still false.
        googleMap.setOnMapLoadedCallback {
            mapReady = true
            // With two or more markers and no fit yet, the bounds fit runs; with exactly one, the
            // camera zooms to it even if it was already zoomed there.
            if (!cameraFitted && markers.size > 1) {
                fitAllMarkers()
            } else {
                if (markers.size == 1) {
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(markers[0].position, 14F)
                    )
                }
            }
        }
        googleMap.setOnCameraMoveListener {
            markers.forEach {
                if (isInVisibleRegion(it.position)) {
                    print("aya")
                } else {
                    val point = googleMap.projection.toScreenLocation(it.position)
                    googleMap.projection.fromScreenLocation(point)
                }
            }
        }
        pendingChildLocations?.let {
            // Cleared before showPins runs so the same data cannot be replayed twice.
            pendingChildLocations = null
            showPins(it)
        }
    }
}
