/*
 * Immutable record of one backgrounding moment. It holds a PauseHandler that wraps an untyped
 * tracker, a reading from the elapsed-realtime clock, and a wall-clock timestamp, both in
 * milliseconds.
 */
package measurement;

public final class BackgroundEvent {
    public final PauseHandler pauseHandler;
    public final long elapsedRealtimeMillis;
    public final long timestampMillis;

    public BackgroundEvent(PauseHandler pauseHandler, long elapsedRealtimeMillis, long timestampMillis) {
        this.pauseHandler = pauseHandler;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
        this.timestampMillis = timestampMillis;
    }

    public static final class PauseHandler {
        public final Object tracker;

        public PauseHandler(Object tracker) {
            this.tracker = tracker;
        }
    }
}
