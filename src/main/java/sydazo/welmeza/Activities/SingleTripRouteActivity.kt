/*
 * Shows one recorded drive on a map. Once the MapView delivers its GoogleMap, the activity posts
 * the parent id, the child device id and the drive id from the launching intent to a history
 * endpoint. It turns each returned row into a LatLng and asks the routing library for a driving
 * route through those points. The routing callback draws the route as a red polyline, places
 * markers on the rows flagged as start and end, and fits the camera to all of them. Every
 * lifecycle callback is forwarded to the MapView, and a button toggles between normal and hybrid
 * map types.
 */
package sydazo.welmeza.Activities

import android.app.ProgressDialog
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.welmeza.parentalvaluesparent.R
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.directions.route.AbstractRouting
import com.directions.route.Route
import com.directions.route.RouteException
import com.directions.route.Routing
import com.directions.route.RoutingListener
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.SafeDriveHistory
import java.util.Locale

class SingleTripRouteActivity : AppCompatActivity(), OnMapReadyCallback, RoutingListener {

    private var googleMap: GoogleMap? = null

    private var mapView: MapView? = null

    /**
     * True while the map shows hybrid tiles; the toggle button flips it together with the map type
     * and the button icon.
     */
    private var earthChecked: Boolean = false

    private var originLocation = Location("")
    private var destinationLocation = Location("")

    /**
     * Set only from response rows whose start_latlong_id or end_latlong_id is "1";
     * onRoutingSuccess reads both, and a read before assignment throws inside that method's try
     * block, so nothing is drawn.
     */
    private lateinit var origin:LatLng
    private lateinit var destination:LatLng

    private val apiKeyPart1 = "YOUR_API_KEY_PART_1"
    private val apiKeyPart2 = "YOUR_API_KEY_PART_2"
    private val apiKeyPart3 = "YOUR_API_KEY_PART_3"
    private val apiKeyPart4 = "YOUR_API_KEY_PART_4"

    /**
     * Key given to the routing builder, made by joining the four parts in declaration order.
     */
    private val apiKey = apiKeyPart1 + apiKeyPart2 + apiKeyPart3 + apiKeyPart4

    /**
     * Replaced by a fresh list on each loadDriveDetail call, filled with one point per response
     * row and then passed to requestDirections as the waypoints.
     */
    lateinit var markerPoints: MutableList<LatLng>

    /**
     * Taken from the "id" intent extra; if the bundle or extra is missing, toString on null gives
     * the text "null", which is then sent as drive_id.
     */
    lateinit var id: String

    /**
     * Last route drawn, kept so that a later routing result removes it before adding its own
     * polyline.
     */
    private var routePolyline: Polyline? = null


