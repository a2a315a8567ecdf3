// Stand-in for androidx.work.WorkerFactory.
package androidx.work;

import android.content.Context;

/**
 * Concrete here; WorkManager's WorkerFactory is abstract.
 */
public class WorkerFactory {
    /** Builds the named worker through its (Context, WorkerParameters) constructor; null if it can't. */
    public ListenableWorker a(Context context, String className, WorkerParameters params) {
        try {
            return (ListenableWorker) Class.forName(className).getConstructor(Context.class, WorkerParameters.class).newInstance(context, params);
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }
}
