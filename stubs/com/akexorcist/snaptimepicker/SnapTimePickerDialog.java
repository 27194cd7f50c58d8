// Stand-in for com.akexorcist.snaptimepicker.SnapTimePickerDialog (snap-time-picker, not served): a dialog with hour and minute pickers.
package com.akexorcist.snaptimepicker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shows the title, an hour picker (0..23) and a minute picker (0..59) between the prefix and the
 * suffix. OK hands the picked hour and minute to the listener.
 */
public class SnapTimePickerDialog extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_PREFIX = "prefix";
    private static final String ARG_SUFFIX = "suffix";
    private static final String ARG_THEME_COLOR = "theme_color";
    private static final String ARG_TITLE_COLOR = "title_color";
    private static final String ARG_BUTTON_TEXT_ALL_CAPS = "button_text_all_caps";

    private Function2<? super Integer, ? super Integer, Unit> listener;

    public void setListener(Function2<? super Integer, ? super Integer, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        if (args.getInt(ARG_PREFIX) != 0) {
            TextView prefix = new TextView(requireContext());
            prefix.setText(args.getInt(ARG_PREFIX));
            row.addView(prefix);
        }
        NumberPicker hourPicker = new NumberPicker(requireContext());
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        row.addView(hourPicker);
        NumberPicker minutePicker = new NumberPicker(requireContext());
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        row.addView(minutePicker);
        if (args.getInt(ARG_SUFFIX) != 0) {
            TextView suffix = new TextView(requireContext());
            suffix.setText(args.getInt(ARG_SUFFIX));
            row.addView(suffix);
        }

        TextView title = new TextView(requireContext());
        title.setGravity(Gravity.CENTER);
        title.setPadding(24, 24, 24, 24);
        if (args.getInt(ARG_TITLE) != 0) {
            title.setText(args.getInt(ARG_TITLE));
        }
        if (args.getInt(ARG_THEME_COLOR) != 0) {
            title.setBackgroundColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_THEME_COLOR)));
        }
        if (args.getInt(ARG_TITLE_COLOR) != 0) {
            title.setTextColor(ContextCompat.getColor(requireContext(), args.getInt(ARG_TITLE_COLOR)));
        }

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setCustomTitle(title)
                .setView(row)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.invoke(hourPicker.getValue(), minutePicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        boolean allCaps = args.getBoolean(ARG_BUTTON_TEXT_ALL_CAPS, true);
        dialog.setOnShowListener(d -> {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setAllCaps(allCaps);
            dialog.getButton(Dialog.BUTTON_NEGATIVE).setAllCaps(allCaps);
        });
        return dialog;
    }

    public static class Builder {
        private int title;
        private int prefix;
        private int suffix;
        private int themeColor;
        private int titleColor;
        private boolean buttonTextAllCaps = true;

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setPrefix(int prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder setSuffix(int suffix) {
            this.suffix = suffix;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setButtonTextAllCaps(boolean buttonTextAllCaps) {
            this.buttonTextAllCaps = buttonTextAllCaps;
            return this;
        }

        public SnapTimePickerDialog build() {
            Bundle args = new Bundle();
            args.putInt(ARG_TITLE, title);
            args.putInt(ARG_PREFIX, prefix);
            args.putInt(ARG_SUFFIX, suffix);
            args.putInt(ARG_THEME_COLOR, themeColor);
            args.putInt(ARG_TITLE_COLOR, titleColor);
            args.putBoolean(ARG_BUTTON_TEXT_ALL_CAPS, buttonTextAllCaps);
            SnapTimePickerDialog dialog = new SnapTimePickerDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
