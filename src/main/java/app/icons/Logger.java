package app.icons;

/**
 * Single shared instance; the private constructor prevents creating others.
 */
public final class Logger {

    // Logging is disabled; calls have no effect.
    public final void log(String TAG, String msg) {
    }


    public static final Logger instance = new Logger();
    private Logger() {
    }
}
