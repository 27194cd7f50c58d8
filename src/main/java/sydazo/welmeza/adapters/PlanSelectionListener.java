package sydazo.welmeza.adapters;

import sydazo.welmeza.model.BillingItem;

/**
 * Listener to handle plan selections.
 */
public interface PlanSelectionListener {

    /**
     * Called when the user selects a billing item.
     *
     * @param item the selected [BillingItem]
     * @param planCategory a string describing the plan category
     */
    void onItemSelected(BillingItem item, String planCategory);

    // no-op default implementation
    final class Defaults {
        /**
         * Ignores the listener and both arguments. Nothing is done even when they are null.
         */
        public static void onItemSelected(PlanSelectionListener listener, BillingItem item, String planCategory) {
        }
    }
}
