// Stand-in for androidx.work.impl.workers.ConstraintTrackingWorker.
package androidx.work.impl.workers;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import app.dispatch.DispatchTask;
import com.google.common.util.concurrent.ListenableFuture;
import constraints.ConstraintsTracker;
import futures.SettableFuture;

import java.util.List;

public final class ConstraintTrackingWorker extends ListenableWorker implements ConstraintsTracker.Callback {
    public static final String g0 = "ConstraintTrkngWrkr";
    public final WorkerParameters X;
    public final Object Y = new Object();
    public boolean Z;
    public final SettableFuture e0 = new SettableFuture();
    public ListenableWorker f0;

    public ConstraintTrackingWorker(Context context, WorkerParameters params) {
        super(context, params);
        X = params;
    }

    @Override
    public ListenableFuture<?> startWork() {
        getBackgroundExecutor().execute(new DispatchTask(this, 27));
        return e0;
    }

    @Override
    public void onConstraintsNotMet(List<String> workSpecIds) {
        synchronized (Y) {
            Z = true;
        }
    }
}
