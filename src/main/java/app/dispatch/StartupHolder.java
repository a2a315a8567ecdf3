/*
 * Carries the SDK instance into the startup dispatch step that init runs.
 */
package app.dispatch;

final class StartupHolder {
    final SdkInstance instance;

    StartupHolder(SdkInstance instance) { this.instance = instance; }
}
