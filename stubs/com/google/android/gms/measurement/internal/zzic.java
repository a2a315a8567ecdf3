// Stand-in for the measurement client's core object, holding its components.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import measurement.PersistedConfig;

public final class zzic {
    public final Context X;
    public final zzal e0 = new zzal();
    public final PersistedConfig f0;
    public final zzgu g0 = new zzgu();
    public final zzhz h0 = new zzhz();
    public final zzpp j0 = new zzpp();
    public final zzlj n0 = new zzlj(this);
    public final UploadJobScheduler v0 = new UploadJobScheduler();
    private final zznl service = new zznl(this);

    public zzic(Context X) {
        this.X = X;
        f0 = new PersistedConfig(X);
    }

    public zznl o() {
        return service;
    }

    /**
     * These checks only test for null, whereas some of the real client's component checks also
     * throw when a component exists but is not initialized.
     */
    public static void i(Object component) {
        l(component);
    }

    public static void j(Object component) {
        l(component);
    }

    public static void k(Object component) {
        l(component);
    }

    public static void l(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
