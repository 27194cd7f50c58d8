/*
 * Converts "yyyy-MM-dd HH:mm:ss" timestamp strings, read in the device's default time zone and
 * locale, into a day-month-year date, a 12-hour clock time or a relative "ago" phrase.
 */
package app.icons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateFormatter {

    public static final DateFormatter instance = new DateFormatter();

    private DateFormatter() {
    }
    
    public final String formatDate(String timestamp) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Throws ParseException when the input does not match the pattern. The month is written as
        // its full localized name.
        return new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(inputFormat.parse(timestamp));
    }
    
    public final String timeAgo(String timestamp) {
        long millis = parseTimestamp(timestamp);
        long diff = System.currentTimeMillis() - millis;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        long hours = TimeUnit.MILLISECONDS.toHours(diff);
        long days = TimeUnit.MILLISECONDS.toDays(diff);
        // The checks run from the smallest unit up, using truncated counts. For a 90-minute
        // difference, minutes is 90 and not under 60, and hours is 1, giving "1 hours ago". A
        // future timestamp yields a negative difference and "Just now".
        String result = seconds < 60 ? "Just now" :
                minutes < 60 ? minutes + " minutes ago" :
                        hours < 24 ? hours + " hours ago" :
                                days + " days ago";
        return result;
    }
    
    public final String formatTime(String timestamp) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(inputFormat.parse(timestamp));
    }
    
    private long parseTimestamp(String timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long longDate = 0;
        try {
            Date date = sdf.parse(timestamp);
            if(date!=null) {
                longDate = date.getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable timestamp leaves 0 here, so timeAgo measures from the epoch and reports a
        // large day count instead of failing.
        return longDate;
    }
}
