/*
 * Sends one request through the global SDK instance. On success it queues a dispatch step on the
 * executor. On failure it releases the semaphore instead, so a waiting holder can continue.
 */
package app.dispatch;

import java.util.concurrent.Executor;
import java.util.concurrent.Semaphore;

final class EventTask implements Runnable {
    final DispatchTask owner;
    final String key;
    final Semaphore semaphore;
    private final ApiRequest request;
    private final Executor executor;

    EventTask(DispatchTask owner, ApiRequest request, String key, Executor executor, Semaphore semaphore, int type) {
        this.owner = owner;
        this.request = request;
        this.key = key;
        this.executor = executor;
        this.semaphore = semaphore;
    }

    @Override
    public void run() {
        if (request.send(SdkInstance.instance)) executor.execute(new DispatchTask(this, 1));
        else semaphore.release();
    }
}
