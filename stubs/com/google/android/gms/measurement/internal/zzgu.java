// Stand-in for the measurement client's log.
package com.google.android.gms.measurement.internal;

public final class zzgu {
    public final LogLevel g0 = new LogLevel();
    public final LogLevel j0 = new LogLevel();
    public final LogLevel m0 = new LogLevel();
    public final LogLevel n0 = new LogLevel();
    public final LogLevel o0 = new LogLevel();

    public String s() {
        return "Measurement";
    }
}
