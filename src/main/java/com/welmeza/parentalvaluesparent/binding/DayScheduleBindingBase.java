/*
 * Holds the views of a per-weekday limit dialog as public final fields, which callers read after a
 * subclass binding is built. The protected constructor takes every view positionally, forwards the
 * binding component, root and local field count to ViewDataBinding, and copies a chosen subset
 * into fields. Each weekday is one TextView and one SwitchCompat, taken from the time0..time6 and
 * time0RD..time6RD arguments in Monday-to-Sunday order.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;

public abstract class DayScheduleBindingBase extends ViewDataBinding {
    public final ImageView addAppButton;
    public final ConstraintLayout chooseAppLayout;
    public final TextView chooseAppText;
    public final NumberPicker hourPicker;
    /**
     * Set from the iconBlockApps argument.
     */
    public final ImageView appIcon;
    public final NumberPicker minutePicker;
    public final Button setForAllButton;
    /**
     * Monday's pair comes from time0 and time0RD; each later day takes the next index, ending with
     * Sunday at time6 and time6RD.
     */
    public final TextView mondayTimeText;
    public final SwitchCompat mondaySwitch;
    public final TextView tuesdayTimeText;
    public final SwitchCompat tuesdaySwitch;
    public final TextView wednesdayTimeText;
    public final SwitchCompat wednesdaySwitch;
    public final TextView thursdayTimeText;
    public final SwitchCompat thursdaySwitch;
    public final TextView fridayTimeText;
    public final SwitchCompat fridaySwitch;
    public final TextView saturdayTimeText;
    public final SwitchCompat saturdaySwitch;
    public final TextView sundayTimeText;
    public final SwitchCompat sundaySwitch;
    // The same views under their layout ids
    public final ImageView backButton;
    /**
     * Refers to the same TextView as mondayTimeText, so a change made through either field shows
     * through the other; time1 to time6 pair with Tuesday to Sunday in the same way.
     */
    public final TextView time0;
    public final TextView time1;
    public final TextView time2;
    public final TextView time3;
    public final TextView time4;
    public final TextView time5;
    public final TextView time6;
    /**
     * A subclass must pass each view in exactly this parameter order with matching types; two
     * same-typed arguments swapped would still compile but land in the wrong field.
     */
    protected DayScheduleBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView addApp
        , android.widget.TextView appName
        , android.widget.ImageView backBtnDialog1
        , androidx.constraintlayout.widget.ConstraintLayout chooseAppLayout
        , android.widget.TextView chooseAppText
        , android.widget.TextView day
        , android.widget.TextView day1
        , android.widget.TextView day2
        , android.widget.TextView day3
        , android.widget.TextView day4
        , android.widget.TextView day5
        , android.widget.TextView day6
        , android.widget.LinearLayout expansion
        , android.widget.LinearLayout fridayLayout
        , android.widget.LinearLayout hiddenViewDialog1
        , com.shawnlin.numberpicker.NumberPicker hourPicker
        , android.widget.ImageView iconBlockApps
        , com.shawnlin.numberpicker.NumberPicker minutePicker
        , android.widget.LinearLayout monLL
        , android.widget.LinearLayout saturdayLayout
        , android.widget.Button setForAllButton
        , android.widget.LinearLayout sundayLayout
        , android.widget.LinearLayout thursdayLayout
        , android.widget.TextView time0
        , androidx.appcompat.widget.SwitchCompat time0RD
        , android.widget.TextView time1
        , androidx.appcompat.widget.SwitchCompat time1RD
        , android.widget.TextView time2
        , androidx.appcompat.widget.SwitchCompat time2RD
        , android.widget.TextView time3
        , androidx.appcompat.widget.SwitchCompat time3RD
        , android.widget.TextView time4
        , androidx.appcompat.widget.SwitchCompat time4RD
        , android.widget.TextView time5
        , androidx.appcompat.widget.SwitchCompat time5RD
        , android.widget.TextView time6
        , androidx.appcompat.widget.SwitchCompat time6RD
        , android.widget.ImageView timer
        , android.widget.ImageView timer1
        , android.widget.ImageView timer2
        , android.widget.ImageView timer3
        , android.widget.ImageView timer4
        , android.widget.ImageView timer5
        , android.widget.ImageView timer6
        , android.widget.LinearLayout tueLL
        , android.widget.LinearLayout wedLL
    ) {
        // Java requires the super call first; every field is final, so each one is assigned
        // exactly once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.addAppButton = addApp;
        this.chooseAppLayout = chooseAppLayout;
        this.chooseAppText = chooseAppText;
        this.hourPicker = hourPicker;
        this.appIcon = iconBlockApps;
        this.minutePicker = minutePicker;
        this.setForAllButton = setForAllButton;
        this.mondayTimeText = time0;
        this.mondaySwitch = time0RD;
        this.tuesdayTimeText = time1;
        this.tuesdaySwitch = time1RD;
        this.wednesdayTimeText = time2;
        this.wednesdaySwitch = time2RD;
        this.thursdayTimeText = time3;
        this.thursdaySwitch = time3RD;
        this.fridayTimeText = time4;
        this.fridaySwitch = time4RD;
        this.saturdayTimeText = time5;
        this.saturdaySwitch = time5RD;
        this.sundayTimeText = time6;
        this.sundaySwitch = time6RD;
        // The back image comes from the backBtnDialog1 argument.
        this.backButton = backBtnDialog1;
        this.time0 = time0;
        this.time1 = time1;
        this.time2 = time2;
        this.time3 = time3;
        this.time4 = time4;
        this.time5 = time5;
        this.time6 = time6;
    }
}
