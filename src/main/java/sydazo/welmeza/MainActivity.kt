package sydazo.welmeza

import android.app.ProgressDialog
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import com.welmeza.parentalvaluesparent.R
import com.squareup.picasso.Picasso
import app.icons.ToggleListener
import app.apps.AppInfo
import app.apps.AppsListResponse
import app.viewmodel.AppViewModel
import app.room.utils.AppBlockerUtils
import app.room.utils.ChildDataRoomUtils
import app.room.utils.LocationHistoryUtils
import app.room.utils.ScreenTimeRepository
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import sydazo.welmeza.Activities.AccountSettingsActivity
import sydazo.welmeza.Activities.ChildPhysicalActivity
import sydazo.welmeza.Activities.PedometerMainActivity2
import sydazo.welmeza.callbacks.Amounts
import sydazo.welmeza.Activities.CustomTimeSchedule
import sydazo.welmeza.Activities.GeoFenceActivity
import sydazo.welmeza.Activities.MostUsageAppsActivity
import sydazo.welmeza.Activities.SelectDevicesActivity
import sydazo.welmeza.Activities.UpgradePlanActivity
import sydazo.welmeza.Fragments.AppsBlockingFragment2
import sydazo.welmeza.Fragments.CallBlocksFragment
import sydazo.welmeza.Fragments.FamilyMapFragment
import sydazo.welmeza.Fragments.HomeTabsFragment
import sydazo.welmeza.Fragments.MessageBlockFragment
import sydazo.welmeza.Fragments.MessagingAppFragment
import sydazo.welmeza.Fragments.NoInternetFragment
import sydazo.welmeza.Fragments.NotificationFragment
import sydazo.welmeza.Fragments.ReminderHistoryFragment
import sydazo.welmeza.Fragments.WebTabsFragment
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.CustomTypefaceSpan
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.alarmManager.PrefsHelper

/**
 * Hosts the navigation drawer and swaps fragments into R.id.container. It also implements
 * ToggleListener so fragments can set the header title and layout.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, ToggleListener {

    private var userId: String? = null
    private var deviceId: String? = null
    var utils: AppUtils? = null
        private set
    private var userSession: DataManager? = null

    private var firstNameView: TextView? = null
    private var lastNameView: TextView? = null
    private var profileImageView: ImageView? = null
    private lateinit var appViewModel: AppViewModel
    private var loadingDialog: AlertDialog? = null
    private var connectivityFilter: IntentFilter? = null
    private var ownDrawerToggle: ActionBarDrawerToggle? = null
    /**
     * The observer handles only the first emission for each activity instance. Every later
     * emission is ignored, even though refreshData and PermanentAppsCallback call
     * setupAppViewModel again.
     */
    private var firstLoad = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Init session
        userSession = DataManager(this)

        // Resets the logout flag on every launch of this activity.
        userSession!!.setLogoutInProgress(false)

        // App language

        applyLocale()
        AppUtils.setTransparentStatusBar(this)

// Toolbar + Icons
        val backIcon = findViewById<ImageView>(R.id.back)
        findViewById<RelativeLayout>(R.id.relativeToolbarSecond).setVisibility(View.GONE)

        val pedometer = findViewById<ImageView>(R.id.pedometer)
        // The child's weight (from the device list or the height and weight form) opens the day's steps; without it, the form
        pedometer.setOnClickListener { startActivity(Intent(this, if (Amounts.secondAmount > 0) PedometerMainActivity2::class.java else ChildPhysicalActivity::class.java)) }
        titleView = findViewById<TextView>(R.id.titleMain)
        findViewById<View?>(R.id.filter)!!.visibility = View.VISIBLE

        val root = findViewById<Toolbar>(R.id.toolbarMain)
        root.visibility = View.VISIBLE

// Nav drawer toggle
        val toggle = findViewById<ImageView>(R.id.toggle_iv)
        toggle.setOnClickListener {
            // Reads the drawer's open state, then closes the drawer if open and opens it if not.
            val open = findViewById<AdvanceDrawerLayout>(R.id.drawerMain).isDrawerOpen(GravityCompat.START)
            if (open) findViewById<AdvanceDrawerLayout>(R.id.drawerMain).closeDrawer(GravityCompat.START)
            else findViewById<AdvanceDrawerLayout>(R.id.drawerMain).openDrawer(GravityCompat.START)
        }

