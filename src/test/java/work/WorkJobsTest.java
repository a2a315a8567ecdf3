/*
 * Robolectric tests for the worker classes and the constraint-tracking worker, checking which
 * result ends up in each worker's future. Every worker is given an executor that runs tasks on the
 * calling thread, so startWork has finished its background step by the time it returns, and the
 * test can read the future's value at once. Delegate is the worker named in the input; the input
 * keys "a" and "s" make its a() or its startWork throw. track() assembles one constraint-tracking
 * run from a class name, an optional stored work spec, an extra input key and a preset unmet flag,
 * and returns what landed in e0.
 */
package work;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;
import futures.SettableFuture;
import model.WorkSpecRecord;
import runtime.WorkRuntime;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    /**
     * One shared instance, so assertSame proves that the very object Delegate returns is what
     * reaches the future.
     */
    static final WorkResult OK = new WorkResult();
    final Context ctx = RuntimeEnvironment.getApplication();

    public static class Delegate extends Worker {
        public Delegate(Context c, WorkerParameters p) { super(c, p); }
        /**
         * Without "a" or "s" in the input, a() returns OK and startWork takes Worker's normal
         * path.
         */
        @Override public WorkResult a() { if (getInputData().a.containsKey("a")) throw new IllegalStateException(); return OK; }
        @Override public ListenableFuture<?> startWork() { if (getInputData().a.containsKey("s")) throw new IllegalStateException(); return super.startWork(); }
    }

    WorkerParameters params(Map<String, Object> m) {
        // A random id per call, so each track() run inserts and looks up its own spec.
        return new WorkerParameters(UUID.randomUUID(), new Data(m), Runnable::run, new WorkerFactory());
    }

    Object track(String cls, Boolean net, String key, boolean unmet) {
        Map<String, Object> m = new HashMap<>();
        // A null cls is stored as is, because HashMap allows null values, which leaves the worker
        // without a class name.
        m.put("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME", cls);
        // A null key adds a null-keyed entry, which matches neither "a" nor "s", so Delegate runs
        // normally.
        m.put(key, 1);
        WorkerParameters p = params(m);
        // With net null no spec is stored for the id; otherwise net marks whether the spec needs a
        // network, as the retry test shows by removing the active network.
        if (net != null) WorkRuntime.getInstance(ctx).database.workSpecDao().insert(new WorkSpecRecord(p.id.toString(), net));
        ConstraintTrackingWorker w = new ConstraintTrackingWorker(ctx, p);
        // Presets Z, the flag that onConstraintsNotMet sets, so the run behaves as though the
        // constraints had been reported unmet.
        w.Z = unmet;
        w.startWork();
        // This value can be read right after startWork because the executor ran everything inline;
        // it holds a result object or a Throwable.
        return w.e0.value;
    }

    @Test public void workerResultOrThrowableReachesFuture() {
        // Both the result of a() and the exception it throws end up as the future's value; the
        // cast relies on startWork returning Worker's SettableFuture.
        assertSame(OK, ((SettableFuture) new Delegate(ctx, params(Map.of())).startWork()).value);
        assertTrue(((SettableFuture) new Delegate(ctx, params(Map.of("a", 1))).startWork()).value instanceof IllegalStateException);
    }

    @Test public void cancellingFutureCancelsJob() {
        CoroutineWorker[] w = new CoroutineWorker[2];
        // startWork is overridden only because it is abstract; the test uses just the future and
        // the job that the constructor set up.
        for (int i = 0; i < 2; i++) w[i] = new CoroutineWorker(ctx, params(Map.of())) { public ListenableFuture<?> startWork() { return null; } };
        // Completing the future normally leaves the coroutine job active, while cancelling the
        // future cancels the job through the listener that the constructor attached.
        w[0].getFuture$work_runtime_ktx_release().set(OK);
        w[1].getFuture$work_runtime_ktx_release().cancel(false);
        assertTrue(w[0].getJob$work_runtime_ktx_release().isActive());
        assertTrue(w[1].getJob$work_runtime_ktx_release().isCancelled());
    }

    @Test public void constraintTrackingFailsWithoutClassFactoryOrSpec() {
        // Three ways to fail: no class name, a class name that cannot be loaded (so the factory
        // returns null), and no stored spec for the id.
        assertTrue(track(null, false, null, false) instanceof FailureResult);
        assertTrue(track("no.Such", false, null, false) instanceof FailureResult);
        assertTrue(track(Delegate.class.getName(), null, null, false) instanceof FailureResult);
    }

    @Test public void constraintTrackingRetriesWithoutNeededNetwork() {
        // With no active network, a spec that needs one yields a retry.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(track(Delegate.class.getName(), true, null, false) instanceof RetryResult);
    }

    @Test public void constraintTrackingDelegatesResult() {
        // With the constraints met, Delegate's OK comes through as the same object; with Z preset,
        // the same run yields a retry instead.
        assertSame(OK, track(Delegate.class.getName(), true, null, false));
        assertTrue(track(Delegate.class.getName(), true, null, true) instanceof RetryResult);
    }

    @Test public void delegateThrowingRetriesWhenUnmetElseFails() {
        // Here Delegate's startWork throws, and the outcome depends only on Z: a retry when the
        // constraints are unmet, a failure otherwise.
        assertTrue(track(Delegate.class.getName(), false, "s", true) instanceof RetryResult);
        assertTrue(track(Delegate.class.getName(), false, "s", false) instanceof FailureResult);
    }
}
