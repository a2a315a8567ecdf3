/*
 * Accumulates engaged time as the gap between successive elapsed-realtime readings. Each record()
 * adds now minus the last start, then moves the start to now. The timer records at the moment it
 * runs.
 */
package measurement;

import android.os.SystemClock;

public final class SessionScheduler {
    public final ScheduledTask timer = new ScheduledTask(() -> record(SystemClock.elapsedRealtime(), false, false));
    public long startMillis;
    public long engagedMillis;

    public SessionScheduler(long startMillis) {
        this.startMillis = startMillis;
    }

    public void record(long elapsedRealtimeMillis, boolean force, boolean restart) {
        // Example: with a start of 1000, record(5000, …) adds 4000 and then sets the start to
        // 5000.
        engagedMillis += elapsedRealtimeMillis - startMillis;
        startMillis = elapsedRealtimeMillis;
    }
}
