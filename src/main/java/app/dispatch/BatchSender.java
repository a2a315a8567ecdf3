/*
 * Shared batching state: the persisted event store, an in-memory map of requests under the same
 * keys used in that store, the highest send id, and two semaphores that each admit one holder.
 */
package app.dispatch;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Semaphore;

final class BatchSender {
    static final SdkLogger logger = new SdkLogger("BatchSender");
    static BatchSender instance;
    final Semaphore batchLock = new Semaphore(1), idLock = new Semaphore(1);
    final EventStore store;
    final Map<String, ApiRequest> pending = new ConcurrentHashMap<>();
    long maxSendId;

    BatchSender(Context context) { store = new EventStore(context); }

    static BatchSender getInstance() { return instance; }
}
