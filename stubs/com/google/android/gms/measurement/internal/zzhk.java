// Stand-in for the measurement client's upload component.
package com.google.android.gms.measurement.internal;

public final class zzhk {
    public zzhk(zzpg controller) {
    }
}
