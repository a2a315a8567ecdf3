/*
 * Holds only a shared logger whose tag is ConfigFetcher.
 */
package app.dispatch;

public final class ConfigFetcher {
    public static final SdkLogger logger = new SdkLogger("ConfigFetcher");
}
