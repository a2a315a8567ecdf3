/*
 * Settings data types, plus a converter that ignores its source and returns fixed defaults
 * expiring one hour later, e.g. a call at time T gives expiresAt T plus 3,600,000 ms.
 */
package app.support

class SettingsSource

data class SessionConfig(val maxCustomExceptionEvents: Int)

data class FeatureFlags(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

data class SettingsModel(val expiresAt: Long, val session: SessionConfig, val features: FeatureFlags,
    val rateLimit: Double, val backoffBase: Double, val backoffStepDurationSeconds: Int)

class SettingsTransform(val type: Int) {
    companion object {
        fun convert(source: SettingsSource?) = SettingsModel(System.currentTimeMillis() + 3600_000L,
            SessionConfig(8), FeatureFlags(true, false, false), 10.0, 1.2, 60)
    }
}
