// Stand-in for the measurement client's service connection.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.dispatch.DispatchTask;
import com.google.android.gms.internal.play_billing.P_2;

public final class zznf implements ServiceConnection {
    public final zznl c;

    public zznf(zznl c) {
        this.c = c;
    }

    /**
     * Empty here, whereas the real connection hands the bound service on to its client.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        c.X.h0.r(new P_2(this, null, false, 22));
    }

    @Override
    public void onBindingDied(ComponentName name) {
        c.X.h0.r(new DispatchTask(this));
    }
}
