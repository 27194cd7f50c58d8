/*
 * Formats chart durations as hour and minute labels on the axis, and as rounded hours for other
 * values.
 */
package sydazo.welmeza.custom;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

import sydazo.welmeza.Utils.AppUtils;

public class DurationAxisFormatter extends ValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("##");

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        int[] hms = AppUtils.toHmsArray(value);
        int hours = hms[0];
        int min = hms[1];
        // Seconds are dropped; hours 1 with minutes 0 gives "1h", and hours 0 with minutes 45
        // gives "45m".
        if (hours < 1)
            return mFormat.format(min) + "m";
        else if (min == 0)
            return mFormat.format(hours) + "h";
        else
            return mFormat.format(hours) + "h " + mFormat.format(min) + "m";
    }

    @Override
    public String getFormattedValue(float value) {
        // Pattern ## rounds half-even, so 5400 gives 1.5 and then "2h".
        return mFormat.format(value / 3600) + "h";
    }
}
