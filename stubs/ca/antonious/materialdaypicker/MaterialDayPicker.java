// Stand-in for ca.antonious.materialdaypicker.MaterialDayPicker (materialdaypicker, not served): a row of seven weekday toggles.
package ca.antonious.materialdaypicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Seven toggle buttons, one per weekday, starting at the first day of the week. A tap asks the
 * selection mode for the new selection, shows it and tells the listener.
 */
public class MaterialDayPicker extends LinearLayout {

    public enum Weekday {
        SUNDAY(Calendar.SUNDAY), MONDAY(Calendar.MONDAY), TUESDAY(Calendar.TUESDAY),
        WEDNESDAY(Calendar.WEDNESDAY), THURSDAY(Calendar.THURSDAY), FRIDAY(Calendar.FRIDAY),
        SATURDAY(Calendar.SATURDAY);

        private final int calendarDay;

        Weekday(int calendarDay) {
            this.calendarDay = calendarDay;
        }
    }

    public interface DaySelectionChangedListener {
        void onDaySelectionChanged(List<Weekday> selectedDays);
    }

    private SelectionMode selectionMode = new DefaultSelectionMode();
    private Locale locale = Locale.getDefault();
    private Weekday firstDayOfWeek = Weekday.SUNDAY;
    private final List<Weekday> selectedDays = new ArrayList<>();
    private DaySelectionChangedListener daySelectionChangedListener;

    public MaterialDayPicker(Context context) {
        this(context, null);
    }

    public MaterialDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        layoutDays();
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        layoutDays();
    }

    public void setFirstDayOfWeek(Weekday firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
        layoutDays();
    }

    public void setDaySelectionChangedListener(DaySelectionChangedListener listener) {
        this.daySelectionChangedListener = listener;
    }

    public List<Weekday> getSelectedDays() {
        return Collections.unmodifiableList(new ArrayList<>(selectedDays));
    }

    private List<Weekday> orderedDays() {
        List<Weekday> days = new ArrayList<>();
        Weekday[] all = Weekday.values();
        for (int i = 0; i < all.length; i++) {
            days.add(all[(firstDayOfWeek.ordinal() + i) % all.length]);
        }
        return days;
    }

    private void layoutDays() {
        removeAllViews();
        String[] shortNames = new DateFormatSymbols(locale).getShortWeekdays();
        for (Weekday day : orderedDays()) {
            ToggleButton button = new ToggleButton(getContext());
            String name = shortNames[day.calendarDay];
            button.setText(name);
            button.setTextOn(name);
            button.setTextOff(name);
            button.setChecked(selectedDays.contains(day));
            button.setTag(day);
            button.setOnClickListener(view -> onDayPressed(day));
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    private void onDayPressed(Weekday day) {
        List<Weekday> next = selectionMode.getSelectedDaysAfterPressingDay(getSelectedDays(), day);
        selectedDays.clear();
        selectedDays.addAll(next);
        for (int i = 0; i < getChildCount(); i++) {
            ToggleButton button = (ToggleButton) getChildAt(i);
            button.setChecked(selectedDays.contains((Weekday) button.getTag()));
        }
        if (daySelectionChangedListener != null) {
            daySelectionChangedListener.onDaySelectionChanged(getSelectedDays());
        }
    }

    /** Any number of days: a tap adds or removes the day. */
    private static final class DefaultSelectionMode implements SelectionMode {
        @Override
        public List<Weekday> getSelectedDaysAfterPressingDay(List<Weekday> selectedDays, Weekday pressedDay) {
            List<Weekday> next = new ArrayList<>(selectedDays);
            if (!next.remove(pressedDay)) {
                next.add(pressedDay);
            }
            return next;
        }
    }
}
