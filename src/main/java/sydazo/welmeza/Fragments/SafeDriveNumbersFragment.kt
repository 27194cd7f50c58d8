/*
 * Shows the list of safe-drive contact numbers for the child device, loaded from the server, with
 * a button to add one and an optional banner ad. The list is reloaded on every resume, so
 * returning from AddContactActivity shows any new entry. While a request is in flight, a loader
 * takes the place of the list. On success, each entry becomes a Session handed to
 * CallsExceptionAdapter; on failure, both the loader and the list are hidden.
 */
package sydazo.welmeza.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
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
import sydazo.welmeza.Activities.AddContactActivity
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.adapters.CallsExceptionAdapter
import sydazo.welmeza.custom.SpinKitProgressBar
import sydazo.welmeza.model.Session

class SafeDriveNumbersFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {


        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_calls_exception, container, false)


        view.findViewById<Button>(R.id.addContactButton).setOnClickListener {
            startActivity(Intent(context, AddContactActivity::class.java))
        }

        //set up banner ad
        val adRequest = AdRequest.Builder().build()


        // The ads setting is checked first. When ads are off, the view is collapsed and no ad
        // is requested.
        view.findViewById<AdView>(R.id.adView).apply {
            if (!DataManager(view.context).isAdsEnabled()) {
                visibility = View.GONE
            } else {
                loadAd(adRequest)
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Refresh contacts when returning to the fragment
        loadSafeDriveNumbers(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both loader helpers do nothing when the view or loader is missing; otherwise they swap which
     * of the loader and list is visible.
     */
    private fun showLoader() {
        val loader = view?.findViewById<SpinKitProgressBar>(R.id.loadingProgressBar)
        loader?.let {
            it.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.numbersRecyclerView).visibility = View.GONE
        }
    }

    private fun hideLoader() {
        val loader = view?.findViewById<SpinKitProgressBar>(R.id.loadingProgressBar)
        loader?.let {
            it.visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.numbersRecyclerView).visibility = View.VISIBLE
        }
    }

    /**
     * c is the context handed to the adapter. The request body carries the stored parent id and
     * child device id.
     */
    private fun loadSafeDriveNumbers(c: Context) {
        val userPrefs = DataManager(context)
        // A fresh list on each call keeps reloads from appending duplicates to earlier results.
        val contactsList = ArrayList<Session>()
        showLoader()

        val requestUrl = "https://admin.backend.example/services/Parent_child_safedrive/get_safedrive_number"
        val params = JSONObject().apply {
            // If a put throws, the error is logged and the request is sent without that field.
            try {
                put("parent_id", userPrefs.getParentId())
                put("child_device_id", userPrefs.getChildDeviceId())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val response = AndroidNetworking.post(requestUrl)
            .addJSONObjectBody(params)
            .setPriority(Priority.MEDIUM)
            .build()

        response.getAsJSONObject(object : JSONObjectRequestListener {
            override fun onResponse(response: JSONObject) {
                // The loader is hidden before parsing, so a reply that fails to parse still leaves
                // the list area visible.
                hideLoader()
                try {
                    val status = response.optString("status")
                    val message = response.optString("message")
                    val contacts = response.optJSONArray("numbers")
                    contacts?.let {
                        for (i in 0 until it.length()) {
                            val obj = it.getJSONObject(i)
                            // Session fields carry a contact: token holds the name, deviceId the
                            // phone number and password the _rev value. optString keeps a missing
                            // key from throwing. Example: a numbers array of two objects yields
                            // two Sessions.
                            val session = Session().apply {
                                token = obj.optString("name")
                                deviceId = obj.optString("phone_number")
                                username = obj.optString("_id")        // From "_id"
                                password = obj.optString("_rev")

                            }
                            contactsList.add(session)
                        }

                        // A missing "numbers" array leaves whatever adapter the RecyclerView
                        // already had. An empty one clears it.
                        if (contactsList.isNotEmpty()) {
                            // A new layout manager and adapter are set on every successful load,
                            // rather than the old adapter being updated.
                            val layoutManager = LinearLayoutManager(context)
                            requireView().findViewById<RecyclerView>(R.id.numbersRecyclerView)
                                .apply {
                                    setLayoutManager(layoutManager)
                                    adapter = CallsExceptionAdapter(contactsList, c)
                                }
                        } else {
                            requireView().findViewById<RecyclerView>(R.id.numbersRecyclerView)
                                .adapter = null
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onError(anError: ANError) {
                // hideLoader makes the list visible and the next line hides it again, so after an
                // error both the loader and the list are hidden.
                hideLoader()
                // The view is gone if the fragment was left before the request failed
                view?.findViewById<RecyclerView>(R.id.numbersRecyclerView)?.visibility = View.GONE
            }
        })

    }
}
