/*
 * Collects static and per-instance helpers used across the app: converting date and time strings
 * between fixed patterns, turning second counts and "H:M:S" strings into short duration labels,
 * building and showing dialogs, switching screens by feature name, styling the status bar, and
 * reading device locale and network state. Instance methods rely on the Context given to the
 * constructor for resources, toasts, dialogs, geocoding, files and DataManager access, while the
 * static methods take their Context or Activity as an argument. handleApiError reads a failed
 * request's JSON body and then calls the dialog and toast helpers. applySubscriptionInfo copies a
 * subscription JSON object into the static fields of PaymentState, so other code that reads those
 * fields sees the result.
 */
package sydazo.welmeza.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Browser;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.button.MaterialButton;
import com.welmeza.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import app.billing.PaymentState;

import com.androidnetworking.error.ANError;

import sydazo.welmeza.Activities.ActivitySelectDevice;
import sydazo.welmeza.Activities.GeoFenceActivity;
import sydazo.welmeza.Activities.LiveTrackingActivity;
import sydazo.welmeza.Activities.ResendConsentActivity;
import sydazo.welmeza.Fragments.CallBlocksFragment;
import sydazo.welmeza.Fragments.LimitScreenFragment;
import sydazo.welmeza.Fragments.MessageBlockFragment;
import sydazo.welmeza.Fragments.ReminderHistoryFragment;
import sydazo.welmeza.Fragments.WebTabsFragment;
import sydazo.welmeza.Fragments.AppsBlockingFragment2;

public class AppUtils {
    /**
     * Every instance helper reads this Context, and showToast is the only method that checks it
     * for null first.
     */
    private Context context;
    private double latitude;
    private double longitude;


    public AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Reads the ANDROID_ID value straight from the secure settings provider. It is static, so
     * callers do not need an AppUtils instance.
     */
    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Parses a "yyyy-MM-dd" string and formats it with "EEE", which gives the short weekday name
     * in the default locale. The input must match that pattern.
     */
    public String getDayOfWeek(String timestamp) {

        SimpleDateFormat sdf = new SimpleDateFormat("EEE");

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        Date now = null;
        try {
            now = sdfDate.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // When parsing failed, now is still null at this point and is passed as is to format.
        String strDate = sdf.format(now);

        return strDate;
    }

    /**
     * Returns the absolute number of whole minutes between the given "yyyy-MM-dd HH:mm" time and
     * now, or 0 if the string does not parse. For example, a target of 10:30 checked at 10:05:59
     * on the same day gives 25.
     */
    public long getMinutesFromNow(String time) {
        long diffMinutes = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date currentTime = new Date();
        Date date = null;
        try {

            // Formatting the current time and parsing it back cuts off its seconds and
            // milliseconds, so both sides are compared at minute precision.
            String currentFormat = format.format(currentTime.getTime());

            date = format.parse(time);
            Date current = format.parse(currentFormat);

            long diff = date.getTime() - current.getTime();

            // Because of this abs, a time 25 minutes in the past gives the same result as one 25
            // minutes ahead.
            diff = Math.abs(diff);

            diffMinutes = diff / (60 * 1000);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diffMinutes;
    }

    /**
     * The cast applies to time before the division, so the fraction is dropped first. For example,
     * 3725.9 becomes 3725, which gives 1 hour, then 125 left gives 2 minutes, then 5 seconds, so
     * the result is {1, 2, 5}.
     */
    public static int[] toHmsArray(float time) {
        int hours = (int) time / 3600;
        int remainder = (int) time - hours * 3600;
        int mins = remainder / 60;
        remainder = remainder - mins * 60;
        int secs = remainder;

        int[] ints = {hours, mins, secs};
        return ints;
    }

    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Treats a missing ConnectivityManager as connected. Otherwise it needs an active network that
     * reports itself connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr == null) {
            return true;
        }
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();
    }

    /**
     * Detect the country that the user is in based on a combination of signals
     *
     * @return the ISO 3166-1 two letters country code that the user is in based on the network location
     */
    public static String getCountryIso(Context context) {
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

            // Try to get country code from SIM card
            String countryCode = telephonyManager.getSimCountryIso();
            // Only a two-character value counts as a country code, so an empty SIM value falls
            // through to the network check.
            if (countryCode != null && countryCode.length() == 2)
                return countryCode;

            // The network country check is skipped on CDMA phones. Any exception here, as well as
            // no usable value from either source, leads to null.
            if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // Try to get country code from network
                countryCode = telephonyManager.getNetworkCountryIso();
                if (countryCode != null && countryCode.length() == 2)
                    return countryCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Strips the scheme, the path and a leading "www" label from a URL.
     */
    public static String getDomainName(String url) {
        String host = new String(url);
        int schemeIndex = host.indexOf("://");
        if (schemeIndex != -1) {
            host = host.substring(schemeIndex + 3);
        }
        int slashIndex = host.indexOf('/');
        if (slashIndex != -1) {
            host = host.substring(0, slashIndex);
        }
        return host.replaceFirst("^www.*?\\.", "");
    }

    /**
     * Turns a store category code such as "VIDEO_PLAYERS" into "Video Players". Returns null for
     * an empty code.
     */
    public static String getCategoryName(String code) {
        // For example, "VIDEO_PLAYERS" becomes "video players" and then "Video Players", because
        // toTitleCase splits words on whitespace.
        if (code == null || code.equals("")) {
            return null;
        }
        return toTitleCase(code.replace('_', ' '));
    }

    /**
     * Only stores the two coordinates in this instance's fields.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Parses "HH:mm:ss" with no date part, so the resulting Date falls on the epoch day in the
     * default time zone. A parse failure is logged and returns null.
     */
    public Date parseTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns null when the string does not match "yyyy-MM-dd".
     */
    public Date parseDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Same as parseDate, but for month-first "MM-dd-yyyy" input.
     */
    public Date parseDateMonthFirst(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" timestamp to its "HH:mm:ss" part. The input must match the
     * full pattern, because on a failed parse dt stays null and is still passed to format.
     */
    public String extractTime(String dateString) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("HH:mm:ss");

        return outSdf.format(dt);
    }

    /**
     * Same as extractTime, but keeps only hours and minutes.
     */
    public String extractHourMinute(String dateString) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("HH:mm");

        return outSdf.format(dt);
    }

