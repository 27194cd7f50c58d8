/*
 * Holds the views of a screen-time limit form in public final fields so callers can reach them
 * without looking them up. The form has an hours and a minutes NumberPicker, save and cancel
 * buttons, a title and a subtitle, and one SwitchCompat with a TextView for each weekday. A
 * subclass passes every view of the layout to the protected constructor in a fixed order, and the
 * constructor copies the views into the fields once. The class adds no binding logic of its own.
 */
package com.welmeza.parentalvaluesparent.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.shawnlin.numberpicker.NumberPicker;

public abstract class AbstractScreenTimeLimitBinding extends ViewDataBinding {
    public final ImageView backImage;
    public final NumberPicker hoursPicker;
    public final ImageView pickerIcon;
    public final NumberPicker minutesPicker;
    public final Button saveButton;
    public final Button cancelButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final SwitchCompat mondaySwitch;
    public final TextView mondayLabel;
    public final SwitchCompat tuesdaySwitch;
    public final TextView tuesdayLabel;
    public final SwitchCompat wednesdaySwitch;
    public final TextView wednesdayLabel;
    public final SwitchCompat thursdaySwitch;
    public final TextView thursdayLabel;
    public final SwitchCompat fridaySwitch;
    public final TextView fridayLabel;
    public final SwitchCompat saturdaySwitch;
    public final TextView saturdayLabel;
    public final SwitchCompat sundaySwitch;
    public final TextView sundayLabel;
    // The day time texts under their layout ids, time0 (Monday) to time6 (Sunday)
    public final TextView time0;
    public final TextView time1;
    public final TextView time2;
    public final TextView time3;
    public final TextView time4;
    public final TextView time5;
    public final TextView time6;

    /**
     * Views are matched by position, not by type alone: hoursPicker takes the first NumberPicker
     * and minutesPicker the second, so a caller that swaps those two arguments swaps the two
     * pickers.
     */
    protected AbstractScreenTimeLimitBinding(Object dataBindingComponent, View view, int i, TextView textView, ImageView imageView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, LinearLayout linearLayout, LinearLayout linearLayout3, Guideline guideline, LinearLayout linearLayout4, NumberPicker numberPicker, ImageView imageView1, NumberPicker numberPicker2, LinearLayout linearLayout6, Button saveButton, LinearLayout linearLayout7, Button cancelButton, LinearLayout linearLayout8, LinearLayout linearLayout9, TextView textView10, TextView textView11, SwitchCompat switchCompat, TextView textView12, SwitchCompat switchCompat2, TextView textView13, SwitchCompat switchCompat3, TextView textView14, SwitchCompat switchCompat4, TextView textView15, SwitchCompat switchCompat5, TextView textView16, SwitchCompat switchCompat6, TextView textView17, SwitchCompat switchCompat7, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, TextView textView9, LinearLayout linearLayout10, LinearLayout linearLayout11) {
        // i is handed to ViewDataBinding as its count of local observable fields.
        super(dataBindingComponent, view, i);
        this.backImage = imageView;
        this.hoursPicker = numberPicker;
        this.pickerIcon = imageView1;
        this.minutesPicker = numberPicker2;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.titleText = textView10;
        this.subtitleText = textView11;
        // Monday to Saturday labels come from the consecutive arguments textView12 to textView17,
        // but sundayLabel comes from textView9, which sits near the end of the list after the
        // image views.
        this.mondaySwitch = switchCompat;
        this.mondayLabel = textView12;
        this.tuesdaySwitch = switchCompat2;
        this.tuesdayLabel = textView13;
        this.wednesdaySwitch = switchCompat3;
        this.wednesdayLabel = textView14;
        this.thursdaySwitch = switchCompat4;
        this.thursdayLabel = textView15;
        this.fridaySwitch = switchCompat5;
        this.fridayLabel = textView16;
        this.saturdaySwitch = switchCompat6;
        this.saturdayLabel = textView17;
        this.sundaySwitch = switchCompat7;
        this.sundayLabel = textView9;
        // time0 to time6 reuse textView11 to textView17, so time0 is the same view as subtitleText
        // and time1 to time6 are the same views as mondayLabel to saturdayLabel; text set through
        // either field lands on one widget.
        this.time0 = textView11;
        this.time1 = textView12;
        this.time2 = textView13;
        this.time3 = textView14;
        this.time4 = textView15;
        this.time5 = textView16;
        this.time6 = textView17;
    }
}
