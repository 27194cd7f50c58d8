/*
 * Holds one app row's views and sets its switch and status text. Allowed with the switch off comes
 * only when the filter is "0" and the item's iconUrl flag is "0"; a filter of "1" or null shows
 * Blocked whatever the flag says.
 */
package sydazo.welmeza.adapters

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.model.AppInfo

class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val appNameView: TextView = itemView.findViewById(R.id.appname)
    val statusView: TextView = itemView.findViewById(R.id.status_tv)
    private val appIcon: ImageView = itemView.findViewById(R.id.appicon)
    val appSwitch: SwitchCompat = itemView.findViewById(R.id.app_switch)
    private val mainView: RelativeLayout = itemView.findViewById(R.id.main_item_ll)


    fun bindStatus(i: Int, arrayList: ArrayList<AppInfo>?, isAppBlockType: String?) {
        // Because && stops early, the list is read only when the filter is "0".
        if (isAppBlockType == "0" && arrayList!![i].iconUrl == "0") {
            appSwitch.isChecked = false
            statusView.text = "Allowed"
        } else {
            appSwitch.isChecked = true
            statusView.text = "Blocked"
        }
    }


}
