// Stand-in for the measurement client's logging interface.
package com.google.android.gms.measurement.internal;

public interface zzgm {
}
