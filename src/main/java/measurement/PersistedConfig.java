/*
 * Writes the boolean "backgrounded" into the private measurement.prefs preferences file. A small
 * Flag wrapper binds one SharedPreferences object to one key and exposes a single setter.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

public final class PersistedConfig {
    public final Flag backgrounded;

    public PersistedConfig(Context context) {
        backgrounded = new Flag(context.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE), "backgrounded");
    }

    public static final class Flag {
        private final SharedPreferences prefs;
        private final String key;

        Flag(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        public void set(boolean value) {
            // apply() updates the in-memory preferences at once and writes to disk asynchronously,
            // so readers of the same file see the value immediately.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
