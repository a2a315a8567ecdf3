/*
 * Ramp curve where stopTime -1 means not stopped. Before stop, the value rises linearly from 0 to
 * 0.5 over rampUpDuration ms. After stop, it runs from 1 minus stopValue up to 1 over
 * rampDownDuration ms, e.g. stopValue 0.5 at 250 of 500 ms gives 0.75.
 */
package autoscroll;

public final class ScrollerState {
    public long startTime, stopTime = -1L, deltaTime;
    public float stopValue = 0.5f, targetVelocity;
    public int rampUpDuration = 500, rampDownDuration = 500;

    public float getValueAt(long time) {
        if (stopTime < 0L || time < stopTime) return 0.5f * Math.min(1f, (time - startTime) / (float) rampUpDuration);
        return 1f - stopValue * (1f - Math.min(1f, (time - stopTime) / (float) rampDownDuration));
    }

    void stop(long time) {
        stopValue = getValueAt(time);
        stopTime = time;
    }
}
