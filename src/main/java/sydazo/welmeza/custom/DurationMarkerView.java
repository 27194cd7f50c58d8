/*
 * Shows a popup over a highlighted chart point. It splits the entry's y value into hours, minutes
 * and seconds and prints only the parts that are nonzero. The marker is drawn centred above the
 * point.
 */
package sydazo.welmeza.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.welmeza.parentalvaluesparent.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.Locale;

import sydazo.welmeza.Utils.AppUtils;

@SuppressLint("ViewConstructor")
public class DurationMarkerView extends MarkerView {

    /**
     * Text view in the custom_marker_view layout, rewritten by refreshContent on each highlight.
     */
    private final TextView contentText;

    public DurationMarkerView(Context context, ValueFormatter formatter) {
        super(context, R.layout.custom_marker_view);
        contentText = findViewById(R.id.tvContent);

        new DecimalFormat("######");

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int[] hms = AppUtils.toHmsArray(e.getY());
        int hours = hms[0];
        int min = hms[1];
        int seconds = hms[2];
        String text;
        // Each branch omits the zero parts: 1h 0m 5s prints "1h 5s", and all zeros fall through to
        // "0s".
        if (hours > 0 && min > 0 && seconds > 0) {
            text = String.format(Locale.getDefault(),"%dh %dm %ds", hours, min, seconds);
        } else if (hours > 0 && min > 0) {
            text = String.format(Locale.getDefault(),"%dh %dm", hours, min);
        } else if (hours > 0 && seconds > 0) {
            text = String.format(Locale.getDefault(),"%dh %ds", hours, seconds);
        } else if (hours > 0) {
            text = String.format(Locale.getDefault(),"%dh", hours);
        } else if (min > 0 && seconds > 0) {
            text = String.format(Locale.getDefault(),"%dm %ds", min, seconds);
        } else if (min > 0) {
            text = String.format(Locale.getDefault(),"%dm", min);
        } else {
            text = String.format(Locale.getDefault(),"%ds", seconds);
        }
        contentText.setText(text);
        // Called after setText so the library measures and lays out the marker with the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The negative half width and full height shift the view so its bottom centre sits on the
        // point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
