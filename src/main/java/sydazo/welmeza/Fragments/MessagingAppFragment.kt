/*
 * Shows a screen for a companion messaging app, with buttons that open its store page or share the
 * store link. When the view is created, it sets the host's title, picks the description text from
 * a status read through DataManager, and loads a banner ad that is hidden when ads are off. The
 * host must implement ToggleListener, which is notified on every resume.
 */
package sydazo.welmeza.Fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.welmeza.parentalvaluesparent.R

import app.icons.ToggleListener

import sydazo.welmeza.MainActivity
import sydazo.welmeza.Utils.DataManager

class MessagingAppFragment : Fragment() {

    /**
     * Emptied in onDestroyView through clearViews, so no cached view outlives the fragment's view.
     */
    val viewCache = mutableMapOf<Int, View>()


    private lateinit var homeListener: ToggleListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host does not implement ToggleListener, so attaching to any other
        // activity fails at once.
        this.homeListener = context as ToggleListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // MainActivity.titleView must already be set, because the non-null assertion throws
        // otherwise.
        MainActivity.titleView!!.setText(getString(R.string.message_monitoring))
        // Inflate the layout for this fragment
        var view =  inflater.inflate(R.layout.fragment_download_messaging_app, container, false)


        val googlePlayButton: ImageButton = view.findViewById(R.id.googlePlayBtn)
        val shareButton:ImageButton = view.findViewById(R.id.share_image)
        val desc:TextView = view.findViewById(R.id.desc)

        googlePlayButton.setOnClickListener { openPlayStoreLink() }
        shareButton.setOnClickListener { shareAppLink() }

        val dm = DataManager(activity)
        if(dm.messagingAppStatus().equals("2")) {
            desc.text = getString(R.string.parental_values_messaging_app_is_not_set_as_the_default_messaging_app)
        }
        val mAdView: AdView =view.findViewById(R.id.adView)

        val adRequest: AdRequest =   AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // Visibility is decided after loadAd, so the request is sent in both cases and only the
        // view is hidden.
        if (!dm.shouldShowAds()) {
            mAdView.visibility = View.GONE
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the host gets this screen's title and flags again each time the
        // fragment returns.
        homeListener.onToggle(false,false,true,0, 0, getString(R.string.message_monitoring), 0, 0, true)
    }

    fun clearViews() {
        viewCache.clear()
    }


    fun openPlayStoreLink() {
        val packageName = "com.example.pvsms"
        val link = "https://play.google.com/store/apps/details?id=$packageName"

        // Create an intent to open the link in the Google Play Store app
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

        // startActivity throws if no installed app can handle the store URL.
        startActivity(intent)
    }

    fun shareAppLink() {

        val link = "https://play.google.com/store/apps/details?id=com.example.pvsms&hl=en"

        // Create an intent to share the link
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        intent.putExtra(Intent.EXTRA_SUBJECT, "PV SMS App Link")
        intent.putExtra(Intent.EXTRA_TEXT, link)
           // createChooser shows the share picker each time instead of reusing a default target.
           startActivity(Intent.createChooser(intent, "Share Messaging App Link!"))

    }
}
