/*
 * Builds the process-wide SDK instance. It parses the identifiers JSON, wires an SQLite-backed
 * queue into a dispatcher and processor, and creates the batch sender only when batching is on, so
 * BatchSender.instance may be null. It then runs a startup dispatch step on the calling thread.
 */
package app.dispatch;

import android.content.Context;
import app.support.MultiTypeWrapper;
import org.json.JSONException;
import org.json.JSONObject;
import storage.SqlQueueStore;

public final class SdkInstance {
    static SdkInstance instance;
    final Context context;
    final SdkConfig config;
    final MultiTypeWrapper identifiers;
    final Session session = new Session();
    EventProcessor eventProcessor;
    volatile boolean initialized;

    static final class Session {
        final long startTime = System.currentTimeMillis();
        long sequence;
    }

    private SdkInstance(Context context, SdkConfig config) throws JSONException {
        this.context = context;
        this.config = config;
        identifiers = new MultiTypeWrapper(new JSONObject(config.identifiersJson));
    }

    public static void init(Context context, SdkConfig config) throws JSONException {
        // Stores the application context rather than the caller's. A malformed identifiersJson
        // throws before this assignment and leaves any earlier instance in place. instance is
        // published before the queue exists, and initialized is set only after wiring.
        SdkInstance i = instance = new SdkInstance(context.getApplicationContext(), config);
        EventQueue queue = new EventQueue(new SqlQueueStore(new QueueDatabaseHelper(i.context)));
        i.eventProcessor = new EventProcessor(new ApiDispatcher(i.context, queue));
        BatchSender.instance = config.batching ? new BatchSender(i.context) : null;
        i.initialized = true;
        new DispatchTask(new StartupHolder(i), 3).run();
    }
}
