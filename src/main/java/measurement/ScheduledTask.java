/*
 * A FutureTask around a Runnable whose result is always null. The no-argument cancel() cancels
 * without interrupting a task that is already running.
 */
package measurement;

import java.util.concurrent.FutureTask;

public final class ScheduledTask extends FutureTask<Object> {
    public ScheduledTask(Runnable task) {
        super(task, null);
    }

    public void cancel() {
        cancel(false);
    }
}
