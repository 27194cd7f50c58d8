/*
 * Callback with one no-argument method for telling a listener that something changed.
 */
package sydazo.welmeza.callbacks;

public interface UpdateListener {
    void onUpdate();
}
