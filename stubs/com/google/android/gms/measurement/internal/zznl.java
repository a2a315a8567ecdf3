// Stand-in for the measurement client's service client; records binds, disconnects and uploads.
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.List;

public final class zznl {
    public final zzic X;
    public boolean remote = true;
    public ComponentName bound;
    public int disconnects;
    public final List<zzr> uploads = new ArrayList<>();

    public zznl(zzic X) {
        this.X = X;
    }

    public void i() {
    }

    public void j() {
    }

    public boolean p() {
        return remote;
    }

    public zzr y(boolean unused) {
        return new zzr();
    }

    public void w(Runnable call) {
        call.run();
    }

    public void t(ComponentName component) {
        bound = component;
    }

    public void disconnected() {
        disconnects++;
    }

    public void upload(zzr appInfo) {
        uploads.add(appInfo);
    }
}
