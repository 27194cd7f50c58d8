/*
 * Gives Google Maps markers a custom info window body. Returning null from getInfoWindow keeps the
 * default frame, so the map asks getInfoContents, which fills title, address and time from the
 * marker's MarkerInfo tag.
 */
package sydazo.welmeza.adapters

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.welmeza.parentalvaluesparent.R
import sydazo.welmeza.models.MarkerInfo

class MapInfoWindowAdapter(private val context: FragmentActivity) :
    GoogleMap.InfoWindowAdapter {
    override fun getInfoWindow(p0: Marker): View? {
        return null
    }

    override fun getInfoContents(m: Marker): View? {
        val premisesDetailsView = context.layoutInflater.inflate(R.layout.layout_custom_map_marker, null)
        // A marker without a MarkerInfo tag makes this cast throw.
        val markerInfo = m.tag as MarkerInfo
        premisesDetailsView.findViewById<TextView>(R.id.markerTitle).text = markerInfo.title
        premisesDetailsView.findViewById<TextView>(R.id.markerAddress).text = markerInfo.address
        premisesDetailsView.findViewById<TextView>(R.id.markerTime).text = markerInfo.time
        return premisesDetailsView
    }
}
