// Stand-in for androidx.work.CoroutineWorker.
package androidx.work;

import android.content.Context;

import app.dispatch.DispatchTask;
import futures.SettableFuture;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Leaves startWork abstract and has no doWork, unlike CoroutineWorker.
 */
public abstract class CoroutineWorker extends ListenableWorker {
    private final SettableFuture future = new SettableFuture();
    private final Job job = JobKt.Job(null);

    public CoroutineWorker(Context context, WorkerParameters params) {
        super(context, params);
        future.addListener(new DispatchTask(this, 15), Runnable::run);
    }

    public final SettableFuture getFuture$work_runtime_ktx_release() {
        return future;
    }

    public final Job getJob$work_runtime_ktx_release() {
        return job;
    }
}
