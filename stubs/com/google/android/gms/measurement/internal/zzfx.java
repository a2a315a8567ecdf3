// Stand-in for the measurement client's configuration flag.
package com.google.android.gms.measurement.internal;

public final class zzfx {
    public volatile Object value;

    public zzfx(Object value) {
        this.value = value;
    }

    public Object a(Object unused) {
        return value;
    }
}
