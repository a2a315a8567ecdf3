/*
 * Pairs a callback with its config, which is volatile so a config set on another thread is
 * visible.
 */
package app.dispatch;

import java.util.function.Consumer;

public final class ConfigRequest {
    final Consumer<RemoteConfig> callback;
    volatile RemoteConfig config;

    public ConfigRequest(Consumer<RemoteConfig> callback) { this.callback = callback; }
}
