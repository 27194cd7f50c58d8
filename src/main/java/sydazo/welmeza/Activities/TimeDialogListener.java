/*
 * Adapts the time picker's Kotlin callback: invoke passes the chosen hour and minute to onTimeSet,
 * which writes them into one TextView.
 */
package sydazo.welmeza.Activities;

import android.widget.TextView;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import sydazo.welmeza.Utils.AppUtils;

final class TimeDialogListener implements Function2<Integer, Integer, Unit> {
    private final TextView textView;

    TimeDialogListener(TextView textView) {
        this.textView = textView;
    }

    public final void onTimeSet(int hour, int minutes) {
        String min = AppUtils.padTwoDigits(minutes);
        String hr = AppUtils.padTwoDigits(hour);
        // This "HHh MMm" text is what the day switches read and compare with "00h 00m".
        textView.setText(hr + "h" + " " + min + "m");
    }

    @Override
    public Unit invoke(Integer hour, Integer minutes) {
        onTimeSet(hour, minutes);
        return Unit.INSTANCE;
    }
}
