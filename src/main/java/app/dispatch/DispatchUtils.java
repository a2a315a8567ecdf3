/*
 * Static helpers: describe turns any throwable, including null, into text, and isBlank treats null
 * and whitespace-only strings alike.
 */
package app.dispatch;

public final class DispatchUtils {
    public static final SdkLogger logger = new SdkLogger("DispatchUtils");
    public static volatile double retryDelay;

    public static String describe(Throwable t) { return String.valueOf(t); }

    public static boolean isBlank(String s) { return s == null || s.trim().isEmpty(); }
}
