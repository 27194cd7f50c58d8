// Stand-in for ca.antonious.materialdaypicker.SelectionMode (materialdaypicker, not served): how a tap changes the selected days.
package ca.antonious.materialdaypicker;

import java.util.List;

public interface SelectionMode {
    List<MaterialDayPicker.Weekday> getSelectedDaysAfterPressingDay(List<MaterialDayPicker.Weekday> selectedDays, MaterialDayPicker.Weekday pressedDay);
}
