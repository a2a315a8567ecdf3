/*
 * Persists batched events as JSON strings in the private shared-preferences file batch_events and
 * hands out increasing send ids. Each put or delete commits synchronously and blocks until it is
 * written.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

final class EventStore {
    static final SdkLogger logger = new SdkLogger("EventStore");
    final Storage storage;
    private long sendId;

    EventStore(Context context) { storage = new Storage(context.getSharedPreferences("batch_events", Context.MODE_PRIVATE)); }

    /**
     * The counter starts at 0 for each new EventStore; because the method is synchronized, two
     * callers on one store never get the same id.
     */
    synchronized long nextSendId() { return sendId++; }

    static final class Storage {
        final SharedPreferences prefs;

        Storage(SharedPreferences prefs) { this.prefs = prefs; }

        void put(String key, String json) { prefs.edit().putString(key, json).commit(); }

        void delete(String key) { prefs.edit().remove(key).commit(); }
    }
}
