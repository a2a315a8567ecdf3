/*
 * Singleton holding volatile privacy settings, which stay null until assigned.
 */
package app.dispatch;

final class SettingsHolder {
    private static final SettingsHolder INSTANCE = new SettingsHolder();
    volatile PrivacySettings settings;

    static SettingsHolder getInstance() { return INSTANCE; }
}
