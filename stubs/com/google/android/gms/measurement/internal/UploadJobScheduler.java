// Stand-in for the measurement client's batch upload job scheduler; records each latency.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public final class UploadJobScheduler {
    public final List<Long> latencies = new ArrayList<>();

    public void m(long minimumLatencyMillis) {
        latencies.add(minimumLatencyMillis);
    }
}
