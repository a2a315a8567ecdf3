// Stand-in for androidx.work.WorkerParameters.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    public final UUID id;
    public final Data inputData;
    /**
     * WorkManager passes separate background and task executors.
     */
    public final Executor executor;
    public final WorkerFactory factory;

    public WorkerParameters(UUID id, Data inputData, Executor executor, WorkerFactory factory) {
        this.id = id;
        this.inputData = inputData;
        this.executor = executor;
        this.factory = factory;
    }
}
