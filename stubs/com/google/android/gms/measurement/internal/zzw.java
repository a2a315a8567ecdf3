// Stand-in for the measurement client's batch upload trigger.
package com.google.android.gms.measurement.internal;

import app.dispatch.DispatchTask;

public final class zzw {
    public final zzic a;

    public zzw(zzic a) {
        this.a = a;
    }

    public void b() {
        a.h0.r(new DispatchTask(this, 25));
    }
}
