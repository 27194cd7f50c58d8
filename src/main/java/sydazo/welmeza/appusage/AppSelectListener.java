/*
 * Callback that AppItemHolder uses to report a tapped app's package name and display name.
 */
package sydazo.welmeza.appusage;

public interface AppSelectListener {
    void onAppSelected(String packageName, String name);
}
