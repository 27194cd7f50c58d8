// Stand-in for the creageek segmented-button library's com.creageek.segmentedbutton.SegmentedButton (library not served).
package com.creageek.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A row of segments: the RadioButtons it holds. The initial checked index checks a segment
 * without telling the listener; a segment the user checks is reported to onSegmentChecked.
 */
public class SegmentedButton extends RadioGroup {
    private int initialCheckedIndex = -1;
    private boolean settingInitial;
    private Function2<? super SegmentedButton, ? super RadioButton, Unit> segmentCheckedListener;

    public SegmentedButton(Context context) {
        this(context, null);
    }

    public SegmentedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        super.setOnCheckedChangeListener((group, checkedId) -> {
            View segment = findViewById(checkedId);
            if (!settingInitial && segmentCheckedListener != null && segment instanceof RadioButton
                    && ((RadioButton) segment).isChecked()) {
                segmentCheckedListener.invoke(this, (RadioButton) segment);
            }
        });
    }

    public void setInitialCheckedIndex(int index) {
        this.initialCheckedIndex = index;
        applyInitialCheckedIndex();
    }

    /** Runs the configuration block on this button. */
    public void invoke(Function1<? super SegmentedButton, Unit> init) {
        init.invoke(this);
        applyInitialCheckedIndex();
    }

    public void onSegmentChecked(Function2<? super SegmentedButton, ? super RadioButton, Unit> listener) {
        this.segmentCheckedListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyInitialCheckedIndex();
    }

    private void applyInitialCheckedIndex() {
        int found = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            if (found++ == initialCheckedIndex) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                settingInitial = true;
                check(child.getId());
                settingInitial = false;
                return;
            }
        }
    }
}
