/*
 * Declares a click callback taking a position string, an item name and an integer id. The nested
 * helper forwards to it, refusing any non-null last argument and choosing the id from a bit mask.
 */
package sydazo.welmeza.listeners;

public interface ItemClickListener {
    void onItemClicked(String Position, String itemName ,int itemId);

    final class ItemClickDefaults {
        // Bit 4 of the mask means the item id was left out and defaults to 0.
        public static void dispatchOnItemClicked(ItemClickListener itemClickListener, String s, String s2, int i, int i2, Object obj) {
            int i3;
            // Any non-null final argument throws before the listener is called.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRVClicked");
            } else if ((i2 & 4) != 0) {
                // With i2 = 4 and i = 7 the listener receives 0; with i2 = 0 it receives 7.
                i3 = 0;
                itemClickListener.onItemClicked(s, s2, i3);
            } else {
                i3 = i;
                itemClickListener.onItemClicked(s, s2, i3);
            }
        }
    }
}
