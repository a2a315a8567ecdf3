// Stand-in for the measurement client's settings.
package com.google.android.gms.measurement.internal;

public final class zzal {
    public zzht e0;
    public String Z;
    public boolean sessionsDisabled;

    public boolean w() {
        return sessionsDisabled;
    }

    public boolean s(String appId, zzfx flag) {
        return (Boolean) flag.a(appId);
    }

    public long p(String appId, zzfx flag) {
        return (Long) flag.a(appId);
    }
}
