// Stand-in for the measurement client's configuration flags.
package com.google.android.gms.measurement.internal;

public final class zzfy {
    public static final zzfx D = new zzfx(5000L);
    public static final zzfx E = new zzfx(30000L);
    public static final zzfx N0 = new zzfx(true);
    public static final zzfx v0 = new zzfx(2592000000L);
}