// Utilities
        utils = AppUtils(this)

// Navigation Drawer Styling
        val drawer = findViewById<AdvanceDrawerLayout>(R.id.drawerMain)
        // Fully transparent ARGB, so the content behind the drawer is not dimmed.
        drawer.setScrimColor(0x00000000)
        drawer.setRadius(GravityCompat.START, 80f)
        drawer.setViewScale(GravityCompat.START, 0.85f)
        drawer.useCustomBehavior(GravityCompat.START)
        drawer.setDrawerElevation(0f)

// Drawer Toggle + NavView logic
        drawerToggle = ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawerMain),
            root,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        ownDrawerToggle = drawerToggle
        findViewById<AdvanceDrawerLayout>(R.id.drawerMain).addDrawerListener(drawerToggle!!)
        drawerToggle!!.syncState()
        setSupportActionBar(root)
        // The indicator stays off while toggle_iv handles opening; onBackPressed turns it on
        // again.
        drawerToggle!!.setDrawerIndicatorEnabled(false)

        val nv = findViewById<NavigationView>(R.id.nvMain)
        nv.setNavigationItemSelectedListener(this)
        nv.setCheckedItem(0)

        val menu = nv.menu
        // Submenu items are styled separately, because a group's items live in its subMenu rather
        // than the top-level menu.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val subMenu = item.subMenu
            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) applyMenuFont(subMenu.getItem(j))
            }
            applyMenuFont(item)
        }

// Network filter
        connectivityFilter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }

