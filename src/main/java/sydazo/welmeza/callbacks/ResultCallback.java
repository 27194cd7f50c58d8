/*
 * Callback with a single method that passes one string result back to whoever registered it.
 */
package sydazo.welmeza.callbacks;

public interface ResultCallback {
    void onResult(String str);
}
