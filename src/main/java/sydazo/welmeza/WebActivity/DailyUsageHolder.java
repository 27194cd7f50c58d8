/*
 * Binds a day header row in a RecyclerView list. The constructor looks up the date text, a second
 * text and a settings icon. bindDate fills them from a yyyy-MM-dd string, comparing it with the
 * current date that AppUtils supplies.
 */
package sydazo.welmeza.WebActivity;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sydazo.welmeza.Utils.AppUtils;

public class DailyUsageHolder extends RecyclerView.ViewHolder {

    TextView dateTv;
    TextView totalTimeTv;
    ImageView settingsIcon;
    private AppUtils store;

    public DailyUsageHolder(View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        dateTv = itemView.findViewById(R.id.date_tv);
        totalTimeTv = itemView.findViewById(R.id.total_time_tv);
        settingsIcon = itemView.findViewById(R.id.settings);
        // AppUtils built from the given context supplies the current date that bindDate uses to
        // detect today.
        store = new AppUtils(context);
    }

    public void bindDate(String date) {

        // The input must be in yyyy-MM-dd form; a ParseException is only printed, which leaves d
        // null for the format calls below.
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

        // Only an exact string match with the stored today date counts as today, and then the
        // month and day text is cleared.
        if (store.getCurrentDate().equals(date)) {
            dateTv.setText("Today");
            totalTimeTv.setText("");
        } else {
            // For a day formatting as Jun and 20, the second text reads "Jun 20" and the first
            // text shows the full weekday name.
            totalTimeTv.setText(monthShort+" " + day);
            dateTv.setText(weekDay);
        }
        // The settings icon is hidden on every bind, whichever branch ran.
        settingsIcon.setVisibility(View.GONE);
    }
}
