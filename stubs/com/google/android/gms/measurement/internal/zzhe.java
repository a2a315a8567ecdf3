// Stand-in for the measurement client's kept long value.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

public final class zzhe {
    private final SharedPreferences prefs;
    private final String key;

    public zzhe(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    public long a() {
        return prefs.getLong(key, 0L);
    }

    public void b(long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
