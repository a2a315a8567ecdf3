// Stand-in for the measurement client's app info sent with service calls.
package com.google.android.gms.measurement.internal;

public final class zzr {
}
