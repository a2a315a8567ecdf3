/*
 * A plain holder that exposes the zzpg it was built with and has no behaviour of its own.
 */
package measurement;

import com.google.android.gms.measurement.internal.zzpg;

public final class UploadRunner {
    public final zzpg controller;

    public UploadRunner(zzpg controller) {
        this.controller = controller;
    }
}
