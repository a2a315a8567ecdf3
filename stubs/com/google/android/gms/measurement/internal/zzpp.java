// Stand-in for the measurement client's utilities.
package com.google.android.gms.measurement.internal;

import java.util.Arrays;

public final class zzpp {
    public long serviceVersion;
    public long eligibility;

    public void i() {
    }

    public long O() {
        return serviceVersion;
    }

    public long D() {
        return eligibility;
    }

    public boolean I(String packageName, String packages) {
        return packages != null && Arrays.asList(packages.split(",")).contains(packageName);
    }
}
