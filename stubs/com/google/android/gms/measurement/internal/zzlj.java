// Stand-in for the measurement client's lifecycle; counts trigger registrations.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.atomic.AtomicInteger;

import measurement.ScheduledTask;

public final class zzlj {
    public final zzic X;
    public ScheduledTask m0;
    public final AtomicInteger triggers = new AtomicInteger();

    public zzlj(zzic X) {
        this.X = X;
    }

    public void i() {
    }

    public void j() {
    }

    public void registerTriggers() {
        triggers.incrementAndGet();
    }
}
