/*
 * Loads the child device's safe-drive apps from the server and shows them through AppBlockAdapter,
 * keeping a "block all" switch in step with them. loadSafeDriveApps runs first in onCreate and
 * fills the list and allBlockApps only on a success reply. A user press on the switch outside demo
 * mode goes to updateAllAppsStatus, which rewrites every row's status, rebuilds the adapter and
 * posts the new status. Single-row changes come back through onActionTriggered, which unchecks the
 * switch.
 */
package sydazo.welmeza.Activities

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welmeza.parentalvaluesparent.R
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.ActionListener
import sydazo.welmeza.adapters.AppBlockAdapter
import sydazo.welmeza.adapters.AppViewHolder
import sydazo.welmeza.custom.SpinKitProgressBar
import sydazo.welmeza.model.AppInfo
import java.util.ArrayList
import java.util.LinkedHashMap

class SafeDriveAppsActivity : AppCompatActivity() , ActionListener {

    private lateinit var dataManager: DataManager
    /**
     * Holds the server's all_block_apps_status, where "1" checks the switch. It is set only on a
     * success reply, and that is also the only path that reads it.
     */
    lateinit var allBlockApps : String
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private lateinit var myUtils: AppUtils

    fun getCachedView(i: Int): View? {
        return viewCache[i] ?: findViewById<View?>(i)?.also {
            viewCache[i] = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_drive_apps)
        // Must be set before loadSafeDriveApps, which reads the parent id and the child device id
        // from it.
        dataManager = DataManager(this)
        myUtils = AppUtils(this)

        loadSafeDriveApps()

        AppUtils.setWhiteStatusBar( this)

        (getCachedView(R.id.backArrow) as ImageView).setOnClickListener {
            finish()
        }

        (getCachedView(R.id.blockAllSwitch) as SwitchCompat).setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            val dataManager = DataManager(this)
            // In demo mode only a toast appears; the switch keeps its new position and nothing is
            // sent.
            if (dataManager.isDemo()){
                myUtils.showToast(getString(R.string.demo))
            }
            else{
                if (buttonView.isPressed) {
                    updateAllAppsStatus(if(isChecked) "1" else "0")
                }
            }
        }

        val adRequest = AdRequest.Builder().build()
        (getCachedView(R.id.adView) as AdView).loadAd(adRequest)


