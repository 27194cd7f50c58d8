// Stand-in for ca.antonious.materialdaypicker.SingleSelectionMode (materialdaypicker, not served): at most one day selected.
package ca.antonious.materialdaypicker;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectionMode implements SelectionMode {

    public static SingleSelectionMode create() {
        return new SingleSelectionMode();
    }

    /** The pressed day becomes the only selected day; pressing it again clears the selection. */
    @Override
    public List<MaterialDayPicker.Weekday> getSelectedDaysAfterPressingDay(List<MaterialDayPicker.Weekday> selectedDays, MaterialDayPicker.Weekday pressedDay) {
        List<MaterialDayPicker.Weekday> next = new ArrayList<>();
        if (!selectedDays.contains(pressedDay)) {
            next.add(pressedDay);
        }
        return next;
    }
}
