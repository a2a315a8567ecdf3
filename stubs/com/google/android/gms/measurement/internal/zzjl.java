// Stand-in for the measurement client's consent status codes.
package com.google.android.gms.measurement.internal;

public final class zzjl {
    public static zzji e(char code) {
        final int index = code - '0';
        final zzji[] values = zzji.values();
        return index >= 0 && index < values.length ? values[index] : zzji.UNINITIALIZED;
    }
}
