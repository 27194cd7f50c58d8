/*
 * Shows a parent the list of child devices next to a map of the children's last reported
 * locations. onCreate wires the views, starts the map and requests the family locations. The
 * device list is reloaded through loadDevices on every resume, on swipe refresh and when the
 * subscription broadcast arrives. Each successful device-list response starts a sequential chain:
 * fetchChildApps and fetchPackagesList take turns, walking childDeviceIds with childIndex, and
 * store each child's app list and icons in the local database. Pins come from showPins, which runs
 * either right away or later from pendingLocations once onMapReady has run; markers and builder
 * are shared with fitBounds and with the map's load callback.
 */
package sydazo.welmeza.Activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.github.islamkhsh.CardSliderViewPager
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

import app.apps.model.AllAppsResponse
import app.apps.packages.PackagesResponse
import app.icons.Logger
import child.profile.ChildData
import app.info.AppData
import app.info.AppInfo
import app.room.utils.AppIconsRoomUtils
import app.room.utils.ChildDataRoomUtils
import app.billing.PaymentState

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.MapInfoWindowAdapter
import sydazo.welmeza.adapters.NextButtonListener
import sydazo.welmeza.adapters.SelectDeviceAdapter
import sydazo.welmeza.adapters.TutorialPagerAdapter
import sydazo.welmeza.alarmManager.PrefsHelper
import sydazo.welmeza.custom.SpinKitProgressBar
import sydazo.welmeza.model.Child
import sydazo.welmeza.model.Headline
import sydazo.welmeza.models.MarkerInfo

/**
 * Implements OnMapReadyCallback so getMapAsync(this) hands the map to onMapReady, and
 * NextButtonListener so the tutorial pager reports its Next taps to onNextClicked.
 */
class SelectDevicesActivity : AppCompatActivity(), OnMapReadyCallback, NextButtonListener {
    lateinit var note_card : CardView
    lateinit var activate_devices_btn: Button
    lateinit var parent_name: TextView
    lateinit var dataManager: DataManager
    lateinit var mSwipeRefreshLayout: SwipeRefreshLayout
    lateinit var activate_devices: CardView
    lateinit var settingBtn: ImageButton
    private lateinit var selectDeviceAdapter: SelectDeviceAdapter
    var noticeLayout: RelativeLayout? = null
        private set
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the children parsed from the latest device response and is first assigned in
     * fetchChildDevices; showTutorialOverlay reads its size only while activated is true.
     */
    private lateinit var selectDeviceModelList: ArrayList<Child>
    lateinit var myUtils: AppUtils
    lateinit var subscriptionStatusReceiver: SubscriptionStatusReceiver
    /**
     * Index into childDeviceIds of the device whose apps are being fetched; it is reset to 0 when
     * a new device list arrives and advanced in fetchPackagesList, and fetchChildApps does nothing
     * once it reaches childDeviceIds.size.
     */
    var childIndex = 0


    /**
     * Device ids in the order of the server's profile_info array; fetchChildDevices fills it and
     * the app-fetch chain reads it by childIndex.
     */
    val childDeviceIds = ArrayList<String>()
    /**
     * Package names for the one child currently being processed; fetchChildApps rebuilds it for
     * each device and fetchPackagesList sends it.
     */
    val packageNames = ArrayList<String>()


    //map variables
    lateinit var googleMap: GoogleMap
    // Locations that arrived before the map was ready; shown from onMapReady.
    private var pendingLocations: JSONArray? = null
    lateinit var map_view: MapView
    lateinit var fab: FloatingActionButton
    lateinit var fullScreen: ImageView
    lateinit var progressBar: SpinKitProgressBar
    lateinit var no_data_ll: LinearLayout

