// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a set of bars as the chart reads it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    List<GradientColor> getGradientColors();

    boolean isDrawValuesEnabled();
}
