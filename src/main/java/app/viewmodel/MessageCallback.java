/*
 * Declares one callback that receives a tag and a message string.
 */
package app.viewmodel;

public interface MessageCallback {
    void onMessage(String tag, String message);
}
