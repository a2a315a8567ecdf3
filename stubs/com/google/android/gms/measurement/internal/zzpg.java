// Stand-in for the measurement client's upload controller; counts uploads and records events.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import app.dispatch.DispatchTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import measurement.EventDatabase;
import measurement.UploadConfigComponent;
import measurement.UploadRunner;
import measurement.UploadStateComponent;

public final class zzpg {
    public final zzht X = new zzht();
    public final zzic m0;
    private final zzal settings = new zzal();
    private final zzhz scheduler = new zzhz();
    private final zzgu log = new zzgu();
    public EventDatabase Z;
    public UploadRunner e0;
    public zzok f0;
    public UploadConfigComponent g0;
    public UploadStateComponent i0;
    public zznn j0;
    public zzhk l0;
    public final AtomicBoolean n0 = new AtomicBoolean();
    public int s0;
    public int t0;
    public int uploads;
    public final List<Object> events = new ArrayList<>();

    public zzpg(zzic m0) {
        this.m0 = m0;
    }

    public zzhz c() {
        return scheduler;
    }

    public zzal d0() {
        return settings;
    }

    public zzgu a() {
        return log;
    }

    /**
     * Only a null check, whereas the real controller's check also throws when an upload component
     * exists but is not yet initialized.
     */
    public static void T(Object component) {
        if (component == null) {
            throw new IllegalStateException("Upload Component not created");
        }
    }

    public void N() {
        uploads++;
    }

    public void start(zzph owner) {
        scheduler.r(new DispatchTask(this, owner));
    }

    public void logEvent(String appId, String name, Bundle extras) {
        events.add(Arrays.asList(appId, name, extras));
    }
}
