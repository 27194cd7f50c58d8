/*
 * Abstract binding base for a rule layout that keeps ten views as public final fields. They are a
 * day picker, hour and minute number pickers, a TimePicker, a progress bar, a remaining TextView,
 * a segmented group, a set button, a swipeable list and a back button. Subclasses pass all views
 * positionally; the constructor forwards the binding component, root and field count to
 * ViewDataBinding and copies the kept views into fields.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.databinding.ViewDataBinding;

import ca.antonious.materialdaypicker.MaterialDayPicker;

import com.shawnlin.numberpicker.NumberPicker;
import com.rentaza.swipeablerv.SwipeableRecyclerView;

import info.hoang8f.android.segmented.SegmentedGroup;

public abstract class RuleBindingBase extends ViewDataBinding {
    public final MaterialDayPicker dayPicker;
    public final NumberPicker hourPicker;
    public final ImageView backButton;
    public final NumberPicker minutePicker;
    public final ProgressBar progressBar;
    public final TextView remainingText;
    public final SegmentedGroup segmentedGroup;
    public final Button setRuleButton;
    public final SwipeableRecyclerView timeList;
    public final TimePicker timePicker;
    /**
     * The seven RadioButtons come first, ordered Fri, Mon, Sat, Sun, Thu, Tue, Wed by name, so a
     * subclass must match that order rather than weekday order.
     */
    protected RuleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RadioButton btnFri
        , android.widget.RadioButton btnMon
        , android.widget.RadioButton btnSat
        , android.widget.RadioButton btnSun
        , android.widget.RadioButton btnThu
        , android.widget.RadioButton btnTue
        , android.widget.RadioButton btnWed
        , ca.antonious.materialdaypicker.MaterialDayPicker dayPicker
        , android.widget.RelativeLayout dragRl
        , com.shawnlin.numberpicker.NumberPicker hourPicker
        , android.widget.ImageView limitRuleBack
        , com.shawnlin.numberpicker.NumberPicker minutePicker
        , android.widget.TextView name
        , android.widget.ProgressBar progressBar
        , android.widget.TextView remainTv
        , info.hoang8f.android.segmented.SegmentedGroup segmented2
        , android.widget.Button setRule
        , com.rentaza.swipeablerv.SwipeableRecyclerView timeListRV
        , android.widget.TimePicker timePicker
        , android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dayPicker = dayPicker;
        this.hourPicker = hourPicker;
        // The public names differ from the argument names: limitRuleBack becomes backButton,
        // remainTv becomes remainingText, segmented2 becomes segmentedGroup, setRule becomes
        // setRuleButton and timeListRV becomes timeList.
        this.backButton = limitRuleBack;
        this.minutePicker = minutePicker;
        this.progressBar = progressBar;
        this.remainingText = remainTv;
        this.segmentedGroup = segmented2;
        this.setRuleButton = setRule;
        this.timeList = timeListRV;
        this.timePicker = timePicker;
    }
}
