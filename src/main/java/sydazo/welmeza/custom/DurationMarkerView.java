package sydazo.welmeza.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.welmeza.parentalvaluesparent.R;

import i.h.b.a.c.h_2;
import i.h.b.a.d.j_2;
import i.h.b.a.j.e_2;

import java.text.DecimalFormat;
import java.util.Locale;

import sydazo.welmeza.Utils.AppUtils;

@SuppressLint("ViewConstructor")
public class DurationMarkerView extends h_2 {

    private final TextView contentText;

    public DurationMarkerView(Context context, i.h.b.a.e.c formatter) {
        super(context, R.layout.custom_marker_view);
        contentText = findViewById(R.id.tvContent);

        new DecimalFormat("######");

    }

    /**
     * Zero parts are left out of the label, so 1h 0m 5s shows as "1h 5s". When all three parts are
     * zero the label is "0s".
     */
    @Override
    public void a(j_2 e, i.h.b.a.f.c highlight) {
        int[] hms = AppUtils.toHmsArray(e.f0());
        int hours = hms[0];
        int min = hms[1];
        int seconds = hms[2];
        String text;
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
        super.a(e, highlight);
    }

    /**
     * Negative half the width and the full height, so a 200x80 view gives (-100, -80).
     */
    @Override
    public e_2 getOffset() {
        return new e_2(-(getWidth() / 2), -getHeight());
    }
}
