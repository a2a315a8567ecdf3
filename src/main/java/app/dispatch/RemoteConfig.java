/*
 * Wraps a config JSON object unchanged and provides a shared logger.
 */
package app.dispatch;

import org.json.JSONObject;

public final class RemoteConfig {
    public static final SdkLogger logger = new SdkLogger("RemoteConfig");
    public final JSONObject json;

    public RemoteConfig(JSONObject json) { this.json = json; }
}