    /**
     * The parts are not zero-padded. For example, 3723004 ms gives 1 hour, 2 minutes, 3 seconds
     * and 4 ms, returned as "1:2:3:4".
     */
    public String formatElapsed(long elapsedMillis) {
        long hours = elapsedMillis / 3600000;
        long minutes = (elapsedMillis % 3600000) / 60000;
        long seconds = (elapsedMillis % 60000) / 1000;
        long milliseconds = elapsedMillis % 1000;

        return hours + ":" + minutes + ":" + seconds + ":" + milliseconds;
    }

    /**
     * Rewrites "yyyy-MM-dd" as "MM-dd-yyyy". The input must parse, because a null dt still reaches
     * format.
     */
    public String formatDateToMdy(String dateString) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd");
        Date dt = null;
        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd-yyyy");

        return outSdf.format(dt);
    }

    /**
     * Drops the time from a "yyyy-MM-dd HH:mm:ss" timestamp and returns the date as "MM-dd-yyyy".
     */
    public String formatDateStampToMdy(String dateString) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd-yyyy");

        return outSdf.format(dt);
    }


    /**
     * Formats in the default time zone, so the same instant can give different days on devices set
     * to different zones.
     */
    public String formatDateIso(Date dateValue) {
        SimpleDateFormat outSdf = new SimpleDateFormat("yyyy-MM-dd");
        return outSdf.format(dateValue);
    }

    /**
     * Zero-pads each part to two digits. For example, 3725 gives "01:02:05". Hours of 100 or more
     * simply print more digits.
     */
    public String formatSecondsHms(int totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Today's date in the device's default time zone, as "yyyy-MM-dd".
     */
    public String getCurrentDate() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        return sdf.format(date) + "";
    }

    /**
     * Today's date, month first, as "MM-dd-yyyy".
     */
    public String getCurrentDateMdy() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

        return sdf.format(date) + "";
    }

    /**
     * The current time as 24-hour "HH:mm" with no seconds.
     */
    public String getCurrentTime() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        return sdf.format(date) + "";
    }

    /**
     * Short weekday name of today in the default locale, the same format getDayOfWeek produces.
     */
    public String getCurrentWeekdayShort() {
        return new SimpleDateFormat("EEE").format(new Date());
    }

    /**
     * Package-private current timestamp in the same "yyyy-MM-dd HH:mm:ss" pattern that the extract
     * and format methods here accept.
     */
    static String currentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Reverse-geocodes the point, asking for one result, and returns that result's locality, which
     * the Address can report as null. Geocoder lookups block the calling thread.
     */
    public String getLocality2(double latitude, double longitude) {
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            // An empty result list makes get(0) throw, and the catch below then returns the empty
            // string.
            address = addresses.get(0).getAddressLine(0);
            address = addresses.get(0).getLocality();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return address;
    }

    /**
     * Like getLocality2, but returns the country name of the first match, or "" if the lookup
     * throws.
     */
    public String getCountryName2(double latitude, double longitude) {
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            address = addresses.get(0).getAddressLine(0);
            address = addresses.get(0).getCountryName();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return address;
    }

    /**
     * Returns the first address line of the first match, or "" when the lookup fails or finds
     * nothing.
     */
    public String getAddressLine2(double latitude, double longitude) {
        String address = "";
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());

            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

            address = addresses.get(0).getAddressLine(0);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return address;
    }

    /**
     * The soft keyboard is hidden through the focused view's window token. If no view has focus,
     * nothing happens.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        if (view != null) {
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * This function will check if character is delimiter or not.
     */
    private static boolean isDelimiter(char c, char[] delimiters) {
        // A null delimiter array means the default rule: any whitespace character separates words.
        if (delimiters == null) {
            return Character.isWhitespace(c);
        }
        int n = delimiters.length;
        for (char delimiter : delimiters) {
            if (c == delimiter) {
                return true;
            }
        }
        return false;
    }

    /**
     * Colors the dialog's positive button with the blue color resource. The button only exists
     * once the dialog has been shown.
     */
    private void tintPositiveButton(AlertDialog alertDialog, DialogInterface dialog) {
        Button positiveBtn = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveBtn.setTextColor(context.getResources().getColor(R.color.blue));
    }

    /**
     * Passes null delimiters, so words are split on whitespace only.
     */
    public static String toTitleCase(String string) {
        return toTitleCaseWithDelimiters(string, null);
    }

    /**
     * Builds a Chrome navigate URI with the url appended as given and targets Chrome's main
     * activity directly. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context.
     */
    public static void openInChrome(Context context, String url) {
        Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        i.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setClassName("com.android.chrome", "com.google.android.apps.chrome.Main");

        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            try {
                // Chrome is probably not installed
                // Try with the default browser
                i.setPackage(null);
                // The retry reuses the same intent after clearing its package. A failure here is
                // logged, not rethrown.
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * This function will convert string to title case. First letter of each word Upper case others are LowerCase.
     * This function will also include special character as delimiter eg. donald-duck will be Donald-Duck
     *
     * @param delimiters - custom delimiters list
     * @return String - in title case
     */
    private static String toTitleCaseWithDelimiters(String input, char... delimiters) {
        // The whole input is lowercased in the default locale first, so only the first letter of
        // each word ends up capitalised.
        input = input.toLowerCase(Locale.getDefault());
        // delimLen is -1 for null, which means whitespace, and 0 for an explicitly empty array. An
        // empty array returns the lowercased text with no capitals.
        final int delimLen = delimiters == null ? -1 : delimiters.length;
        if (TextUtils.isEmpty(input) || delimLen == 0) {
            return input;
        }
        char[] buffer = input.toCharArray();
        boolean capitalizeNext = true;
        for (int i = 0; i < buffer.length; i++) {
            final char ch = buffer[i];
            // Delimiters themselves are kept and only arm the next non-delimiter character. With
            // '-' as a delimiter, "DONALD-DUCK" becomes "Donald-Duck".
            if (isDelimiter(ch, delimiters)) {
                capitalizeNext = true;
            } else if (capitalizeNext) {
                buffer[i] = Character.toTitleCase(ch);
                capitalizeNext = false;
            }
        }
        return new String(buffer);
    }

    /**
     * Shows a framework dialog with a fixed title and message from string resources. Both buttons
     * have empty handlers, so a click only closes the dialog.
     */
    private void showErrorDialog(String message) {

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(context.getString(R.string.sorry_for_inconvenience_please_report_this_issue_2))
                .setCancelable(false)
                .setTitle(context.getString(R.string.something_went_wrong))
                .setPositiveButton(context.getString(R.string.submit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });

        // create alert dialog
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on, which overrides
        // the builder's setCancelable(false) above.
        alertDialog.setCanceledOnTouchOutside(true);

        // show it
        alertDialog.show();
    }

    /**
     * Scrolls smoothly so that the view's top edge sits at the top of the scroll view. Only the
     * vertical offset is used.
     */
    public static void scrollToView(final ScrollView scrollView, View view) {
        Point childOffset = new Point();
        // The walk starts at the view's direct parent. The view must be a descendant of
        // scrollView, because the walk stops only when it reaches that ancestor.
        accumulateOffset(scrollView, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Adds each view's left and top, which are relative to its own parent, climbing one level per
     * call until the parent is the ancestor. For example, a view at top 40 inside a layout at top
     * 100 inside the scroll view gives y = 140.
     */
    private static void accumulateOffset(
            ViewGroup ancestor,
            ViewParent view,
            View descendant,
            Point out
    ) {
        // Each parent on the way up must be a ViewGroup for this cast to succeed.
        ViewGroup vg = (ViewGroup) view;

        out.x += descendant.getLeft();
        out.y += descendant.getTop();

        if (vg.equals(ancestor)) {
            return;
        }

        accumulateOffset(ancestor, vg.getParent(), vg, out);
    }

    /**
     * Opens the screen that matches a feature label, but only while a network is available;
     * otherwise it shows the no-internet toast. Fragment screens replace the content of
     * R.id.container, so the activity's layout must contain that id. An unknown label does
     * nothing.
     */
    public void navigateToFeature(String featureName, AppCompatActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (isNetworkAvailable()) {
            FragmentTransaction fragmentTransaction = null;
            switch (featureName) {

                case "SMS Receive Alert": {
                    Fragment messagesFragment = new MessageBlockFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "SMS Sent Alert": {
                    Fragment messagesFragment = new MessageBlockFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "App Installed Successfully": {
                    Fragment messagesFragment = new AppsBlockingFragment2();
                    // Both app install cases clear the entire back stack first, so Back does not
                    // return to earlier fragments.
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "App Uninstalled Successfully": {
                    Fragment messagesFragment = new AppsBlockingFragment2();
                    fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "Call Blocking": {
                    Fragment messagesFragment = new CallBlocksFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "Geofence": {
                    Intent i2 = new Intent(activity, GeoFenceActivity.class);
                    activity.startActivity(i2);
                    break;
                }
                case "Uninstall Device": {
                    Intent i2 = new Intent(activity, ActivitySelectDevice.class);
                    activity.startActivity(i2);
                    // The calling activity is finished after it starts device selection, so it is
                    // no longer on the task stack.
                    activity.finish();
                    break;
                }
                case "Drive Safe": {
                    Intent i2 = new Intent(activity, LiveTrackingActivity.class);
                    activity.startActivity(i2);
                    break;
                }
                case "Reminder Alert": {
                    Fragment messagesFragment = new ReminderHistoryFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }
                case "Screen Time": {
                    Fragment messagesFragment = new LimitScreenFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }

                case "Web Filter": {
                    Fragment messagesFragment = new WebTabsFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    // Web Filter is the only fragment case that adds to the back stack, so Back
                    // returns to the previous fragment.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    break;
                }
                case "SMS Alert": {
                    Fragment messagesFragment = new MessageBlockFragment();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.container, messagesFragment);
                    fragmentTransaction.commit();
                    break;
                }

                default: {
                    break;
                }
            }
        } else {
            showToast(activity.getString(R.string.no_internet_toast));
        }
    }

    /**
     * Silently ignores the call when there is no context, and otherwise shows a short toast.
     */
    public void showToast(String message) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Inflates the custom dialog layout, fills in its title and message, and returns the dialog
     * already shown. The dismiss button closes it, while the caller's ok_listener is responsible
     * for closing it on OK.
     */
    private AlertDialog buildCustomDialog(String title, String message, View.OnClickListener ok_listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.new_custom_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        TextView fbTitle = (TextView) view.findViewById(R.id.dialogTitle);
        TextView fbMessage = (TextView) view.findViewById(R.id.dialogMessage);

        Button dismiss_btn = (Button) view.findViewById(R.id.dismiss_btn);
        Button ok_btn = (Button) view.findViewById(R.id.ok_btn);

        fbTitle.setText(title);
        fbMessage.setText(message);

        builder.setCancelable(true);

        AlertDialog alertDialog = builder.create();


        alertDialog.show();

        // The listeners are attached after show() to views inflated earlier, which is fine because
        // the same view instances are displayed.
        dismiss_btn.setOnClickListener(v -> alertDialog.dismiss());

        ok_btn.setOnClickListener(ok_listener);

        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return alertDialog;
    }

    /**
     * Shows a demo dialog at most once per feature, 3000 ms after the call, using the persisted
     * key featureName + "_demo".
     */
    public void showDemoMessageOnce(String featureName, String message) {
        DataManager dataManager = new DataManager(context);
        String feature = featureName + "_demo";
        boolean isFeatureViewed = dataManager.isDemoShown(feature);
        if (!isFeatureViewed) {
            // The no-argument Handler uses the calling thread's Looper, so this must be called on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The demo is marked as shown before the dialog is attempted, so a failed or
                    // skipped dialog still counts as seen.
                    dataManager.setDemoShown(feature);

                    // The title is the uppercased feature name followed by a space.
                    String message_title = featureName.toUpperCase() + " ";
                    showDemoDialog(message_title, message);
                }
            }, 3000);
        }
    }

    /**
     * The dialog is built only when DemoDialogCheckTask yields true. Any exception from the check
     * or from the dialog code is logged and nothing is shown.
     */
    private void showDemoDialog(String title, String message) {
        try {
            Boolean success = new DemoDialogCheckTask().execute(context).get();
            if (success) {
                View view = LayoutInflater.from(context).inflate(R.layout.demo_message_dialog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);

                TextView fbTitle = (TextView) view.findViewById(R.id.dialogTitle);
                TextView fbMessage = (TextView) view.findViewById(R.id.dialogMessage);
                Button dismiss_btn = (Button) view.findViewById(R.id.dismiss_btn);

                fbTitle.setText(title);
                fbMessage.setText(message);

                AlertDialog alertDialog = builder.create();

                alertDialog.setOnShowListener(dialog -> tintPositiveButton(alertDialog, dialog));
                alertDialog.show();

                dismiss_btn.setOnClickListener(v -> alertDialog.dismiss());

                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touching outside the dialog does not close it, so the user has to use the
                // dismiss button or Back.
                alertDialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a title and message in the default dialog layout with a single OK button that cancels
     * the dialog.
     */
    public void showMessageDialog(String title, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.default_message_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        TextView text1 = (TextView) view.findViewById(R.id.dialogTitle);
        TextView text2 = (TextView) view.findViewById(R.id.dialogMessage);

        text1.setText(title);
        text2.setText(message);

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        // Buttons are created when the dialog is shown, so their color can only be set in this
        // listener and not before show().
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(context.getResources().getColor(R.color.blue));
            }
        });
        alertDialog.show();
    }

    public void showErrorMessage(String title, String message) {
        showMessageDialog(title, message);
    }

    /**
     * onPosButtonClick must not be null, because it is called on every positive click.
     * onNegButtonClick may be null. negativeButton must not be null; an empty string means no
     * negative button is added.
     */
    public void showConfirmDialog(String title, String message, String posButton, String negativeButton, DialogActionListener onPosButtonClick, DialogActionListener onNegButtonClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.default_message_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        TextView text1 = (TextView) view.findViewById(R.id.dialogTitle);
        TextView text2 = (TextView) view.findViewById(R.id.dialogMessage);

        text1.setText(title);
        text2.setText(message);

        builder.setPositiveButton(posButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller's callback runs before the dialog is cancelled, so the
                        // callback can still use the dialog.
                        onPosButtonClick.onAction(dialog, which);
                        dialog.cancel();
                    }
                });

        if (!negativeButton.equals("")) {
            builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (null != onNegButtonClick) {
                                onNegButtonClick.onAction(dialog, which);
                            }
                            dialog.cancel();
                        }
                    }
            );

        }
        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setTextColor(context.getResources().getColor(R.color.blue));
            }
        });
        alertDialog.show();
    }

    /**
     * A single "Ok" button with no negative button; the callback runs before the dialog closes.
     */
    public void showOkDialog(String title, String message, DialogActionListener onOkClicked) {
        showConfirmDialog(title, message, "Ok", "", onOkClicked, null);
    }


    /**
     * Returns the shown dialog so that the OK listener's owner can dismiss it.
     */
    public AlertDialog showCustomDialog(String title, String message, View.OnClickListener ok_listener) {
        return buildCustomDialog(title, message, ok_listener);
    }

    /**
     * Shows a dialog with two buttons wired to the caller's listeners, which must dismiss the
     * returned dialog themselves.
     */
    public AlertDialog showImagePickerDialog(View.OnClickListener takePhotoListener, View.OnClickListener pickFromGalleryListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_picker_options_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);

        // The layout must declare these ids as MaterialButton, or the cast fails.
        Button avatar_btn = (MaterialButton) view.findViewById(R.id.avatar_btn);
        Button camera_gallery_btn = (MaterialButton) view.findViewById(R.id.camera_gallery_btn);

        avatar_btn.setOnClickListener(takePhotoListener);
        camera_gallery_btn.setOnClickListener(pickFromGalleryListener);

        AlertDialog alertDialog = builder.create();


        alertDialog.show();

        return alertDialog;
    }

    /**
     * Moves baseDate by whole days, carrying over month and year boundaries, and formats the
     * result as "MMM dd". For example, -1 gives the day before.
     */
    public static String formatShortDateOffset(Date baseDate, int daysOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(baseDate);
        cal.add(Calendar.DAY_OF_YEAR, daysOffset);
        return new SimpleDateFormat("MMM dd").format(cal.getTime());
    }

    /**
     * Like formatShortDateOffset, but the caller supplies the output pattern.
     */
    public static String formatDateOffsetWithPattern(Date baseDate, int daysOffset, String pattern) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(baseDate);
        cal.add(Calendar.DAY_OF_YEAR, daysOffset);
        return new SimpleDateFormat(pattern).format(cal.getTime());
    }

    /**
     * Sets the time to midnight in the default time zone first, then shifts by daysOffset, so the
     * result is always a day start.
     */
    public static Date startOfDayPlusDays(Date base, int daysOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(base);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.add(Calendar.DAY_OF_YEAR, daysOffset);
        return cal.getTime();
    }

    /**
     * With whichEdge 0, returns the first day of the target month at 00:00:00.000. Any other value
     * returns its last day at the maximum hour, minute, second and millisecond. monthOffset is
     * counted from the current month.
     */
    public static Date getMonthEdge(int whichEdge, int monthOffset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Setting the day to 1 before the month shift stops a day such as the 31st spilling into
        // the following month when the target month is shorter.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The lenient Calendar turns a month below 0 or above 11 into an earlier or later year.
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + monthOffset);

        int firstDay = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        if (whichEdge == 0) {
            cal.set(Calendar.DAY_OF_MONTH, firstDay);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, lastDay);
            cal.set(Calendar.MINUTE, cal.getActualMaximum(Calendar.MINUTE));
            cal.set(Calendar.HOUR_OF_DAY, cal.getActualMaximum(Calendar.HOUR_OF_DAY));
            cal.set(Calendar.SECOND, cal.getActualMaximum(Calendar.SECOND));
            cal.set(Calendar.MILLISECOND, cal.getActualMaximum(Calendar.MILLISECOND));
        }

        return cal.getTime();
    }

    /**
     * Returns "MMM yyyy" for the month offset from the current one, pinned to day 1 for the same
     * overflow reason as getMonthEdge.
     */
    public static String formatMonthYear(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + offset);
        return new SimpleDateFormat("MMM yyyy").format(cal.getTime());
    }

    /**
     * Builds a "start - end" label for the week shifted by weekOffset from the current week. A US
     * calendar makes the week run from Sunday (DAY_OF_WEEK 1) to Saturday (7).
     */
    public static String formatWeekRange(int weekOffset) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(new Date());

        int currentWeek = cal.get(cal.WEEK_OF_YEAR);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeek + weekOffset);


        int firstDay = cal.getActualMinimum(Calendar.DAY_OF_WEEK);
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_WEEK);

        // Both ends keep the current time of day, because only the day of the week is changed.
        cal.set(Calendar.DAY_OF_WEEK, firstDay);
        Date start = cal.getTime();
        cal.set(Calendar.DAY_OF_WEEK, lastDay);
        Date end = cal.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        String startStr = sdf.format(start);
        String endStr = sdf.format(end);

        // The months are compared by the first three characters of each "MMM dd" label, which is
        // formatted in the default locale.
        String month1 = startStr.substring(0, 3);
        String month2 = endStr.substring(0, 3);

        // Within a single month, the start is reduced to its day digits, so the label reads "dd -
        // MMM dd". Across months it stays "MMM dd - MMM dd".
        if (month1.equals(month2)) {
            startStr = startStr.substring(4, 6);
        }

        String range = startStr + " - " + endStr;
        return range;
    }

    /**
     * calendarDay is a Calendar day constant (SUNDAY through SATURDAY). Returns midnight of that
     * day in the Sunday-first week shifted by weekOffset.
     */
    public static Date getWeekDayDate(int calendarDay, int weekOffset) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(new Date());

        int currentWeek = cal.get(cal.WEEK_OF_YEAR);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeek + weekOffset);


        int dayOfWeek = calendarDay;
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }


    /**
     * Same date as getWeekDayDate, but returned as a "MMM dd" label.
     */
    public static String formatWeekDayLabel(int calendarDay, int weekOffset) {
        Calendar cal = Calendar.getInstance(Locale.US);

        int currentWeek = cal.get(cal.WEEK_OF_YEAR);
        cal.set(Calendar.WEEK_OF_YEAR, currentWeek + weekOffset);

        int dayOfWeek = calendarDay;
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return new SimpleDateFormat("MMM dd").format(cal.getTime());
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "MM-dd-yyyy". The input must parse, because a null dt
     * still reaches format.
     */
    public String formatDateTimeToMdy(String dateString) {

        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;

        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd-yyyy");

        return outSdf.format(dt);
    }

    /**
     * Gives the same conversion and has the same requirement on the input as formatDateTimeToMdy.
     */
    public String formatTimestampToMdy(String dateString) {
        SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = null;
        try {
            dt = inSdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat outSdf = new SimpleDateFormat("MM-dd-yyyy");

        return outSdf.format(dt);
    }

    /**
     * The status bar colour only takes effect when translucent status is cleared and the window
     * draws system bar backgrounds, hence the two flag changes first.
     */
    public static void setPurpleStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.purple));

        View decorView = window.getDecorView();

        // Clears only the light-status-bar bit and keeps the other flags, so the status bar icons
        // are light on the purple bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @SuppressLint("WrongConstant")
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // API 30 and up uses setDecorFitsSystemWindows. API 21 to 29 uses the layout-fullscreen
        // flag instead. Below 21 nothing changes.
        if (Build.VERSION.SDK_INT < 21 || Build.VERSION.SDK_INT > 29) {
            if (Build.VERSION.SDK_INT >= 30) {
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setDecorFitsSystemWindows(false);
            }
        } else {
            window.setStatusBarColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // This replaces all system UI flags with layout-fullscreen, so the content draws under
            // the transparent status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setWhiteStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The light-status-bar flag gives dark icons that stay readable on white. It is set as the
        // only flag, which clears the others.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.white));
    }

    /**
     * Applies the themed status bar colour without touching the icon flags.
     */
    public static void applyStatusBarTheme(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color));
    }

    /**
     * Expects "H:M:S" with three numeric parts and shows the shortest label, leaving out zero
     * parts. For example, "01:00:05" shows "1h 5s" and "00:02:00" shows "2m".
     */
    public static void setDurationText(TextView tv, String timestamp) {
        String time = timestamp;

        String hrs = "", mins = "", secs = "";
        String[] timeSplit = time.split(":");
        hrs = timeSplit[0];
        mins = timeSplit[1];
        secs = timeSplit[2];

        int hours = Integer.parseInt(hrs);
        int minutes = Integer.parseInt(mins);
        int seconds = Integer.parseInt(secs);
          /*
                h
                h:m
                h:m:s
                :m:s
                :m:
                :s
                 */
        String result = "";
        if (hours == 0) {
            if (minutes == 0 && seconds > 0) {
                result = "" + seconds + "s";
            } else if (seconds == 0 && minutes > 0) {
                result = "" + minutes + "m";
            } else if (seconds == 0 && minutes == 0) {
                // An all-zero duration is shown as "1s", so the label is never "0s".
                result = "1s";
            } else {
                result = "" + minutes + "m " + seconds + "s";
            }
        } else {
            if (minutes != 0) {
                if (seconds != 0) {
                    result = "" + hours + "h " + minutes + "m " + seconds + "s";
                } else {
                    result = "" + hours + "h " + minutes + "m";
                }
            } else {
                if (seconds != 0) {
                    result = "" + hours + "h " + seconds + "s";
                } else {
                    result = "" + hours + "h";
                }

            }
        }

        tv.setText(result);
    }

    /**
     * Adds a leading zero below 10, so 7 becomes "07" and 12 stays "12".
     */
    public static String padTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    /**
     * Puts the formatDuration label for a number of seconds into the TextView.
     */
    public static void setDurationSeconds(TextView tv, int duration) {

        String result = formatDuration(duration);

        tv.setText(result);
    }

    /**
     * Splits seconds into hours, minutes and seconds and applies the same label rules as
     * setDurationText. For example, 3725 gives "1h 2m 5s" and 3600 gives "1h".
     */
    public static String formatDuration(int duration) {
        int hours = duration / 3600;
        int mins = (duration - hours * 3600) / 60;
        int seconds = (duration - hours * 3600 - mins * 60);

        String result = "";
        if (hours == 0 ) {
            if (mins == 0 && seconds == 0) {
                // Zero seconds becomes "1s" here too, matching setDurationText.
                result = "" + 1 + "s";
            }else if (mins == 0) {
                result = "" + seconds + "s";
            }  else if (seconds == 0) {
                result = "" + mins + "m";
            } else {
                result = "" + mins + "m " + seconds + "s";
            }
        } else {
            if (mins != 0) {
                if (seconds != 0) {
                    result = "" + hours + "h " + mins + "m " + seconds + "s";
                } else {
                    result = "" + hours + "h " + mins + "m";
                }
            } else {
                if (seconds != 0) {
                    result = "" + hours + "h " + seconds + "s";
                } else {
                    result = "" + hours + "h";
                }
            }
        }

        return result;
    }

    /**
     * The colour runs from the first occurrence of substring to the end of fullText, not just over
     * the substring. The substring must occur in fullText, because its index is used directly as
     * the span start.
     */
    public static SpannableString colorSubstring(String fullText,
                                                 String substring,
                                                 int color) {
        SpannableString spannable = new SpannableString(fullText);
        int startIndex = fullText.indexOf(substring);
        int endIndex = fullText.length();
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Needs at least three colon-separated integers. For example, "01:02:05" gives 3600 + 120 + 5
     * = 3725.
     */
    public static int parseDurationSeconds(String durationStr) {
        String[] parts = durationStr.split(":");
        int hours = Integer.parseInt(parts[0]);
        int minutes = Integer.parseInt(parts[1]);
        int seconds = Integer.parseInt(parts[2]);
        return hours * 3600 + minutes * 60 + seconds;
    }


    /**
     * Renders the marker layout with the user's image into a bitmap sized to the view's measured
     * size. ctx must be an AppCompatActivity, because it is cast to one to read the display
     * metrics.
     */
    public static Bitmap createMarkerIcon(Context ctx, Bitmap user_img) {
        LayoutInflater inflater =
                (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (inflater != null) {
            View view = inflater.inflate(R.layout.view_custom_marker, null);

            CircleImageView userDp = view.findViewById(R.id.user_dp);
            userDp.setImageBitmap(user_img);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((AppCompatActivity) ctx).getWindowManager().getDefaultDisplay()
                    .getMetrics(displayMetrics);
            // The width is fixed at 52 px, and -2 is ViewGroup.LayoutParams.WRAP_CONTENT for the
            // height.
            view.setLayoutParams(new ViewGroup.LayoutParams(52, -2));
            view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
            view.layout(0, 0, displayMetrics.widthPixels,
                    displayMetrics.heightPixels);
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);

            return bitmap;
        } else {
            // If no inflater is available, the result is a blank 100 by 100 bitmap instead of a
            // marker.
            return Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        }
    }


    /**
     * Shows the URL in a dialog WebView with JavaScript enabled and a progress bar that follows
     * page loading. The dismiss button closes the dialog.
     */
    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    public static void showWebDialog(Context context, String title,
                                     String navigateUri) {
        View subView =
                LayoutInflater.from(context).inflate(R.layout.custom_webview,
                        null);
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(context);
        alertDialog.setView(subView);

        final TextView dialogTitle = subView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);

        final Button dismiss_btn = subView.findViewById(R.id.dismiss_btn);
        final WebView webview = subView.findViewById(R.id.webview);
        final ProgressBar progressBar = subView.findViewById(R.id.progressBar);
        // WebChromeClient reports progress from 0 to 100, which is why the bar's maximum is 100.
        progressBar.setMax(100);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(navigateUri);

        progressBar.setProgress(0);

        webview.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                progressBar.setProgress(progress);
            }
        });

        alertDialog.setCancelable(true);

        AlertDialog alert = alertDialog.create();
        alert.show();

        dismiss_btn.setOnClickListener(v -> alert.dismiss());

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Parses "yyyyMMdd" and returns 0 if it does not parse. The age compares years and then months
     * only, and subtracts one whenever the current month is not after the birth month. For
     * example, a birth month of May gives 14 in June of year+14, but 13 in May of that year.
     */
    public static int getAgeFromBirthDate(String birthDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date date = null;

        try {
            date = sdf.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return 0;
        }

        Calendar dob_ = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob_.setTime(date);

        int year_dt = dob_.get(Calendar.YEAR);

        int month_dt = dob_.get(Calendar.MONTH);

        int year_now = today.get(Calendar.YEAR);

        int month_now = today.get(Calendar.MONTH);

        int user_age = year_now - year_dt;


        if (month_now - month_dt <= 0) {
            user_age = user_age - 1;
        }
        return user_age;
    }

    public void handleApiError(ANError error) {
        String err_msg = "";
        String err_body = error.getErrorBody();
        // org.json's optString returns "" for a missing key, so absent fields are compared as
        // empty strings below rather than as null.
        if (err_body != null && !err_body.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(err_body);
                String status = jsonObject.optString("status");
                String response_err_msg = jsonObject.optString("message");
                String has_error_support = jsonObject.optString("status_error_support");


                JSONObject privo_response = jsonObject.optJSONObject("privo_response");
                JSONObject privo_auth_response = jsonObject.optJSONObject("privo_auth_response");
                // privo_response is checked before privo_auth_response, so when both are present
                // only privo_response is handled.
                if (privo_response != null) {
                    String privoStatus = privo_response.optString("privo_status");
                    JSONArray errorsArray = privo_response.optJSONArray("errors");
                    // A privo_status of "false" shows the generic error dialog. Otherwise the
                    // first entry of the errors array decides what happens.
                    if (privoStatus.equals("false")) {
                        showErrorDialog(privo_response.toString());
                    } else if (errorsArray != null) {
                        if (errorsArray.length() > 0) {
                            JSONObject firstObject = errorsArray.optJSONObject(0);
                            String field = firstObject.optString("field");
                            String detail = firstObject.optString("message");
                            String firstField = firstObject.optString("field");
                            // field is used as the dialog title and detail as its message, but
                            // only when field is non-empty. If the first entry is not a JSON
                            // object, the optString call throws and the catch below shows the
                            // generic toast.
                            boolean allPresent = !firstField.equals("");
                            if (allPresent) {
                                showErrorMessage(field, detail);
                            } else {
                                showErrorDialog(privo_response.toString());
                            }

                        } else {
                            showToast(context.getString(R.string.something_went_wrong));
                        }
                    } else {
                        showToast(context.getString(R.string.something_went_wrong));
                    }
                } else if (privo_auth_response != null) {
                    // A privo_auth_response sends the user to the consent resend screen. The
                    // context must be able to start an activity without FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(context, ResendConsentActivity.class);
                    context.startActivity(intent);
                } else {
                    // When status_error_support is "1", the server message is shown in a dialog.
                    // Otherwise only status "404" shows it, as a toast, and then only if the
                    // message is not "{}".
                    if (has_error_support.equals("1")) {
                        showErrorMessage(context.getString(R.string.error_occured), response_err_msg);
                    } else {
                        if (status.equals("404")) {
                            if (!response_err_msg.equals("{}")) {
                                showToast(response_err_msg);
                            } else {
                                showToast(context.getString(R.string.something_went_wrong));
                            }
                        } else {
                            showToast(context.getString(R.string.something_went_wrong));
                        }
                    }
                }
            } catch (Throwable tx) {
                err_msg = context.getString(R.string.something_went_wrong);
                showToast(err_msg);
            }
        } else {
            // With no body, a 500 code shows the error dialog. Any other code toasts the error
            // detail, which can be null.
            String clientError = error.getErrorDetail();
            if (error.getErrorCode() == 500) {
                showErrorDialog(clientError);
            } else {
                if (error.getMessage() != null) {
                    // If the message contains "Chain validation failed" (a certificate validation
                    // failure), the toast asks the user to check the device date and time.
                    if (error.getMessage().contains("Chain validation failed")) {
                        clientError = context.getString(R.string.some_thing_went_wrong_please_check_your_device_date_and_time);
                    }
                }
                showToast(clientError);
            }
        }

    }

    /**
     * Writes the bitmap to app-private storage as userName plus a random number plus ".jpg". A
     * repeated number overwrites the earlier file with that name.
     */
    public File saveBitmapToFile(Bitmap bm, String userName) {
        Random r = new Random();
        // nextInt(981) gives 0 to 980, so the suffix ranges from 20 to 1000 inclusive.
        int ran = r.nextInt(1000 - 20 + 1) + 20;
        File fileDirectory = context.getFilesDir();
        File myImageFile = new File(fileDirectory, userName + ran + ".jpg");
        try (OutputStream fos = new FileOutputStream(myImageFile)) {
            // PNG is lossless, so Android ignores the quality argument of 100 for this format.
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();

        } catch (Exception e) {
            // On failure the trace is logged, any incomplete file is removed and null is returned.
            e.printStackTrace();
            myImageFile.delete();
            return null;
        }
        return myImageFile;
    }

    /**
     * Callback used by showConfirmDialog and showOkDialog, receiving the dialog and the clicked
     * button's id.
     */
    public interface DialogActionListener {
        void onAction(DialogInterface dialog, int which);
    }

    public void applySubscriptionInfo(JSONObject subscriptionJson) {
        DataManager dataManager = new DataManager(context);
        // Nothing is updated for a user already marked as subscribed, or when no JSON is given.
        if (dataManager.isSubscribed()) {
            return;
        }
        if (subscriptionJson == null) {
            return;
        }
        String remaining_trial_days = subscriptionJson.optString("remaining_trial_days");
        // An empty value becomes 0. Any other non-numeric value makes parseInt throw out of this
        // method, leaving the fields set so far changed.
        PaymentState.deviceLimit = Integer.parseInt(remaining_trial_days.equals("") ? "0" : remaining_trial_days);
        PaymentState.purchaseToken = subscriptionJson.optString("trial_start_date");
        PaymentState.userEmail = subscriptionJson.optString("trial_end_date");
        PaymentState.renewalDate = subscriptionJson.optString("payment_plan_description");
        String payment_plan_remaining_days = subscriptionJson.optString("payment_plan_remaining_days");
        // Both "null" and "" become 0 here.
        PaymentState.pendingCount = Integer.parseInt(payment_plan_remaining_days.equals("null") || payment_plan_remaining_days.equals("") ? "0" : payment_plan_remaining_days);
        String payment_plan_auto_renewal = subscriptionJson.optString("payment_auto_renewal");
        // autoRenew is only ever set to true by this method, so an earlier true survives an "off"
        // value.
        if (payment_plan_auto_renewal.equals("on")) {
            PaymentState.autoRenew = true;
        }
        PaymentState.planPrice = subscriptionJson.optString("payment_plan_auto_renewal_date");
        PaymentState.planTitle = subscriptionJson.optString("payment_plan_start_date");
        PaymentState.startDate = subscriptionJson.optString("payment_plan_end_date");
        PaymentState.orderId = subscriptionJson.optString("payment_via");
        PaymentState.planSku = subscriptionJson.optString("payment_order_id");
        PaymentState.endDate = subscriptionJson.optString("payment_purchase_token");
        PaymentState.paymentMode = subscriptionJson.optString("payment_mode");
        String plan_allowed_devices = subscriptionJson.optString("plan_allowed_devices");
        // A missing or empty value gives -1.
        PaymentState.planIndex = plan_allowed_devices.equals("") ? -1 : Integer.parseInt(plan_allowed_devices);


        // Only "trial" and "subscription" change billingReady; any other mode leaves its previous
        // value.
        String paymentState = subscriptionJson.optString("payment_mode");
        if (paymentState.equals("trial")) {
            PaymentState.billingReady = false;
        } else if (paymentState.equals("subscription")) {
            dataManager.setSubscriptionActive(true);
            // With a subscription, billing is ready when pendingCount is above zero or auto
            // renewal is on. For example, 0 and on gives true, while 0 and off gives false.
            PaymentState.billingReady = PaymentState.pendingCount > 0 || PaymentState.autoRenew;
        }
    }
}
