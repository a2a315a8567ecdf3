// Stand-in for the measurement client's upload state.
package com.google.android.gms.measurement.internal;

import android.content.Context;

public final class zznn {
    private final zzpg controller;
    public final zzhe i0;

    public zznn(zzpg controller) {
        this.controller = controller;
        controller.t0++;
        i0 = new zzhe(controller.m0.X.getSharedPreferences("measurement.prefs", Context.MODE_PRIVATE), "first_run_time");
    }

    public void k() {
        controller.s0++;
    }
}
