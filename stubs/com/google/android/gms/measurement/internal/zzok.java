// Stand-in for the measurement client's upload handler.
package com.google.android.gms.measurement.internal;

public final class zzok {
    private final zzpg controller;

    public zzok(zzpg controller) {
        this.controller = controller;
        controller.t0++;
    }

    public void k() {
        controller.s0++;
    }
}
