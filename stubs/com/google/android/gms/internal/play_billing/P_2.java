// Stand-in for the Play billing library's P_2 runnable.
package com.google.android.gms.internal.play_billing;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.dispatch.DispatchTask;
import futures.SettableFuture;
import work.RetryResult;

public final class P_2 implements Runnable {
    public final Object Z;
    private final Object value;
    private final int type;

    public P_2(Object owner, Object value, boolean flag, int type) {
        this.Z = owner;
        this.value = value;
        this.type = type;
    }

    @Override
    public void run() {
        if (type != 23) {
            new DispatchTask(this, type).run();
            return;
        }
        // The delegate's result goes to e0, or a retry if the constraints became unmet meanwhile.
        final ConstraintTrackingWorker worker = (ConstraintTrackingWorker) Z;
        final Object result = ((SettableFuture) value).value;
        synchronized (worker.Y) {
            if (worker.Z) {
                worker.e0.set(new RetryResult());
            } else if (result instanceof Throwable) {
                worker.e0.setException((Throwable) result);
            } else {
                worker.e0.set(result);
            }
        }
    }
}
