/*
 * Wraps the SQL-backed store; writers synchronize on this object so that appends do not
 * interleave.
 */
package app.dispatch;

import storage.SqlQueueStore;

final class EventQueue {
    final SqlQueueStore store;

    EventQueue(SqlQueueStore store) { this.store = store; }
}
