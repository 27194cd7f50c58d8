/*
 * Shows one category's apps in a list whose rows can change block status, reading the category
 * name and a serialized AppInfo list from the launching intent. The adapter reports each row
 * change through onActionTriggered, which only raises a flag. onBackPressed turns that flag into
 * result code 200, so the caller can tell whether anything changed. Views are looked up once and
 * kept in viewCache.
 */
package sydazo.welmeza.Activities

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.model.AppInfo
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.ActionListener
import sydazo.welmeza.adapters.BlockedAppsAdapter2
import java.util.LinkedHashMap

class BlockedAppsActivityUpdated() : AppCompatActivity(), ActionListener {

    lateinit var category : String
    /**
     * Keyed by view id. Only views that were found are stored, so an id that findViewById misses
     * is looked up again on every call.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    private var changesMade = false // Track unsaved modifications

    fun getCachedView(i: Int): View? {
        return viewCache[i] ?: findViewById<View?>(i)?.also {
            viewCache[i] = it
        }
    }

    override fun onBackPressed() {
        if (changesMade) {
            // With no changes no result is set, so the caller gets the platform default,
            // RESULT_CANCELED.
            setResult(200) // Send result back if changes were made
        }
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right)

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_blockedapps)

        AppUtils.setPurpleStatusBar( this)

        (getCachedView(R.id.back_rl) as RelativeLayout).setOnClickListener {
            onBackPressed()
        }

        val  bundle = intent.extras
        // With no extras, the null from the safe call becomes the text "null" through toString,
        // and the title shows that word.
        category = bundle?.getString("category").toString()



        (getCachedView(R.id.title_apps_blocking) as TextView).text = category
        // The cast is to a non-null list, so a missing "appsList" extra throws here.
        val appsList = bundle?.getSerializable("appsList") as ArrayList<AppInfo>


        val verticalLayoutManager : LinearLayoutManager = LinearLayoutManager(applicationContext)
        (getCachedView(R.id.blockapprecyler) as RecyclerView).layoutManager = verticalLayoutManager
        var adapter : BlockedAppsAdapter2 = BlockedAppsAdapter2(verticalLayoutManager,appsList)
        adapter.blockStatusChangedListener = this
        (getCachedView(R.id.blockapprecyler) as RecyclerView).adapter = adapter

        val utils = AppUtils(this)
        val dataManager = DataManager(this)
        if (dataManager.isDemo()){

            utils.showDemoMessageOnce(getString(R.string.app_blocking), resources.getString(R.string.app_blocking_demo))

        }


        val adRequest = AdRequest.Builder().build()
        (getCachedView(R.id.adView) as AdView).loadAd(adRequest)

        // The ad request is sent either way; when ads are off, the view is only hidden.
        if (!dataManager.shouldShowAds()){
            (getCachedView(R.id.adView) as AdView).visibility = View.GONE
        }


    }

    // Called by the adapter when an app's block status changes
    override fun onActionTriggered() {
        changesMade = true
    }

}