        if (!dataManager.shouldShowAds()){
            (getCachedView(R.id.adView) as AdView).visibility = View.GONE
        }


    }

    private fun loadSafeDriveApps() {

        val appsList: ArrayList<AppInfo> = ArrayList()
        appsList.clear()

        getCachedView(R.id.appsContainer)!!.visibility = View.GONE
        (getCachedView(R.id.progressBar) as SpinKitProgressBar).visibility = View.VISIBLE

        val postParam1 = JSONObject()
        try {
            postParam1.put("parent_id", dataManager.getParentId())
            postParam1.put("child_device_id", dataManager.getChildDeviceId())

        } catch (e: Exception) {
            e.printStackTrace()
        }


        val apiRequest = AndroidNetworking.post("https://admin.service-host.example/services/Parent_child_safedrive/get_all_safedrive_apps")
        apiRequest.addJSONObjectBody(postParam1)
        apiRequest.setPriority(Priority.MEDIUM)
        apiRequest.build().getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                (getCachedView(R.id.progressBar) as SpinKitProgressBar).visibility = View.GONE

                try {
                    val status = response.getString("status")
                    val message = response.getString("message")

                    // Both fields must match exactly. Any other reply leaves the list empty, so
                    // appsContainer stays hidden with the spinner gone.
                    if (status == "200" && message == "Success") {

                        this@SafeDriveAppsActivity.allBlockApps = response.optString("all_block_apps_status")
                        val appsArray = response.getJSONArray("safe_drive_all_apps")
                        val appsCount = appsArray.length()
                        for (i in 0 until appsCount) {
                            val appObject = appsArray.getJSONObject(i)

                            // AppInfo fields carry other data here: category gets the icon,
                            // versionCode the package name, iconUrl the app status, subtitle the
                            // _id and description the _rev. updateAllAppsStatus writes statuses
                            // through iconUrl.
                            val available = AppInfo()
                            available.appName = appObject.getString("app_name")
                            available.category = appObject.getString("app_icon")
                            available.versionCode = appObject.getString("package_name")
                            available.iconUrl = appObject.getString("app_status")
                            available.subtitle = appObject.getString("_id")
                            available.description = appObject.getString("_rev")

                            appsList.add(available)
                        }
                    }
                } catch (e: Exception) {
                    // A failure partway through parsing keeps the apps added before it, so a
                    // partial list can still be shown.
                    e.printStackTrace()
                }


                // The list is non-empty only after a success reply, so allBlockApps is always
                // initialised when it is read here.
                if (appsList.size > 0) {

                    val myAdapter: RecyclerView.Adapter<AppViewHolder> = AppBlockAdapter(appsList, this@SafeDriveAppsActivity, allBlockApps)
                    val verticalLayoutManager = LinearLayoutManager(this@SafeDriveAppsActivity.applicationContext)
                    (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).layoutManager = verticalLayoutManager
                    (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).adapter = myAdapter
                    getCachedView(R.id.appsContainer)!!.visibility = View.VISIBLE

                    myAdapter.notifyDataSetChanged()

                    (getCachedView(R.id.blockAllSwitch) as SwitchCompat).isChecked = allBlockApps == "1"

                }

            }

            // On failure only the spinner is hidden; appsContainer stays hidden and nothing is
            // retried.
            override fun onError(error: ANError) {
                (getCachedView(R.id.progressBar) as SpinKitProgressBar).visibility = View.GONE

            }
        })



    }



    private fun updateAllAppsStatus(status: String) {
        // Needs loadSafeDriveApps to have attached an AppBlockAdapter first.
        val adapter = (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).adapter as AppBlockAdapter

        for (i in 0 until adapter.apps.size) {
            // Because iconUrl holds each app's status, every row takes the switch's value, for
            // example "1" for all apps when the switch is checked.
            adapter.apps[i].iconUrl = status
        }

        // A fresh adapter is built so that the new all-status reaches it; the same app list is
        // reused.
        val newAdapter = AppBlockAdapter(adapter.apps, this@SafeDriveAppsActivity, status)
        val verticalLayoutManager = LinearLayoutManager(applicationContext)
        (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).layoutManager = verticalLayoutManager
        (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).adapter = newAdapter

        val myAdapter = (getCachedView(R.id.safeDriveAppsRecycler) as RecyclerView).adapter as AppBlockAdapter
        myAdapter.notifyDataSetChanged()

        val utils = AppUtils(this)
        val postParam1 = JSONObject()
        try {
            postParam1.put("parent_id", dataManager.getParentId())
            postParam1.put("child_device_id", dataManager.getChildDeviceId())
            postParam1.put("all_app_status", status)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val apiRequest = AndroidNetworking.post("https://admin.service-host.example/services/Parent_child_safedrive/block_unblock_all_apps")
        apiRequest.addJSONObjectBody(postParam1)
        apiRequest.setPriority(Priority.MEDIUM)
        // The screen is updated before the request is sent. Success does nothing more, errors go
        // only to handleApiError, and local rows are not rolled back.
        apiRequest.build().getAsJSONObject(BlockAllAppsCallback(utils))
    }


    /**
     * Any single-row change reported by the adapter unchecks "block all". Because the change is
     * made in code, the switch listener ignores it.
     */
    override fun onActionTriggered() {

        (getCachedView(R.id.blockAllSwitch) as SwitchCompat).isChecked = false


    }

    class BlockAllAppsCallback(private val appUtils: AppUtils) : JSONObjectRequestListener {
        override fun onResponse(response: JSONObject) {
            // No action needed on success
        }

        override fun onError(error: ANError) {
            appUtils.handleApiError(error)
        }
    }


}
