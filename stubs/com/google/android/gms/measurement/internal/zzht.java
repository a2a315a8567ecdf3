// Stand-in for the measurement client's service settings.
package com.google.android.gms.measurement.internal;

public final class zzht {
}
