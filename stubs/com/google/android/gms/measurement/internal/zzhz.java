// Stand-in for the measurement client's scheduler; posts onto the main looper.
package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Looper;

public final class zzhz {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void i() {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Not on the worker thread");
        }
    }

    public void r(Runnable task) {
        handler.post(task);
    }
}
