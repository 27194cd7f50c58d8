/*
 * Turns a chart x value into a day-and-month label by reading that position in timestamps, and
 * shows "Today" when the label matches the current day.
 */
package sydazo.welmeza.custom;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateAxisFormatter extends ValueFormatter {

    /**
     * Epoch-millisecond values read through Date; x value n reads element n, so every plotted
     * index must exist here.
     */
    public List<Long> timestamps = new ArrayList<>();

    @Override
    public String getFormattedValue(float value) {
        if (timestamps.size() == 0) return "";
        // The cast drops the fraction, so 2.7 reads index 2.
        Date date = new Date(timestamps.get((int) value));
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("dd MMM", Locale.getDefault());

        String dateString = dateTimeFormatter.format(date);
        String todayString = dateTimeFormatter.format(calendar.getTime());

        if (dateString.equals(todayString))
            return "Today";

        return dateString;
    }
}
