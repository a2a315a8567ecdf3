// Stand-in for the measurement client's session tracker.
package com.google.android.gms.measurement.internal;

import measurement.SessionScheduler;

public final class zzoc {
    public final zzic X;
    public final SessionScheduler g0;
    public boolean e0;

    public zzoc(zzic X, SessionScheduler g0) {
        this.X = X;
        this.g0 = g0;
    }

    public void i() {
    }
}
