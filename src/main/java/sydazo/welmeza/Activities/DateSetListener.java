/*
 * Date-set callback handed to a date picker dialog; onDateSet ignores the chosen year, month and
 * day.
 */
package sydazo.welmeza.Activities;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	DateSetListener() {
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
	}
}
