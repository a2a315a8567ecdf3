/*
 * Holds a zzpg, incrementing its t0 once on construction and its s0 on each call to k().
 */
package measurement;

import com.google.android.gms.measurement.internal.zzpg;

public final class UploadConfigComponent {
    private final zzpg controller;

    public UploadConfigComponent(zzpg controller) {
        this.controller = controller;
        controller.t0++;
    }

    public void k() {
        controller.s0++;
    }
}
