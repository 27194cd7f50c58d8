/*
 * Writes a time picked in the time dialog into a day label as hours and minutes, e.g. "07h 30m";
 * the dialog calls invoke, which forwards to onTimeSelected.
 */
package sydazo.welmeza.Activities;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import sydazo.welmeza.Utils.AppUtils;

final class TimeChangeListener extends Lambda<Unit> implements Function2<Integer, Integer, Unit> {
   final TextView txtView;

   TimeChangeListener(TextView txtView) {
      super(2);
      this.txtView = txtView;
   }

   /**
    * Both parts go through padTwoDigits before the h and m suffixes are added.
    */
   public final void onTimeSelected(int hour, int minute) {
      String minuteText = AppUtils.padTwoDigits(minute);
      String hourText = AppUtils.padTwoDigits(hour);
      this.txtView.setText(hourText + "h " + minuteText + "m");
   }

   @Override
   public Unit invoke(Integer hour, Integer minute) {
      this.onTimeSelected(hour, minute);
      return Unit.INSTANCE;
   }
}
