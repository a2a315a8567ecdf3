// Stand-in for androidx.work.Worker.
package androidx.work;

import android.content.Context;

import app.dispatch.DispatchTask;
import com.google.common.util.concurrent.ListenableFuture;
import futures.SettableFuture;
import work.WorkResult;

public abstract class Worker extends ListenableWorker {
    public final SettableFuture X = new SettableFuture();

    public Worker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public abstract WorkResult a();

    /**
     * Overridable here; Worker's own startWork is final.
     */
    @Override
    public ListenableFuture<?> startWork() {
        getBackgroundExecutor().execute(new DispatchTask(this, 16));
        return X;
    }
}
