/*
 * Fills a date section header from a yyyy-MM-dd string. For the current date it shows "Today" with
 * an empty total line, and for any other date the weekday name with a short month and day.
 */
package sydazo.welmeza.d0;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.welmeza.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import sydazo.welmeza.Utils.AppUtils;

public class DateHeaderViewHolder extends RecyclerView.ViewHolder {
    TextView dateTv;
    TextView totalTimeTv;

    /**
     * Created per holder from the passed context and used only for getCurrentDate.
     */
    AppUtils helper;
    public DateHeaderViewHolder(View itemView, Context context) {
        super(itemView);
        // No fields here are annotated for binding, so the findViewById calls below assign both
        // text views.
        ButterKnife.bind(this,itemView);
        totalTimeTv = itemView.findViewById(R.id.total_time_tv);
        dateTv = itemView.findViewById(R.id.date_tv);
        helper = new AppUtils(context);

    }

    /**
     * Expects yyyy-MM-dd. On a parse failure the stack trace is printed and parsedDate stays null for
     * the formatting below.
     */
    public void bindDate(String date) {
        // Parsed in the default time zone; text that does not start with a yyyy-MM-dd date reaches
        // the catch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedDate = null;
        try {
            parsedDate = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Names follow the default locale; dd is zero-padded, so the fifth of a month shows as 05
        // after the short month name.
        String day      = (String) android.text.format.DateFormat.format("EEEE", parsedDate); // Thursday
        String dayOfMonth    = (String) android.text.format.DateFormat.format("dd",   parsedDate); // 20
        String monthString  = (String) android.text.format.DateFormat.format("MMM",  parsedDate);
        String monthNumber  = (String) android.text.format.DateFormat.format("MM",   parsedDate);
        String year         = (String) android.text.format.DateFormat.format("yyyy", parsedDate);


        // This is a text comparison, so getCurrentDate must return the same yyyy-MM-dd form. For
        // today, totalTimeTv is cleared.
        if (helper.getCurrentDate().equals(date)){
            dateTv.setText("Today");
            totalTimeTv.setText("");
        }else {
            dateTv.setText(day);
            totalTimeTv.setText(monthString+" "+dayOfMonth);

        }
    }

}
