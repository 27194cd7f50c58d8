/*
 * Callback through which the app adapters report row taps, tagged by an action type string.
 */
package app.icons;

public interface AppActionListener {
    void onAdapterItemClicked(String actionType, String appName, String packageName, String status, int position,
            String category);
}
