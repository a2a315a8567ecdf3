/*
 * Holds the context and event queue that dispatch work reads, and runs every dispatch step on one
 * background thread, so steps submitted here never overlap.
 */
package app.dispatch;

import android.content.Context;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ApiDispatcher {
    static final SdkLogger logger = new SdkLogger("ApiDispatcher");
    final Context context;
    final EventQueue queue;
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    ApiDispatcher(Context context, EventQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    void scheduleNext() { executor.execute(new DispatchTask(this, 0)); }
}
