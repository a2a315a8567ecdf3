/*
 * Static helpers; isEmpty, unlike DispatchUtils.isBlank, treats whitespace as content, and
 * sdkVersion returns a constant whatever its argument.
 */
package app.dispatch;

import android.util.Log;

final class SdkUtils {
    static final SdkLogger logger = new SdkLogger("SdkUtils");

    static String stackTrace(Throwable t) { return Log.getStackTraceString(t); }

    static boolean isEmpty(String s) { return s == null || s.isEmpty(); }

    static String sdkVersion(SdkInstance sdk) { return "dispatch-1.0"; }
}