    //Override Methods
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_detail)

        val title: TextView = findViewById(R.id.titleText)
        title.text = getString(R.string.ride_detail).uppercase(Locale.getDefault())

        val bundle = intent.extras

        id = bundle?.getString("id").toString()

        findViewById<RelativeLayout>(R.id.backButton).setOnClickListener { finish() }

        // The MapView must receive onCreate with the saved state before getMapAsync; the map then
        // arrives in onMapReady, which starts the data load.
        mapView = findViewById<View>(R.id.mapview) as MapView
        mapView!!.onCreate(savedInstanceState)
        mapView!!.getMapAsync(this)

        AppUtils.setPurpleStatusBar(this)

        val earth:FloatingActionButton = findViewById(R.id.mapTypeButton)

        earth.setOnClickListener {

            // Until onMapReady has stored the map, a tap does nothing.
            val map = googleMap ?: return@setOnClickListener
            var earthd: Int
            if(earthChecked)
            {
                map.mapType = GoogleMap.MAP_TYPE_NORMAL
                earthChecked = false

                earthd = R.drawable.ic_earth_uncheck
            }
            else {

                map.mapType = GoogleMap.MAP_TYPE_HYBRID
                earthChecked = true


                earthd = R.drawable.ic_earth_check
            }

            earth.setImageDrawable(ContextCompat.getDrawable(baseContext, earthd) )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The MapView gets each lifecycle event from here and needs them to load, draw and release
        // its map.
        mapView!!.onDestroy()
        finish()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView!!.onLowMemory()
    }

    override fun onResume() {
        mapView!!.onResume()
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        mapView!!.onStart()
    }

    override fun onPause() {
        mapView!!.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView!!.onStop()
        super.onStop()
    }

    // For GoogleMap
    override fun onMapReady(googleMap: GoogleMap) {

        // Stored first so the map-type button and the routing callback can reach the map.
        this.googleMap = googleMap

        val obj = AppUtils(this)

        // Without a connection only a toast appears and no request is made, so the map stays
        // without a route.
        if(obj.isNetworkAvailable())
        {
            loadDriveDetail(id)
        }
        else
        {
            obj.showToast(getString(R.string.no_internet_toast))
        }

    }


    override fun onRoutingStart() {

    }

    /**
     * Failure, start and cancellation are ignored, so a failed routing call leaves the map as it
     * was.
     */
    override fun onRoutingFailure(error: RouteException?) {

    }

    override fun onRoutingCancelled() {

    }

    override fun onRoutingSuccess(routes: ArrayList<Route>?, originLatLng: Int) {

        try {
            // Only the first route is drawn; a null or empty list throws here and the catch below
            // leaves the map unchanged.
            val route = routes?.get(0)!!

            val points = route.getPoints()

            val polylineOptions = PolylineOptions()

            polylineOptions.width(8F)
            polylineOptions.color(Color.RED)
            polylineOptions.geodesic(true)

            // The bounds take every route point plus origin and destination, so the camera move
            // shows all of them.
            val latLngBuilder = LatLngBounds.Builder()
            for (latLng in points) {
                polylineOptions.add(latLng)
                latLngBuilder.include(latLng)
            }

            if (routePolyline != null) {
                routePolyline!!.remove()
            }
            routePolyline = googleMap?.addPolyline(polylineOptions)
            googleMap?.addMarker(MarkerOptions().position(origin))
            googleMap?.addMarker(MarkerOptions().position(destination))

            latLngBuilder.include(origin)
            latLngBuilder.include(destination)
            val latLngBounds = latLngBuilder.build()
            // The 200 is padding in pixels kept between the bounds and the map edge.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 200))
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }

    }

    private fun loadDriveDetail(driveid: String) {

        val dataModel = DataManager(this)

        val driveList = ArrayList<SafeDriveHistory>()

        markerPoints = ArrayList()

        // The spinner stays up until the request ends either way; both onResponse and onError
        // cancel it.
        val dialog = ProgressDialog(this)
        dialog.show()

        val params = JSONObject()
        // A failed put is only printed, so the request still goes out with whichever keys were
        // added.
        try {
            params.put("parent_id", dataModel.parentId())
            params.put("child_device_id", dataModel.childDeviceId())
            params.put("drive_id", driveid)

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        val apiUrl = "https://admin.service.example/services/Parent_child_safedrive/get_safedrive_history_detail"

        val request = AndroidNetworking.post(apiUrl)
        request.addJSONObjectBody(params)
        request.setPriority(Priority.MEDIUM)

        request.build().getAsJSONObject(object : JSONObjectRequestListener {

            override fun onResponse(response: JSONObject) {

                dialog.cancel()

                try {
                    val status = response.getString("status")
                    val message = response.getString("message")

                    // Rows are read only when status is "200" and message is "Success"; otherwise
                    // driveList stays empty and no route is requested.
                    if (status == "200" && message == "Success") {

                        val jsonArray = response.getJSONArray("safedrive_history_detail")

                        for (i in 0 until jsonArray.length()) {

                            // optJSONObject gives null for entries that are not objects, and those
                            // entries are skipped.
                            val jsonObj = jsonArray.optJSONObject(i)

                            if (jsonObj != null) {

                                // Origin and destination points of the drive

                                if(jsonObj.optString("start_latlong_id") == "1")
                                {
                                    origin = LatLng(jsonObj.optString("latitude").toDouble(), jsonObj.optString("longitude").toDouble())
                                }
                                if(jsonObj.optString("end_latlong_id") == "1")
                                {
                                    destination = LatLng(jsonObj.optString("latitude").toDouble(), jsonObj.optString("longitude").toDouble())
                                }

                                val event = SafeDriveHistory()
                                event.driveId = jsonObj.optString("drive_id")
                                event.date = jsonObj.optString("date")
                                event.latitude = jsonObj.optString("latitude")
                                event.longitude = jsonObj.optString("longitude")
                                event.startTime = jsonObj.optString("start_time")
                                event.endTime = jsonObj.optString("end_time")

                                // Each row, start and end rows included, becomes a waypoint in
                                // response order, so a response with three rows yields three
                                // waypoints.
                                markerPoints.add(LatLng(jsonObj.optString("latitude").toDouble(),jsonObj.optString("longitude").toDouble()))

                                driveList.add(event)
                            }
                        }
                    }
                } catch (ex: Exception) {

                    ex.printStackTrace()
                }

                // driveList and markerPoints grow together, so a non-empty driveList means there
                // is at least one waypoint.
                if(driveList.size>0)
                {
                    requestDirections(markerPoints)
                }

            }

            // A failed request only closes the spinner, and the map shows no route.
            override fun onError(error: ANError) {
                dialog.cancel()
            }

        })
    }

    private fun requestDirections(markerPoints: MutableList<LatLng>) {

        try
        {
            // Asks for driving directions through the points in list order; results come back to
            // this activity's RoutingListener methods, of which only onRoutingSuccess acts.
            val directionFinder = Routing.Builder()
                .travelMode(AbstractRouting.TravelMode.DRIVING)
                .withListener(this)
                .key(apiKey)
                .waypoints(markerPoints)
                .build()

            // The request is started here; an exception while building or starting it is printed
            // and no route is drawn.
            directionFinder.execute()
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }

    }
}
