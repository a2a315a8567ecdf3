/*
 * A singleton wrapper around android.util.Log for error and debug messages.
 */
package work;

import android.util.Log;

public final class WorkLog {
    private static final WorkLog INSTANCE = new WorkLog();

    public static WorkLog get() {
        return INSTANCE;
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void debug(String tag, String message, Throwable... throwables) {
        // Only the first throwable is passed on. When none is given, Log.d receives null.
        Log.d(tag, message, throwables.length > 0 ? throwables[0] : null);
    }
}
