// Stand-in for informramiz DayPickerLibrary's DayPickerDialog (com.github.informramiz:DayPickerLibrary, not served):
// a dialog of seven day check boxes, Sunday first; OK reports the checked days.
package com.github.informramiz.daypickerlibrary.views;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;

public class DayPickerDialog {

    public interface OnDaysSelectedListener {
        /** selectedDays holds seven flags, index 0 for Sunday to 6 for Saturday. */
        void onDaysSelected(View view, boolean[] selectedDays);
    }

    private final AlertDialog dialog;

    private DayPickerDialog(final Builder builder) {
        final LinearLayout list = new LinearLayout(builder.context);
        list.setOrientation(LinearLayout.VERTICAL);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        final CheckBox[] boxes = new CheckBox[7];
        for (int i = 0; i < 7; i++) {
            final int index = i;
            boxes[i] = new CheckBox(builder.context);
            boxes[i].setText(names[i + 1]);
            boxes[i].setChecked(builder.selectedDays[i]);
            boxes[i].setOnCheckedChangeListener((button, checked) -> {
                if (checked && !builder.multiSelectionAllowed) {
                    for (int j = 0; j < 7; j++) {
                        if (j != index) {
                            boxes[j].setChecked(false);
                        }
                    }
                }
            });
            list.addView(boxes[i]);
        }
        dialog = new AlertDialog.Builder(builder.context)
                .setView(list)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    boolean[] days = new boolean[7];
                    for (int i = 0; i < 7; i++) {
                        days[i] = boxes[i].isChecked();
                    }
                    if (builder.listener != null) {
                        builder.listener.onDaysSelected(list, days);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    public static class Builder {
        private final Context context;
        private boolean multiSelectionAllowed;
        private boolean[] selectedDays = new boolean[7];
        private OnDaysSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMultiSelectionAllowed(boolean multiSelectionAllowed) {
            this.multiSelectionAllowed = multiSelectionAllowed;
            return this;
        }

        public Builder setOnDaysSelectedListener(OnDaysSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setSelectedDays(boolean[] selectedDays) {
            this.selectedDays = selectedDays.clone();
            return this;
        }

        public DayPickerDialog build() {
            return new DayPickerDialog(this);
        }
    }
}
