// Stand-in for the measurement client's upload controller owner.
package com.google.android.gms.measurement.internal;

public final class zzph {
}
