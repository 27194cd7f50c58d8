/*
 * Binds a daily usage total row. bind turns a yyyy-MM-dd date into a label, showing "Today" when
 * the string exactly equals AppUtils's current date, and passes the int time to AppUtils for the
 * duration text.
 */
package sydazo.welmeza.appusage;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeza.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sydazo.welmeza.Utils.AppUtils;

public class UsageTimeHolder  extends RecyclerView.ViewHolder {

    TextView dateTv;
    AppUtils store;
    TextView timeTv;

    public UsageTimeHolder(View itemView, Context context) {
        super(itemView);
        dateTv = itemView.findViewById(R.id.date_tv);
        timeTv = itemView.findViewById(R.id.total_time_tv);
        store = new AppUtils(context);
    }


    public void bind(String date, int time) {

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

        if ( store.getCurrentDate().equals(date) )
            dateTv.setText("Today");
        else {
            // For any day other than today, the weekday, short month and day are joined into one
            // text, with the weekday first and single spaces between them.
            dateTv.setText(weekDay+" " +monthShort+" " + day);
        }

        // AppUtils formats the int into timeTv, so the unit it expects is set by that helper.
        AppUtils.setDurationSeconds(timeTv, time);


    }
}
