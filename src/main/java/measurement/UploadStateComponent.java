/*
 * Holds a zzpg, incrementing its t0 once on construction and its s0 on each call to k().
 */
package measurement;

import com.google.android.gms.measurement.internal.zzpg;

public final class UploadStateComponent {
    private final zzpg controller;

    public UploadStateComponent(zzpg controller) {
        this.controller = controller;
        controller.t0++;
    }

    public void k() {
        controller.s0++;
    }
}
