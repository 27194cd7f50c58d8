/*
 * Shows a list of apps, each row with a switch that blocks or allows that app, and sends each
 * change to the backend. Binding sets the switch from the status filter and the item's stored flag
 * through AppViewHolder, then attaches a listener. Only a press by the user goes further: the host
 * is told through ActionListener, the row text and item flag change at once, and the request is
 * sent unless demo mode is on. The context passed in must implement ActionListener.
 */
package sydazo.welmeza.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.welmeza.parentalvaluesparent.R
import org.json.JSONObject
import sydazo.welmeza.Utils.AppUtils
import sydazo.welmeza.Utils.DataManager
import sydazo.welmeza.model.AppInfo

class AppBlockAdapter(
    val apps: ArrayList<AppInfo>,
    private val context: Context,
    private val statusFilter: String?
) : RecyclerView.Adapter<AppViewHolder>() {

    /**
     * Overwritten with each bound row's values; the switch handler reads the item again by
     * position instead.
     */
    private var appLabel: String? = null
    private var appName: String? = null
    private var viewContext: Context = context
    private val prefs = DataManager(viewContext)
    /**
     * The cast runs when the adapter is built, so a context that does not implement ActionListener
     * throws ClassCastException there.
     */
    private val listener = context as ActionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val itemView = LayoutInflater.from(viewContext)
            .inflate(R.layout.safety_limits_apps_listitem, parent, false)
        return AppViewHolder(itemView)
    }

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {

        // A recycled holder still has its previous row's listener while bindStatus sets isChecked,
        // which can fire it; onSwitchToggled ignores that call because the button is not pressed.
        holder.bindStatus(position, apps, statusFilter)

        appName = apps[position].appName
        appLabel = apps[position].category
        apps[position].iconUrl

        holder.appNameView.text = appName

        val appUtils = AppUtils(context)

        appLabel == ""

        holder.appSwitch.setOnCheckedChangeListener { compoundButton, blocked ->
            onSwitchToggled(
                position,
                holder,
                appUtils,
                compoundButton,
                blocked
            )
        }

    }

    private fun sendBlockRequest(
        appName: String?,
        appLabel: String?,
        appStatus: String,
        context: Context
    ) {

        val dataManager = DataManager(context)
        val appUtils = AppUtils(context)

        // A failing put is printed and skipped, and the request still goes out with the keys added
        // so far.
        var postData = JSONObject()
        try {
            postData.put("parent_id", dataManager.getParentId())
            postData.put("child_device_id", dataManager.getChildDeviceId())
            // Both callers pass the item's versionCode as appLabel, so that value is what goes out
            // as package_name.
            postData.put("package_name", appLabel)
            postData.put("app_status", appStatus)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AndroidNetworking.post("https://admin.app-backend.example/services/Parent_child_safedrive/block_unblock_single_app")
            .addJSONObjectBody(postData)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                // The reply body is not read; only errors reach AppUtils.handleApiError.
                override fun onResponse(response: JSONObject) {
                }

                override fun onError(error: ANError) {
                    appUtils.handleApiError(error)
                }
            })
    }

    private fun onSwitchToggled(
        position: Int,
        holder: AppViewHolder,
        appUtils: AppUtils,
        button: CompoundButton,
        blocked: Boolean
    ) {

        // isPressed separates a user tap from isChecked set by bindStatus, so rebinding rows sends
        // no request.
        if (button.isPressed) {
            listener.onActionTriggered()
            if (blocked) {
                val appStatus = "1"
                // iconUrl holds the block flag, "1" for blocked or "0" for allowed; bindStatus
                // reads it when the row is bound again.
                apps[position].iconUrl = "1"
                holder.statusView.text = context.getString(R.string.blocked)
                val blockAppName = apps[position].appName
                val blockAppLabel = apps[position].versionCode

                // In demo mode the row text and flag have still changed locally; only the request
                // is replaced by a toast.
                if (!prefs.isDemoMode()) {
                    sendBlockRequest(blockAppName, blockAppLabel, appStatus, viewContext)
                } else {
                    appUtils.showToast(context.getString(R.string.demo))
                }
            } else {


                val appStatus = "0"
                val unBlockAppName = apps[position].appName
                val unBlockAppLabel = apps[position].versionCode
                holder.statusView.text = context.getString(R.string.allowed)
                apps[position].iconUrl = "0"

                if (!prefs.isDemoMode()) {
                    sendBlockRequest(unBlockAppName, unBlockAppLabel, appStatus, viewContext)
                } else {
                    appUtils.showToast(context.getString(R.string.demo))
                }
            }
        }
    }
}
