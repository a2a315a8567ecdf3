/*
 * Wraps android.util.Log with a fixed tag; the format variants call String.format first, so
 * formatting runs even when the level is filtered out.
 */
package app.dispatch;

import android.util.Log;

public final class SdkLogger {
    private final String tag;

    public SdkLogger(String tag) { this.tag = tag; }

    public void debug(String m) { Log.d(tag, m); }

    public void debugFormat(String f, Object... a) { debug(String.format(f, a)); }

    public void error(String m) { Log.e(tag, m); }

    public void errorFormat(String f, Object... a) { error(String.format(f, a)); }

    public void error(String m, Throwable t) { Log.e(tag, m, t); }
}
