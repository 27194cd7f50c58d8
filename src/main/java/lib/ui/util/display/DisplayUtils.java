package lib.ui.util.display;

import android.content.res.Resources;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * Density-independent pixels to pixels of this screen.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
