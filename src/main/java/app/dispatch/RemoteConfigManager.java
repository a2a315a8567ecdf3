/*
 * Process-wide holder of the current config and the last timestamp, both volatile so other threads
 * can read them. applyConfig stores the config only on the given request and leaves currentConfig
 * untouched.
 */
package app.dispatch;

public final class RemoteConfigManager {
    public static final SdkLogger logger = new SdkLogger("RemoteConfigManager");
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();
    static volatile long timestamp;
    public volatile RemoteConfig currentConfig;

    public static RemoteConfigManager getInstance() { return INSTANCE; }

    public static void applyConfig(RemoteConfig config, ConfigRequest request) { request.config = config; }

    public static void setTimestamp(long time) { timestamp = time; }
}
