// Stand-in for the measurement client's client marker.
package com.google.android.gms.measurement.internal;

public final class zzjs {
}
