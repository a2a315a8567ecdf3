// Stand-in for androidx.work.ListenableWorker.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context context;
    private final WorkerParameters params;

    public ListenableWorker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public abstract ListenableFuture<?> startWork();

    public final Context getApplicationContext() {
        return context;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final UUID getId() {
        return params.id;
    }

    public final Executor getBackgroundExecutor() {
        return params.executor;
    }

    /**
     * Same executor as getBackgroundExecutor here; WorkManager keeps the task executor separate.
     */
    public final Executor getTaskExecutor() {
        return params.executor;
    }

    public final WorkerFactory getWorkerFactory() {
        return params.factory;
    }
}
