/*
 * Immutable record of an event name, extra text and timestamp, visible only within the package.
 */
package app.dispatch;

public final class PendingEvent {
    final String name, extra;
    final long timestamp;

    public PendingEvent(String name, String extra, long timestamp) {
        this.name = name;
        this.extra = extra;
        this.timestamp = timestamp;
    }
}
