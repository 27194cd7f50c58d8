/*
 * Binds a date header row in the chat list. bindDate parses a yyyy-MM-dd string and shows "Today"
 * when it exactly equals the current date from AppUtils. For any other day it shows the weekday,
 * short month and day.
 */
package sydazo.welmeza.chat;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sydazo.welmeza.Utils.AppUtils;

public class DateUsageHolder  extends RecyclerView.ViewHolder {

    TextView dateTv;
    AppUtils store;
    public DateUsageHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        dateTv = itemView.findViewById(R.id.date_tv);
        TextView totalTimeTv = itemView.findViewById(R.id.total_time_tv);
        store = new AppUtils(context);
    }


    public void bindDate(String date) {

        // A parse failure is only printed, and d stays null for the format calls below.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = df.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String weekDay = (String) DateFormat.format("EEEE", d); // Thursday
        String day = (String) DateFormat.format("dd", d); // 20
        String monthShort = (String) DateFormat.format("MMM", d); // Jun
        String monthNumber = (String) DateFormat.format("MM", d); // 06
        String year = (String) DateFormat.format("yyyy", d); // 2013

        // The comparison is on the raw string, so "Today" appears only if the caller's date uses
        // exactly the same form as the stored current date.
        if ( store.getCurrentDate().equals(date) )
            dateTv.setText("Today");
        else {
            dateTv.setText(weekDay+" " +monthShort+" " + day);
        }
    }
}
