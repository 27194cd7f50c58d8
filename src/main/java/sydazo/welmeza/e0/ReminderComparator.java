/*
 * Orders reminders by ascending getId with Kotlin's compareValues, which ranks null ids first.
 */
package sydazo.welmeza.e0;

import app.icons.Reminder;

import java.util.Comparator;

public final class ReminderComparator implements Comparator<Reminder> {
   @Override
   public final int compare(Reminder a, Reminder b) {
      return kotlin.comparisons.ComparisonsKt.compareValues(a.getId(), b.getId());
   }
}