    /**
     * Markers now on the map, in the order their avatar downloads finished rather than the order
     * of the location array; showPins clears and refills it, and fitBounds, the camera listener
     * and the map-loaded callback read it.
     */
    val markers = ArrayList<Marker>()
    /**
     * Every parsed pin position is passed to include in showPins, and fitBounds builds the camera
     * bounds from what has been collected.
     */
    private val builder = LatLngBounds.Builder()
    /**
     * Part of scope, so an exception that escapes a launched coroutine lands here and is printed.
     * An example is a failed avatar download awaited in showPins, which means that one pin is not
     * drawn.
     */
    private val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        scope.launch(Dispatchers.Main) { }
        GlobalScope.launch { println("Caught $throwable") }
    }
    /**
     * A SupervisorJob keeps one failed pin coroutine from cancelling the others; onDestroy cancels
     * it, which stops every pending download and marker add.
     */
    private val job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope( Dispatchers.Main + job + exceptionHandler)
    /**
     * Becomes true once the map has finished loading. showPins fits the camera itself only when
     * this is already true; before that, the map-loaded callback does the fitting.
     */
    var mapIdle = false
        private set
    private var satelliteEnabled = false
    /**
     * Set by fitBounds; both callers of fitBounds check it first, so the automatic fit runs only
     * once for this activity instance.
     */
    var boundsFitted = false
        private set
    /**
     * Set when the user passes the last tutorial step. From then on, an empty device list makes
     * showTutorialOverlay show a closing dialog instead of the tutorial again.
     */
    private var activated = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_devices1)
        myUtils = AppUtils(this)
        dataManager = DataManager(this)

        //map
        map_view = findViewById(R.id.map_view)
        fab = findViewById(R.id.fab)
        fullScreen = findViewById(R.id.fullScreen)
        progressBar = findViewById(R.id.progressBar)
        no_data_ll = findViewById(R.id.no_data_ll)

        settingBtn = findViewById(R.id.setting_icon)

        parent_name = findViewById(R.id.parent_name)

        //layout1
        mSwipeRefreshLayout = findViewById(R.id.swipeToRefreshSelectDevice)
        activate_devices_btn = findViewById(R.id.activate_devices_btn)
        activate_devices = findViewById(R.id.activate_devices1)
        note_card = findViewById(R.id.note_card)
        noticeLayout = findViewById(R.id.notice_rl)
        recyclerView = findViewById(R.id.selectdevicerecycler)
        recyclerView.layoutManager = LinearLayoutManager(this)
        selectDeviceAdapter = SelectDeviceAdapter(this)

        // A local DataManager that shadows the field of the same name; both are built from this
        // activity the same way.
        val dataManager = DataManager(this)
        val username = (dataManager.getParentName() + getString(R.string.family))
        parent_name.text = username

        // Initialize the map view
        map_view.onCreate(savedInstanceState)
        // The MapView needs its onCreate before getMapAsync. Its onResume and onDestroy are
        // forwarded in the matching lifecycle methods below.
        map_view.getMapAsync(this)


        mSwipeRefreshLayout.setColorSchemeResources(
            R.color.purple, R.color.colorPrimaryDark, R.color.viewdemocolor, R.color.purple
        )

        // This usually runs before onMapReady, which is why the response may be parked in
        // pendingLocations instead of drawn right away.
        fetchFamilyMap()
        fullScreen.setOnClickListener { val intent = Intent(this, FullScreenFamilyMapActivity::class.java)
            startActivity(intent)
        }

        // Switches between map type 1 (normal) and 4 (hybrid) and swaps the button icon to match;
        // satelliteEnabled records which of the two is showing.
        fab.setOnClickListener {
            if (satelliteEnabled) {
                googleMap.mapType = 1
                satelliteEnabled = false
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_uncheck))
            } else {
                googleMap.mapType = 4 // GoogleMap.MAP_TYPE_HYBRID
                satelliteEnabled = true
                fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_earth_check))
            }
        }

        //receiver to refresh the activity after subscription purchase
        val filter = IntentFilter("com.welmeza.SUBSCRIPTION_SUCCESS")
        // Registered here and unregistered in onDestroy, so the broadcast reloads the devices for
        // as long as the activity exists, even while it is stopped.
        subscriptionStatusReceiver = SubscriptionStatusReceiver()
        this.registerReceiver(subscriptionStatusReceiver, filter)

        activate_devices_btn.setOnClickListener {
            activateDevices()
        }

        //activity demo role
        if (dataManager.isDemoUser()) {
            myUtils.showDemoMessageOnce(
                getString(R.string.family_map),
                resources.getString(R.string.family_map_demo)
            )
        }

        // With no network the spinner is stopped at once. Otherwise loadDevices leads to
        // fetchChildDevices, whose success and error callbacks both clear isRefreshing.
        mSwipeRefreshLayout.setOnRefreshListener {
            if (myUtils.isNetworkAvailable()) {
                loadDevices()
            } else {
                myUtils.showToast(getString(R.string.no_internet_toast))
                mSwipeRefreshLayout.isRefreshing = false
            }
        }
        PrefsHelper.putBoolean(this, "main_fragment", true)
    }


    /**
     * Takes a View, as a click handler does, and ignores it; showTutorial below follows the same
     * pattern.
     */
    fun showSettings(v: View) {
        val intent = Intent(this@SelectDevicesActivity, sydazo.welmeza.Activities.AccountSettingsActivity::class.java)
        startActivity(intent)
    }

    fun showTutorial(v: View) {
        showTutorialOverlay()
    }

    /**
     * The pager reports a 0-based position, and buildTutorialSteps makes three steps. Positions 0
     * and 1 (next 1 and 2) only show a toast; position 2 (next 3) marks the tutorial as done and
     * reloads the device list.
     */
    override fun onNextClicked(position: Int) {
        val nxtPositon = position + 1

        if (nxtPositon < 3) {
            Toast.makeText(this, getString(R.string.coming_soon), Toast.LENGTH_LONG).show()
        } else {
            activated = true
            loadDevices()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job before destroying the map view drops any marker coroutine that would
        // otherwise still touch googleMap.
        job.cancel()
        map_view.onDestroy()

        if (subscriptionStatusReceiver != null)
            unregisterReceiver(subscriptionStatusReceiver)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.setWhiteStatusBar(this)
        map_view.onResume()
        // Runs on every resume, including the first one after onCreate, so coming back from
        // settings or another screen always asks the server for the device list again.
        loadDevices()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Locations that arrived early are drawn here. pendingLocations is cleared before showPins
     * runs, so it is used only once, even if showPins throws.
     */
    override fun onMapReady(aGoogleMap: GoogleMap) {
        this.googleMap = aGoogleMap

        this.googleMap.uiSettings.setZoomControlsEnabled(true)
        this.googleMap.uiSettings.setCompassEnabled(true)
        this.googleMap.uiSettings.setMyLocationButtonEnabled(true)
        this.googleMap.setBuildingsEnabled(true)
        this.googleMap.setIndoorEnabled(true)
        this.googleMap.setMinZoomPreference(0f)
        pendingLocations?.let {
            pendingLocations = null
            try {
                showPins(it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Pins are added by coroutines after their avatar downloads, so markers may still be empty
        // here. If so, the last pin's coroutine in showPins does the fit instead, because mapIdle
        // is now true. With 3 markers the camera fits all of them; with 1 it zooms to it at level
        // 14.
        this.googleMap.setOnMapLoadedCallback {
            mapIdle = true
            if (!boundsFitted && markers.size > 1) fitBounds()
            else if (markers.size == 1) this.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markers[0].position, 14f))
        }
        this.googleMap.setOnCameraMoveListener {
            for(marker in markers) {
                val latLng = marker.position

                if (isInVisibleRegion(latLng)) print("aya")
                else {
                    val point = this.googleMap.projection.toScreenLocation(latLng)
                    this.googleMap.projection.fromScreenLocation(point)
                }

            }
        }

    }

    override fun onStop() {
        super.onStop()
        // Removes the no-limits layout flag and the system-bar background flag from the window
        // once the activity is no longer visible.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed runs first, so DataManager's handling comes after the default back
        // behaviour.
        dataManager.handleBackPressed()
    }

    /**
     * Resets the list to an empty adapter and shows the spinner before posting the parent id, so
     * no stale devices appear while the request is in flight. On success the devices are cached,
     * parsed and shown, the activate card is decided, and the app-fetch chain starts.
     */
    fun fetchChildDevices() {
        hideActivateCard()
        selectDeviceModelList = ArrayList()
        selectDeviceAdapter.setDevices(selectDeviceModelList)
        recyclerView.adapter = selectDeviceAdapter
        progressBar.visibility = View.VISIBLE


        val data = JSONObject()
        try {
            data.put("parent_id", dataManager.getParentId())
        } catch (e: Exception) {
            e.printStackTrace()
        }


        val api = AndroidNetworking.post("https://admin.backend.example/Child_profile_update/child_devices_info")
        api.addJSONObjectBody(data)
        api.setPriority(Priority.MEDIUM)
        api.build().getAsJSONObject(object : JSONObjectRequestListener {
                // The error body "Profile info data not found." means the parent has no child
                // profiles. In that case the tutorial is shown, payment_details is still applied,
                // and the method returns before the generic handling. Any other body, or none,
                // goes to handleApiError; a body that is not JSON throws into the catch, which
                // shows an empty list.
                override fun onError(error: ANError) {
                    progressBar.visibility = View.GONE
                    mSwipeRefreshLayout.isRefreshing = false
                    try{
                        val errorResponse = error.errorBody
                         if (!errorResponse.isNullOrEmpty()) {
                             val jsonObject = JSONObject(errorResponse)
                                if (jsonObject.optString("message") == "Profile info data not found.") {
                                    showTutorialOverlay()
                                    val paymentObj = jsonObject.optJSONObject("payment_details")
                                    myUtils.applySubscriptionInfo(paymentObj)
                                    return
                                 }
                            }
                            myUtils.handleApiError(error)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        myUtils.showToast(getString(R.string.toast_text_something_went_wrong))
                        recyclerView.isEnabled = true
                        mSwipeRefreshLayout.isEnabled = true
                        recyclerView.visibility = View.VISIBLE
                        selectDeviceModelList.clear()
                        selectDeviceAdapter.setDevices(selectDeviceModelList)
                        recyclerView.adapter = selectDeviceAdapter
                        noticeLayout!!.visibility = View.GONE
                    }
                }

                override fun onResponse(response: JSONObject) {
                    progressBar.visibility = View.GONE
                    mSwipeRefreshLayout.isRefreshing = false


                    try {
                        //offline
                        try {
                            // Save to local DB
                            val gson = Gson()
                            // getProfileInfo().get(0) throws when the list is empty. The inner
                            // catch then skips only the caching, and the device list below is
                            // still built from the raw JSON. For example, zero children means
                            // nothing is cached, the list is empty, and the tutorial is shown.
                            val child_data = gson.fromJson(response.toString(), ChildData::class.java)
                            val childDataRoomUtils =
                                ChildDataRoomUtils.getInstance(this@SelectDevicesActivity);

                            val c_data = ChildData(
                                child_data.getProfileInfo().get(0).getParentId(),
                                child_data.getProfileInfo().get(0).getChildDeviceId(),
                                child_data.getMessage(),
                                child_data.getStatus(),
                                child_data.getPaymentDetails(),
                                child_data.getProfileInfo()
                            )

                            // the latest list replaces the one cached before
                            childDataRoomUtils.clearChildData()
                            // Replaces any earlier cached ChildData; loadDevices checks this cache
                            // with the key "PV-" plus the parent id.
                            childDataRoomUtils.insertChildData(
                                c_data
                            )
                        } catch (e: Exception) {
                            Logger.instance.log("child_info", "ex $e")
                        }

                        // Rebuilds both lists from profile_info and resets childIndex, so the app
                        // chain started below begins at the first device.
                        selectDeviceModelList = ArrayList()
                        childDeviceIds.clear()
                        childIndex = 0
                        val profileInfoArray = response.getJSONArray("profile_info")
                        val length = profileInfoArray.length()
                        for (i in 0 until length) {
                            val childObj = profileInfoArray.getJSONObject(i)
                            val child = Child(childObj)
                            selectDeviceModelList.add(child)
                            childDeviceIds.add(child.getDeviceId())
                        }
                        // The count check reads PaymentState.planIndex and sets
                        // PaymentState.purchasePending, and the branch just below uses that flag
                        // to show or hide the activate card.
                        val paymentObj = response.optJSONObject("payment_details")
                        myUtils.applySubscriptionInfo(paymentObj)
                        isNumberOfDevicesBiggerOnServer(selectDeviceModelList, PaymentState.planIndex)

                        if (PaymentState.purchasePending) {
                            showActivateCard()
                        } else {
                            hideActivateCard()
                        }
                        recyclerView.isEnabled = true
                        mSwipeRefreshLayout.isEnabled = true
                        recyclerView.visibility = View.VISIBLE
                        selectDeviceAdapter.setDevices(selectDeviceModelList)
                        // The adapter was attached to recyclerView when the request began, so only
                        // the data and the change notice are needed here.
                        selectDeviceAdapter.notifyDataSetChanged()
                        noticeLayout!!.visibility = View.GONE
                        // An empty list brings back the tutorial, or the closing dialog once
                        // activated is true.
                        if (selectDeviceModelList.size == 0) showTutorialOverlay()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Starts the app chain even if parsing above failed; with no device ids,
                    // fetchChildApps returns without a request.
                    try{
                        fetchChildApps()
                    }  catch (e: Exception) {
                        Log.e("Tag124","Crash 347$e")
                    }
                }
            })
    }




    /**
     * Does one step of a sequential loop over childDeviceIds. It posts the parent id and the
     * current device id, gathers that child's package names, and hands them to fetchPackagesList,
     * which advances childIndex and calls back here. With 2 devices the order is: index 0 apps,
     * packages; index 1 apps, packages; index 2 stops.
     */
    private fun fetchChildApps() {
        if(childIndex < childDeviceIds.size) {
            val data = JSONObject()
            try {
                data.put("parent_id", dataManager.getParentId())
                data.put("child_device_id", childDeviceIds[childIndex])

                Log.e("fetchAppsData", "Body : $data")

                val api = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_apps/permanent_apps_list")
                api.addJSONObjectBody(data)
                api.setPriority(Priority.MEDIUM)
                api.build().getAsJSONObject(object : JSONObjectRequestListener {
                        override fun onError(anError: ANError?) {}
                        override fun onResponse(response: JSONObject) {
                            // Wraps the All_apps array in an object so Gson can map it to
                            // AllAppsResponse. If the key is absent, optJSONArray gives null and
                            // the text becomes {"All_apps":null}.
                            val data = "{\"All_apps\":" + response.optJSONArray("All_apps") + "}"
                            val dtResponse = Gson().fromJson(data, AllAppsResponse::class.java)
                            val allAppsList = dtResponse.getAllApps()

                            // Cleared for each child so the request below carries only the current
                            // child's packages.
                            packageNames.clear()
                            allAppsList?.forEach { App ->
                                packageNames.add(App.packageName)
                            }

                            fetchPackagesList()


                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Sends packageNames and turns each returned entry into an AppData. It then stores one AppInfo
     * row keyed by the current device id and moves the chain on to the next device.
     */
    fun fetchPackagesList(){
        val data = JSONObject()
        try {
            val pkgjson = JSONArray()
            for (x in packageNames){
                pkgjson.put(x)
            }
            data.put("packages_list", pkgjson)
            Log.e("fetchAppsData", "Body : $data")

            val api = AndroidNetworking.post("https://admin.backend.example/services/ImageApi/packages_list")
            api.addJSONObjectBody(data)
            api.setPriority(Priority.MEDIUM)
            api.build().getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onError(anError: ANError?) {
                        childIndex++
                    }
                    override fun onResponse(response: JSONObject) {
                        // Uses the same wrapping as in fetchChildApps, here for the data array
                        // that PackagesResponse expects.
                        val data1 = "{\"data\":" + response.optJSONArray("data") + "}"
                        val dtResponse = Gson().fromJson(data1, PackagesResponse::class.java)
                        Log.e("Tag112","----------------")
                        try {

                            val encodedAppsList = ArrayList<AppData>()
                            // A null data list throws at !!, and an empty one throws at
                            // getData()[0] below. Either exception is caught by the outer catch,
                            // which advances childIndex.
                            for (localApp in dtResponse.getData()!!) {
                                Log.e("Tag112","title :: "+localApp.getTitle())
                                Log.e("Tag112","app_icon :: "+localApp.getAppIcon())
                                val encodedApp = AppData(localApp.getAppIcon(),localApp.getCategory(), localApp.getPackageName(), localApp.getTitle())
                                encodedAppsList.add(encodedApp)
                            }

                            val appIconsRoomUtils = AppIconsRoomUtils.getInstance(this@SelectDevicesActivity);
                            // The row's own title, package, icon and category come from the first
                            // returned entry, and the full list travels in encodedAppsList.
                            val appInfo = AppInfo(0,childDeviceIds[childIndex],dtResponse.getData()[0].getTitle(),dtResponse.getData()[0].getPackageName(),dtResponse.getData()[0].getAppIcon(), dtResponse.getData()[0].getCategory(), encodedAppsList)
                            appIconsRoomUtils.insertAppIcons(appInfo)


                            // Advanced before the recursive call so fetchChildApps reads the next
                            // device id.
                            childIndex++
                            try{
                                fetchChildApps()
                            }  catch (e: Exception) {
                                Log.e("Tag124","Crash 850$e")
                            }
                        } catch (e: Exception) {
                            childIndex++
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Both branches end in fetchChildDevices, so the device list always comes from the server.
     * When a cached ChildData exists for "PV-" plus the parent id, the activate card is hidden
     * first and the call is made once for each cached profile.
     */
    private fun loadDevices(){

        if (ChildDataRoomUtils.getInstance(this).hasChildData("PV-"+dataManager.getParentId())){
            Logger.instance.log("Tagq2e3","Local DB DATA")
            hideActivateCard()
            val childData =
                ChildDataRoomUtils.getInstance(this).getChildData()!!
            for (child in childData.getProfileInfo()) {
                fetchChildDevices()
            }
        }else {
            Logger.instance.log("Tagq2e3","Local DB Empty DATA" + dataManager.getParentId())
            fetchChildDevices()
        }
    }

    /**
     * Posts the parent id and the adapter's selected device ids. The button stays disabled while
     * the request is in flight so it cannot be submitted twice. Both callbacks re-enable it and
     * reload the list, which refills childDeviceIds and restarts the app chain.
     */
    private fun activateDevices() {
        childDeviceIds.clear()
        childIndex = 0
        progressBar.visibility = View.VISIBLE
        activate_devices_btn.isEnabled = false
        val data = JSONObject()
        try {
            data.put("parent_id", dataManager.getParentId())
            data.put("child_device_ids", selectDeviceAdapter.selectedDevices)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val api = AndroidNetworking.post("https://admin.backend.example/ActivateChildDevices/activateDevices")
        api.addJSONObjectBody(data)
        api.setPriority(Priority.MEDIUM)
        api.build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(error: ANError) {
                    progressBar.visibility = View.GONE
                    activate_devices_btn.isEnabled = true
                    loadDevices()
                    fetchChildApps()
                }

                override fun onResponse(response: JSONObject) {
                    progressBar.visibility = View.GONE
                    activate_devices_btn.isEnabled = true
                    loadDevices()
                }
            })
    }

    /**
     * newLatLngBounds uses 300 pixels of padding, and builder.build throws when no position was
     * included, which the catch absorbs. Two seconds later, if no marker lies in the visible
     * region, the camera zooms to markers[0] at level 14.
     */
    private fun fitBounds() {
        try {
            val bounds = builder.build()
            googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 300))
            boundsFitted = true
            Handler().postDelayed({

                // zoom to the first marker only when none of the markers is visible
                var allOutOfView = true
                // Stops at the first marker found on screen; a single visible marker is enough to
                // keep the fitted view.
                for (tempMarker in markers)
                    if (isInVisibleRegion(tempMarker.position)) {
                        allOutOfView = false
                        break
                    }

                if(allOutOfView)
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(markers[0].position, 14f))

            } ,2000)
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    // Helper function to check if a marker's location is in the currently visible region
    fun isInVisibleRegion(location: LatLng?): Boolean {
        // Answers from the camera's current projection, so the same position can give a different
        // result after the camera moves. Callers pass marker positions, which are never null.
        val visibleRegion = googleMap.projection.visibleRegion
        return location?.let { visibleRegion.latLngBounds.contains(it) }!!
    }

    /**
     * Keeps the map and the satellite button hidden until a non-empty location list arrives. An
     * error shows the no-data layout; a response that is not a success only hides the spinner.
     */
    fun fetchFamilyMap() {
        progressBar.visibility = View.VISIBLE
        map_view.visibility = View.GONE
        fab.visibility = View.GONE

        val manager = DataManager(this)
        val data = JSONObject()
        try {
            data.put("parent_id", manager.getParentId())
            Log.e("getFamilyLocations", "json body $data")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Log.e("getFamilyLocations",
            "Api END POINT " + "https://admin.backend.example/services/Parent_child_family_map/get_family_map")

        val api = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_family_map/get_family_map")
        api.addJSONObjectBody(data)
        api.build().getAsJSONObject(object : JSONObjectRequestListener {
                override fun onError(anError: ANError) {
                    Log.e("getFamilyLocations", "Api anError $anError")
                    progressBar.visibility = View.GONE
                    no_data_ll.visibility = View.VISIBLE
                    AppUtils(this@SelectDevicesActivity).handleApiError(anError)
                }

                override fun onResponse(response: JSONObject) {
                    progressBar.visibility = View.GONE
                    Log.e("getFamilyLocations", "Api response $response")

                    try {
                        val status = response.getString("status")
                        val message = response.getString("message")
                        // Both values must match exactly. getString turns a numeric 200 into the
                        // text "200", so either form passes.
                        if (status == "200" && message == "Success") {
                            val childLocations = response.optJSONArray("child_locations")
                            if (childLocations != null && childLocations.length() > 0) {
                                map_view.visibility = View.VISIBLE
                                fab.visibility = View.VISIBLE
                                // If onMapReady has not run yet, the locations wait in
                                // pendingLocations and are drawn there.
                                if (::googleMap.isInitialized) showPins(childLocations)
                                else pendingLocations = childLocations
                            } else {
                                no_data_ll.visibility = View.VISIBLE
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
    }

    /**
     * After the tutorial is finished, an empty device list shows a dialog whose OK closes the
     * activity. Otherwise the device list and cards are hidden, pull-to-refresh is disabled, and
     * the three-step pager is shown with this activity receiving its Next taps.
     */
    private fun showTutorialOverlay() {
        if (activated) {
            if(selectDeviceModelList.size == 0) {
                myUtils.showOkDialog(
                    getString(R.string.alert),
                    getString(R.string.message_1),
                    object : AppUtils.DialogActionListener {
                        override fun onAction(dialog: DialogInterface, which: Int) {
                            finish()
                        }
                    })
                return
            }
        }
        noticeLayout?.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        activate_devices.visibility = View.GONE
        note_card.visibility = View.GONE
        recyclerView.isEnabled = false
        mSwipeRefreshLayout.isEnabled = false
        val mSamplePagerAdapter = TutorialPagerAdapter(buildTutorialSteps())
        mSamplePagerAdapter.setNextButtonListener(this)
        val viewPager: CardSliderViewPager = findViewById(R.id.viewPager)
        viewPager.adapter = mSamplePagerAdapter

    }

    /**
     * Below methods deal with active view of the activate_devices card.
     */

    private fun showActivateCard() {
        activate_devices.visibility = View.VISIBLE
        note_card.visibility = View.VISIBLE
    }

    private fun hideActivateCard() {
        activate_devices.visibility = View.GONE
        note_card.visibility = View.GONE
    }

    /**
     * Counts devices whose addsEnabled is false as active and compares that count with the plan's
     * device count. For example, a plan of 3 with 2 such devices gives 2 != 3, so purchasePending
     * is true and the activate card shows. With a count of 0 or less, the flag keeps its earlier
     * value.
     */
    private fun isNumberOfDevicesBiggerOnServer(
        deviceList: List<Child>,
        devicesCount: Int,
    ) {
        var devicesActive = 0
        for (device in deviceList) if (!device.addsEnabled) devicesActive++

        if (devicesCount > 0) {
            PaymentState.purchasePending = devicesActive != devicesCount
        }
    }

    /**
     * Below methods deal with Tutorial viewpager.
     */
    fun buildTutorialSteps(): ArrayList<Headline> {
        // onNextClicked treats position 2 as the last step, so adding or removing a step here also
        // means changing its check of 3.
        val headline01 = Headline()
        headline01.setTitle(getString(R.string.tutorial_title))
        headline01.setDescription(getString(R.string.tutorial_1))
        headline01.setPosition(R.drawable.step_1)

        val headline02 = Headline()
        headline02.setTitle(getString(R.string.tutorial_2))
        headline02.setDescription(getString(R.string.tutorial_3))
        headline02.setPosition(R.drawable.step_2)

        val headline03 = Headline()
        headline03.setTitle(getString(R.string.tutorial_4))
        headline03.setDescription(getString(R.string.tutorial_5))
        headline03.setPosition(R.drawable.step_3)

        val slideHeadings: ArrayList<Headline> = ArrayList<Headline>()
        slideHeadings.add(headline01)
        slideHeadings.add(headline02)
        slideHeadings.add(headline03)

        return slideHeadings
    }

    /**
     * Clears the map and the markers, then parses each entry's coordinates into builder. For each
     * entry it launches a coroutine that downloads the avatar on IO and, back on Main, adds a
     * marker with the avatar icon and a MarkerInfo tag. Because downloads finish in any order,
     * markers fills in completion order.
     */
    @Throws(JSONException::class)
    fun showPins(mDataSource: JSONArray) {

        googleMap.clear()
        markers.clear()

        // This is the last index, and the range below is inclusive. For 3 entries it is 2, giving
        // i = 0, 1, 2; for an empty array it is -1, and 0..-1 runs no iterations.
        val dataLength: Int = mDataSource.length() - 1
        for (i in 0..dataLength) {
            val jsonObject: JSONObject = mDataSource.getJSONObject(i)
            val name = jsonObject.optString("child_name");
            val location = jsonObject.optString("locationname");
            val date_time = jsonObject.optString("location_updated_date_time");
            val latitude = jsonObject.optString("latitude");
            val longitude = jsonObject.optString("longitude");

            // optString returns "" for a missing field. An entry whose coordinate does not parse
            // gets no pin, and the loop moves on to the next entry.
            var lat = latitude.toDoubleOrNull() ?: continue
            var lng = longitude.toDoubleOrNull() ?: continue
            val latlng = LatLng(lat, lng)
            builder.include(latlng);

            val url = jsonObject.optString("avatar");
            // Copied into a val so each coroutine knows whether it belongs to the last entry in
            // the array.
            val childLocation = i

            scope.launch(Dispatchers.Main) {
                val deferredResult: Deferred<Bitmap> = getOriginalBitmapAsync(url)
                val fetchedBitmap = deferredResult.await()

                val customInfoWindow = MapInfoWindowAdapter(this@SelectDevicesActivity)
                googleMap.setInfoWindowAdapter(customInfoWindow)

                val markerOptions = MarkerOptions()
                markerOptions.position(latlng)
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(AppUtils.createMarkerIcon(this@SelectDevicesActivity, fetchedBitmap)))

                val marker = googleMap.addMarker(markerOptions)
                val markerInfo = MarkerInfo(name, location, date_time)
                marker!!.tag = markerInfo

                // For each earlier marker within 100 metres, lat and lng grow by 0.00001 degrees
                // and the new marker is moved. The shift adds up, so two close earlier markers
                // move it by 0.00002 in each direction.
                for (existingMarker in markers) {
                    val distance = FloatArray(1)
                    Location.distanceBetween(existingMarker.position.latitude, existingMarker.position.longitude, marker.position.latitude, marker.position.longitude, distance)

                    if (distance[0] < 100) {
                        // Alag alag pins ko visible karne ke liye slight offset apply karo
                        lat += 0.00001
                        lng += 0.00001
                        marker.position = LatLng(lat, lng)
                    }
                }
                markers.add(marker)

                // Only the coroutine for the last array index fits the camera, and only once the
                // map has loaded and no fit has been done yet; otherwise the map-loaded callback
                // in onMapReady handles it.
                if (childLocation == dataLength && mapIdle && !boundsFitted) {
                    if (markers.size == 1) { // If only one marker exists, center it directly
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 14f))
                    } else {
                        fitBounds()
                    }
                }
            }
        }
    }

    /**
     * Picasso's get blocks and is not allowed on the main thread, so it runs on IO. A failed load
     * is rethrown by await in showPins and ends up in exceptionHandler.
     */
    private fun getOriginalBitmapAsync(url: String): Deferred<Bitmap> = scope.async(Dispatchers.IO) {
        Picasso.with(this@SelectDevicesActivity)
            .load(url)
            .get()
    }

    inner class SubscriptionStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads the device list so the activate card and the device states reflect the new
            // subscription.
            loadDevices()
        }
    }
}
