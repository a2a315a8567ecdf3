// Stand-in for the measurement client's consent status.
package com.google.android.gms.measurement.internal;

public enum zzji {
    UNINITIALIZED, DENIED, GRANTED
}
