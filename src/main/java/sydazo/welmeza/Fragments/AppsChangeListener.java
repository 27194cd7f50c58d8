package sydazo.welmeza.Fragments;

/**
 * Told that the app usage list has been loaded again, so that a view of the same data reloads.
 */
public interface AppsChangeListener {
    void onChanged();
}
