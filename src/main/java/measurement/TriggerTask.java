/*
 * A Runnable that defers one registerTriggers() call on the held zzlj to whichever thread runs it.
 */
package measurement;

import com.google.android.gms.measurement.internal.zzlj;

public final class TriggerTask implements Runnable {
    private final zzlj lifecycle;

    public TriggerTask(zzlj lifecycle, int type) {
        this.lifecycle = lifecycle;
    }

    @Override
    public void run() {
        lifecycle.registerTriggers();
    }
}