// Open default fragment, for the device a tapped push names
        intent.getStringExtra("child_device_id")?.let { userSession!!.setChildDeviceId(it) }
        showHomeFragment()

        // Handle optional intent extras
        intent.extras?.let { bData ->
            if (bData.getString("From") != null) {
                val fromKey = bData.getString("From")
                if (fromKey == "SelectDevice" || fromKey == "LimitRules") {
                    nv.setCheckedItem(R.id.family_locator)
                }
            }

            // A notification title means child data must be fetched first. Without one, the header
            // is bound straight from the extras.
            bData.getString("notification_title")?.let {
                fetchChildDeviceInfo(bData.getString("child_device_id"), it)
            } ?: bindNavHeader()
        }

        // Remove-ads banner visibility
        hideRemoveAdsIfPaid()
        refreshData()
    }

    /**
     * Posts parent_id and shows a progress dialog. ChildInfoCallback dismisses the dialog on both
     * success and error.
     */
    private fun fetchChildDeviceInfo(deviceIdFromIntent: String?, modeTitle: String) {
        val dialog = ProgressDialog(this).apply {
            setMessage(getString(R.string.please_wait))
            show()
        }

        val payload = JSONObject().apply {
            // A failed put is only logged, and the request still goes out without that field.
            try {
                put("parent_id", userSession!!.getParentId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val request = AndroidNetworking.post("https://admin.backend.example/Child_profile_update/child_devices_info").apply {
            addJSONObjectBody(payload)
            setPriority(Priority.MEDIUM)
        }

        request.build().getAsJSONObject(
            ChildInfoCallback(
                progressDialog = dialog,
                deviceIdFromIntent = deviceIdFromIntent,
                activity = this,
                modeTitle = modeTitle
            )
        )
    }

    /**
     * The span covers the whole title. INCLUSIVE_INCLUSIVE extends the font to text inserted at
     * either end.
     */
    private fun applyMenuFont(item: MenuItem) {
        val font = ResourcesCompat.getFont(this, R.font.geometria_medium)
        val spanned = SpannableString(item.title).apply {
            setSpan(CustomTypefaceSpan("", font), 0, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        }
        item.title = spanned
    }

    private fun applyLocale() {
        val language = userSession!!.getLanguage()
        val configuration = resources.configuration
        val locale = Locale(language)
        Locale.setDefault(locale)
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Only hides the remove-ads row; nothing here shows it again.
     */
    private fun hideRemoveAdsIfPaid() {
        val nv = findViewById<NavigationView>(R.id.nvMain)
        val headerView = nv.getHeaderView(0)
        val removeAdsLayout = headerView.findViewById<RelativeLayout>(R.id.remove_ads_rl)

        if (userSession!!.isPurchased() || !userSession!!.isAdsEnabled()) {
            removeAdsLayout.visibility = View.GONE
        }
    }

    private fun dismissLoadingDialog() {
        try {
            if (loadingDialog != null)
                loadingDialog!!.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Companion fields are static, so the last assigned view and toggle are shared across
     * MainActivity instances.
     */
    companion object {
        @JvmStatic
        var titleView: TextView? = null
        /**
         * Lets callbacks outside the activity, such as ChildInfoCallback, rebind the header.
         */
        fun refreshNavHeader(mainActivity: MainActivity) {
            mainActivity.bindNavHeader()
            mainActivity.showChildHeader()
        }

        var drawerToggle: ActionBarDrawerToggle? = null
    }

    /**
     * Requests the permanent apps list, then loads the view model. PermanentAppsCallback calls
     * setupAppViewModel again on success.
     */
    fun refreshData() {
        fetchAllApps()
        setupAppViewModel()
    }

    /**
     * Uses the child device id stored in the session. The response is saved to prefs under
     * "app_list_server".
     */
    private fun fetchAllApps() {
        // JSON body
        val body = JSONObject()
        val userSession = DataManager(this)

        val appsList = JSONArray()

        val result = JSONObject()

        try {
            body.put("parent_id", userSession.getParentId())
            body.put("child_device_id", userSession.getChildDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val request = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_apps/permanent_apps_list").apply {
            addJSONObjectBody(body)
            setPriority(Priority.MEDIUM)
        }

        request.build().getAsJSONObject(PermanentAppsCallback(appsList, result, this))
    }

    /**
     * Same endpoint as fetchAllApps, but sends the deviceId field, which is null until
     * bindNavHeader has run.
     */
    private fun fetchAppsList() {
        val body = JSONObject()
        try {
            body.put("parent_id", userSession!!.getParentId())
            body.put("child_device_id", deviceId)
            Log.e("ppp2133", "getAppsList Body : $body")
            val request = AndroidNetworking.post("https://admin.backend.example/services/Parent_child_apps/permanent_apps_list")
                .apply {
                    addJSONObjectBody(body)
                    setPriority(Priority.MEDIUM)
                }
            request.build().getAsJSONObject(AllAppsCallback())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the container without a back-stack entry, then closes the drawer.
     */
    fun showHomeScreen() {
        val fragment = HomeTabsFragment()
        val bundle = Bundle().apply {
            putString("user_id", userId)
            putString("device_id", deviceId)
        }
        fragment.arguments = bundle

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()

        // Close the navigation drawer
        findViewById<AdvanceDrawerLayout>(R.id.drawerMain).closeDrawer(GravityCompat.START)
    }

    /**
     * The network check happens at call time. Both fragments receive the same "user_id" and
     * "device_id" arguments.
     */
    private fun showHomeFragment() {
        findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
        findViewById<Group>(R.id.layout3).visibility = View.VISIBLE
        findViewById<TextView>(R.id.headerText_tv).visibility = View.GONE

        val (fragment, bundle) = if (utils!!.isNetworkAvailable) {
            HomeTabsFragment() to Bundle()
        } else {
            NoInternetFragment() to Bundle()
        }

        bundle.putString("user_id", userId)
        bundle.putString("device_id", deviceId)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * Yes clears prefs, stores, local caches and the session, then closes every activity in the
     * task.
     */
    private fun showLogoutDialog() {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.custom_exit_popup, null)
        // 2. Build the dialog
        val dialog = AlertDialog.Builder(this).create().apply {
            setView(dialogView)
        }
        dialogView.findViewById<TextView>(R.id.exit_tv).text = getString(R.string.logout_alert)

        // 3. Handle button clicks
        dialogView.findViewById<RelativeLayout>(R.id.yes_rl).setOnClickListener {
                PrefsHelper.clearPrefs(this)
                PrefsHelper.clearPrefs(this)
                clearCaches()
                // These flags are set after the clearing steps, so nothing earlier in this handler
                // overwrites the false values.
                PrefsHelper.putBoolean(this, "app_screen_status", false)
                val s  =getSession()
                s!!.clearSession()
                PrefsHelper.putBoolean(this, "login_status", false)
                finishAffinity()
        }

        dialogView.findViewById<RelativeLayout>(R.id.no_rl).setOnClickListener {
            dialog.cancel()
        }

        // 4. Remove default dialog background
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 5. Show the dialog
        dialog.show()
    }

    private fun openPrivacyPolicy() {
        AppUtils.showWebDialog(
            this,
            getString(R.string.privacy_policy),
            getString(R.string.privacy_policy_url)
        )
    }

    /**
     * Needs intent extras (a missing bundle throws); a "batteryStatus" that is no number shows no
     * battery icon. Also takes deviceId from the "DeviceID" extra.
     */
    private fun bindNavHeader() {
        val intent1 = intent
        val bundle: Bundle? = intent1.extras

        val nv = findViewById<NavigationView>(R.id.nvMain)
        val headerView: View = nv.getHeaderView(0)
        firstNameView = headerView.findViewById(R.id.f_name_tv)
        lastNameView = headerView.findViewById(R.id.l_name_tv)
        profileImageView = headerView.findViewById(R.id.imageView)
        val upgradeLayout = headerView.findViewById<RelativeLayout>(R.id.remove_ads_rl)
        upgradeLayout.setOnClickListener {
            startActivity(Intent(this, UpgradePlanActivity::class.java))
        }

        val batteryStatusIcon = headerView.findViewById<ImageView>(R.id.battery_status_iv)
        val batteryStatusTv = headerView.findViewById<TextView>(R.id.battery_status_tv)

        val batteryStatus = bundle!!.getString("batteryStatus")
        // Shown as a percentage, e.g. "45" becomes "45%".
        batteryStatusTv.text = "$batteryStatus%"
        deviceId = bundle.getString("DeviceID")
        userId = bundle.getString("UserID")

        // A whole or decimal number; with none, no battery icon is shown.
        val batteryLevel = batteryStatus?.toDoubleOrNull()?.toInt() ?: return
        // Bands: exactly 100 uses the black icon tinted white; 71–99 high_battery; 51–70
        // battery_70; 16–50 battery_50; below 16 low_battery. So 50 maps to battery_50 and 51 to
        // battery_70.
        if (batteryLevel == 100) {
            batteryStatusIcon.setBackgroundResource(R.drawable.battery_black_icon)
            batteryStatusIcon.setColorFilter(Color.WHITE)
        } else {
            val drawableRes = when {
                batteryLevel > 70 -> R.drawable.high_battery
                batteryLevel > 50 -> R.drawable.battery_70
                batteryLevel >= 16 -> R.drawable.battery_50
                else -> R.drawable.low_battery
            }
            batteryStatusIcon.setBackgroundResource(drawableRes)
        }
    }

    /**
     * ViewModelProvider returns the same AppViewModel for this activity. Re-observing with the
     * same observer and owner adds no second registration.
     */
    fun setupAppViewModel() {
        appViewModel = ViewModelProvider(this).get(AppViewModel::class.java)
        appViewModel.loadApps()
        appViewModel.appList.observe(this, appListObserver)
    }

    /**
     * Compares the installed app list with the icon list cached in prefs under "app_icons_list".
     * With no cache, icon setup is marked incomplete. With more local apps than cached entries
     * (e.g. 40 vs 38), the packages missing from the cache are collected and setup is marked
     * incomplete again.
     */
    private val appListObserver = Observer<ArrayList<AppInfo>> { appsList ->
        if(firstLoad) {
            Log.e("call_AppListObserver", "AppListObserver :: Calls ${appsList.size}")
            firstLoad = false
            if (appsList?.isNotEmpty() == true) {
                val list_str = PrefsHelper.getString(this, "app_icons_list", "")
                if (list_str == "") {
                    PrefsHelper.putBoolean(this, "App_icon_setup_complete", false)
                    Log.e("AppListObserver", "Icons List empty")
                    GlobalScope.launch(Dispatchers.IO) {
                        Log.e("AppListObserver", "Call ${appsList[0].appPackage}")
                    }
                } else {
                    // Rebuilds a JSON object holding only the cached "apps_icons_list" array, so
                    // Gson can map it onto AppsListResponse.
                    val data_str = "{\"apps_icons_list\":${JSONObject(list_str).optJSONArray("apps_icons_list")}}"
                    val data: AppsListResponse = Gson().fromJson(data_str, AppsListResponse::class.java)
                    Log.e("AppListObserver", "Icons size ${data.appsIconsList!!.size}")
                    Log.e("AppListObserver", "Icons  $data_str")
                    if (hasMoreApps(appsList.size, data.appsIconsList!!.size)) {
                        Log.e("AppListObserver", "NEw Update")
                        val newAppsList = ArrayList<AppInfo>()
                        for (app in appsList) {
                            // Matching is by appPackage only, so a renamed app with the same
                            // package counts as already cached.
                            if (!data.appsIconsList!!.any { it.appPackage == app.appPackage }) {
                                Log.e("AppListObserver1345", "new apps packages ${app.appPackage}")
                                newAppsList.add(app)
                            }
                        }

                        Log.e("AppListObserver", "-------------------------")
                        Log.e("AppListObserver", "-------------------------")
                        // Set Flag
                        PrefsHelper.putBoolean(this, "App_icon_setup_complete", false)

                        GlobalScope.launch(Dispatchers.IO) {
                        }

                    } else {
                        Log.e("AppListObserver", "No Update")
                    }
                }
            } else {
                Log.e("AppListObserver", "Empty List")
            }
        }
    }



    /**
     * Strictly greater: 40 local vs 40 cached reports no update, even if the packages differ.
     */
    fun hasMoreApps(localSize: Int, serverSize: Int): Boolean =
        localSize > serverSize




    fun getSession(): DataManager? {
        return userSession
    }

    /**
     * Clears the locally stored app blocker, child, screen time and location data
     */
    fun clearCaches() {
        AppBlockerUtils.getInstance(this).clearAppBlockers()
        ChildDataRoomUtils.getInstance(this).clearChildData()
        ScreenTimeRepository.getInstance(this).clearAll()
        LocationHistoryUtils.getInstance(this).clearLocationHistory()

    }

    /**
     * Hides the keyboard when a touch moves or lifts outside the focused EditText. The event is
     * always passed on to super afterwards.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val currentFocus = currentFocus
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_MOVE) && currentFocus is EditText) {
            val fieldClassName = currentFocus.javaClass.name
            // Edit fields whose class is in android.webkit are left alone, so the keyboard stays
            // up for web content.
            if (!fieldClassName.startsWith("android.webkit.")) {
                val coordinates = IntArray(2)
                currentFocus.getLocationOnScreen(coordinates)
                // Converts the screen touch into the field's parent coordinates. Field at screen x
                // 100 with left 20, touch at rawX 90: xVal = 90 + 20 - 100 = 10, which is less
                // than 20, so the touch is outside.
                val xVal = event.rawX + currentFocus.left - coordinates[0]
                val yVal = event.rawY + currentFocus.top - coordinates[1]
                if (xVal < currentFocus.left || xVal > currentFocus.right || yVal < currentFocus.top || yVal > currentFocus.bottom) {
                    val inputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        getWindow().getDecorView().applicationWindowToken,
                        0
                    )
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }


    /**
     * Shared defaults first: headerText shown, layout3 hidden. Branches that start an activity
     * leave frag null, so the container keeps its fragment. Branches that return early skip the
     * drawer close at the end.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var frag: Fragment? = null

        // Immediate UI preparation
        findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
        findViewById<Group>(R.id.layout3).visibility = View.GONE
        findViewById<TextView>(R.id.headerText_tv).visibility = View.VISIBLE

        val fragmentManager = supportFragmentManager
        when (item.itemId) {
            R.id.nav_home -> {
                findViewById<Group>(R.id.layout3).visibility = View.VISIBLE
                findViewById<TextView>(R.id.headerText_tv).visibility = View.GONE
                frag = HomeTabsFragment().apply {
                    arguments = Bundle().apply {
                        putString("user_id", userId)
                        putString("device_id", deviceId)
                    }
                }
            }
            R.id.nav_alarm -> {
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.headerText_tv).visibility = View.GONE
                findViewById<ImageView>(R.id.toggle_iv).setImageResource(R.drawable.ic_setting_bars_black)
                // "app_screen_status" is read in onBackPressed: false makes back go to the home
                // screen instead of finishing the task.
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                frag = ReminderHistoryFragment()
            }
            R.id.nav_screentime -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                startActivity(Intent(this, MostUsageAppsActivity::class.java))
            }
            R.id.nav_appsblocking -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                frag = AppsBlockingFragment2()
            }
            R.id.nav_webcontrol -> {
                findViewById<TextView>(R.id.headerText_tv).text = getString(R.string.web_filter)
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                frag = WebTabsFragment()
            }
            R.id.nav_timemanagement -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                startActivity(Intent(this, CustomTimeSchedule::class.java))
            }
            R.id.nav_callblocking -> {
                findViewById<TextView>(R.id.headerText_tv).text = getString(R.string.contacts)
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                frag = CallBlocksFragment()
            }
            R.id.nav_sms -> {
                findViewById<TextView>(R.id.headerText_tv).text =
                    getString(R.string.message_monitoring)
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                // Only the stored value "1" picks MessageBlockFragment; any other value, including
                // empty, picks MessagingAppFragment.
                frag = when (userSession!!.getSmsApp()) {
                    "1" -> MessageBlockFragment()
                    else -> MessagingAppFragment()
                }
            }
            R.id.nav_geolocation -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.GONE
                startActivity(Intent(this, GeoLocationActivity::class.java))
            }
            R.id.nav_family_map -> {
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                frag = FamilyMapFragment()
            }
            R.id.nav_fence -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.GONE
                startActivity(Intent(this, GeoFenceActivity::class.java))
            }
            R.id.nav_notification -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
                findViewById<TextView>(R.id.headerText_tv).visibility = View.GONE
                frag = NotificationFragment()
            }
            R.id.nav_switch_device -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.GONE
                startActivity(Intent(this, SelectDevicesActivity::class.java))
                findViewById<AdvanceDrawerLayout>(R.id.drawerMain)
                    .closeDrawer(GravityCompat.START)
                // Finishes this activity after launching device selection, so it does not remain
                // under SelectDevicesActivity.
                finish()
                return true // Return early to avoid fragment replacement
            }
            R.id.nav_logout -> {
                showLogoutDialog()
                return true // Return early
            }
            R.id.nav_setting -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.GONE
                startActivity(Intent(this, AccountSettingsActivity::class.java))
            }
            R.id.nav_privacy_policy -> {
                PrefsHelper.putBoolean(this@MainActivity,"app_screen_status",false)
                openPrivacyPolicy()
                return true // Return early
            }
            else -> return true
        }

        // Replace the content with the chosen fragment
        if (frag != null) {

            // Replaced without addToBackStack, so back presses go through onBackPressed rather
            // than fragment history.
            fragmentManager.beginTransaction()
                .replace(R.id.container, frag!!)
                .commit()
        }

        findViewById<AdvanceDrawerLayout>(R.id.drawerMain).closeDrawer(GravityCompat.START)
        return true
    }



    override fun onDestroy() {
        super.onDestroy()
        // Runs in both onPause and onDestroy: a null dialog is skipped, and any exception from
        // dismiss is only logged.
        dismissLoadingDialog()
        if (titleView === findViewById<TextView>(R.id.titleMain)) titleView = null
        if (drawerToggle === ownDrawerToggle) drawerToggle = null
        ownDrawerToggle = null
    }

    override fun onPause() {
        super.onPause()
        dismissLoadingDialog()
    }

    /**
     * "main_fragment" defaults to true. A set "chat_detail_fragment" flag is consumed once and
     * keeps the current fragment; otherwise home is reloaded.
     */
    override fun onResume() {
        super.onResume()
        Log.e("MainActivety","ON Resume")
        if (PrefsHelper.getBoolean(this,"main_fragment", true)){
            Log.e("MainActivty","mainfragment Call")
            val result = PrefsHelper.getBoolean(this,"chat_detail_fragment", false)
            if (result){
                PrefsHelper.putBoolean(this@MainActivity,"chat_detail_fragment", false)
            }else{

                showHomeFragment()
            }
        }
        if (getSession() == null) {
            userSession = DataManager(applicationContext)
        }
        if (userSession!!.isRecreateNeeded()) {
            // The flag is cleared before recreate(), so the new instance does not recreate again.
            userSession!!.setRecreateNeeded(false)
            this.recreate()
        }
        applyLocale()
        fetchAppsList()
        showChildHeader()
        refreshData()

        findViewById<ImageView>(R.id.imageView3).setOnClickListener {

        }

    }

    /** The child's name and picture in the drawer header, once bindNavHeader has bound its views. */
    private fun showChildHeader() {
        val name = userSession!!.getChildName()!!
        // Splits on a single space and uses at most two parts: "Ann Lee Smith" shows "Ann" and "
        // Lee,".
        val nameParts = name.split(" ")
        if (firstNameView != null || lastNameView != null) {
            firstNameView!!.text = nameParts[0]
            if (nameParts.size > 1) {
                lastNameView!!.text = " ${nameParts[1]},"
            } else {
                lastNameView!!.text = ""
            }
        }
        // Needs bindNavHeader to have bound profileImageView first; until then the image is not
        // loaded.
        if (!userSession!!.getImage().isNullOrEmpty() && profileImageView != null) {
            Picasso.with(this@MainActivity).load(userSession!!.getImage())
                .into(profileImageView!!)
        }
    }

    /**
     * Only newTitle is used. "AppUsage" restores the home header layout; any other title shows
     * headerText with that title.
     */
    override fun onToggle(
        backEnable: Boolean,
        fabEnable: Boolean,
        iconBackWhite: Boolean,
        iconRefresh: Int,
        iconRefresh3: Int,
        newTitle: String,
        status: Int,
        icon: Int,
        fabRefresh: Boolean
    ) {

        findViewById<TextView>(R.id.headerText_tv).text = newTitle
        findViewById<TextView>(R.id.headerText_tv).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.toggle_iv)
            .setImageResource(R.drawable.ic_setting_bars)
        if (newTitle == "AppUsage") {

            findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
            findViewById<Group>(R.id.layout3).visibility = View.VISIBLE
            findViewById<TextView>(R.id.headerText_tv).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.relativeLayout11).visibility = View.VISIBLE
            findViewById<Group>(R.id.layout3).visibility = View.GONE
            findViewById<TextView>(R.id.headerText_tv).text = newTitle
        }
    }

    override fun onBackPressed() {
        Log.e("onBackPressed","Screen name :"+findViewById<TextView>(R.id.headerText_tv).text)
        // With exactly one back-stack entry, the drawer indicator is re-enabled and home replaces
        // the container. Otherwise "app_screen_status" decides: true closes the whole task, false
        // shows home.
        if (supportFragmentManager.backStackEntryCount == 1) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            drawerToggle!!.setDrawerIndicatorEnabled(true)
            supportFragmentManager.popBackStack()
            val fragment = HomeTabsFragment()
            val bundle = Bundle()
            bundle.putString("user_id", userId)
            bundle.putString("device_id", deviceId)
            fragment.arguments = bundle
            val fragmentManager =supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.container, fragment)
            fragmentTransaction.commit()
            findViewById<AdvanceDrawerLayout>(R.id.drawerMain).closeDrawer(GravityCompat.START)
        } else {
            Log.e("Result","status :"+PrefsHelper.getBoolean(this@MainActivity,"app_screen_status", false))
            if (PrefsHelper.getBoolean(this@MainActivity,"app_screen_status", false)){
                finishAffinity()
            }else{
                showHomeScreen()
            }
        }
    }
}
