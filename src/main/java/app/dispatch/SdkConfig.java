/*
 * Settings for one SDK instance; only serverUrl is fixed, and identifiersJson defaults to an empty
 * JSON object.
 */
package app.dispatch;

public final class SdkConfig {
    public final String serverUrl;
    public String appVersion, customUserId, identifiersJson = "{}";
    public boolean batching;

    public SdkConfig(String serverUrl) { this.serverUrl = serverUrl; }
}
