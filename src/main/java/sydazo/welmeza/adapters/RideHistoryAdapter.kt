/*
 * Lists past trips as rows showing a date and a start and end time. Each Card's value holds a
 * yyyy-MM-dd date, its title the start time and its subtitle the end time as colon-separated text;
 * tapping a row opens SingleTripRouteActivity with the card's imageUrl as the trip id.
 */
package sydazo.welmeza.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.welmeza.parentalvaluesparent.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import sydazo.welmeza.Activities.SingleTripRouteActivity
import sydazo.welmeza.model.Card

class RideHistoryAdapter(private val items: ArrayList<Card>, private val context: Context) : RecyclerView.Adapter<DeviceInfoViewHolder>() {


    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun onBindViewHolder(holder: DeviceInfoViewHolder, i: Int) {
        var date: Date?
        val formatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            // If parsing fails, the error is logged and date stays null, so the date texts below are empty.
            date = formatter.parse(items[i].value)
        } catch (e: ParseException) {
            date = null
            e.printStackTrace()
        }
        // Each part is formatted from the parsed date: the full weekday name, the two-digit day
        // and the short month name.
        val weekdayName = date?.let { android.text.format.DateFormat.format("EEEE", it) as String } ?: ""
        val dayOfMonth = date?.let { android.text.format.DateFormat.format("dd", it) as String } ?: ""
        val monthShort = date?.let { android.text.format.DateFormat.format("MMM", it) as String } ?: ""
        val dayNumber = date?.let { android.text.format.DateFormat.format("MM", it) as String } ?: ""
        val dayNumberYear = date?.let { android.text.format.DateFormat.format("yyyy", it) as String } ?: ""


        var timeText = items[i].title
        // Pieces after the second are ignored, so "08:15:30" shows "08:15"; text with no colon, or
        // ending in one such as "08:", leaves one piece and reading index 1 throws.
        val startParts = timeText.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        val hours = startParts[0]
        val mins = startParts[1]

        timeText = items[i].subtitle
        val endParts = timeText.split(":").dropLastWhile { it.isEmpty() }.toTypedArray()
        val etHours = endParts[0]
        val etMins = endParts[1]

        // The title shows weekday, month and day, the value the start time after a space, and the
        // extra text the end time.
        holder.titleText.text = "$weekdayName $monthShort $dayOfMonth"
        holder.valueText.text = " $hours:$mins"
        //History Date
        holder.subtitleText.text = "$weekdayName $monthShort"
        holder.extraText.text = "$etHours:$etMins"

        // The click uses the position from this bind.
        holder.itemView.setOnClickListener { view -> openTripRoute(i, view) }
    }

    private fun openTripRoute(i: Int, view: View) {
        val trip: Card = items.get(i)
        val mIntent: Intent = Intent(context, SingleTripRouteActivity::class.java).apply {
            this.putExtra("id", trip.imageUrl)
        }
        context.startActivity(mIntent)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): DeviceInfoViewHolder {
        val mInflater = LayoutInflater.from(context)
        val mainGroup = mInflater.inflate(R.layout.child_ride_history_list_item, viewGroup, false)
        return DeviceInfoViewHolder(mainGroup)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
