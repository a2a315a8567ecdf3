/*
 * Checks a list of work specs against a network-connectivity constraint. replace swaps in a new
 * list and passes the ids of unmet specs to the callback on the executor. areAllConstraintsMet
 * checks one id against the current list. Connectivity is read fresh on every check, so answers
 * can change between calls.
 */
package constraints;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import model.WorkSpecRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class ConstraintsTracker {
    public interface Callback {
        void onConstraintsNotMet(List<String> workSpecIds);
    }

    private final ConnectivityManager connectivity;
    private final Executor executor;
    private final Callback callback;
    private List<WorkSpecRecord> specs = new ArrayList<>();

    public ConstraintsTracker(Context context, Executor executor, Callback callback) {
        this.connectivity = context.getSystemService(ConnectivityManager.class);
        this.executor = executor;
        this.callback = callback;
    }

    /** Tracks these specs instead of the previous ones; those with unmet constraints go to the callback. */
    public void replace(List<WorkSpecRecord> workSpecs) {
        // The list is kept by reference, so later changes to the caller's list change what is
        // tracked.
        specs = workSpecs;
        final List<String> unmet = new ArrayList<>();
        for (WorkSpecRecord spec : workSpecs) {
            if (!isMet(spec)) {
                unmet.add(spec.id);
            }
        }
        // Nothing is posted when every spec is met or the list is empty.
        if (!unmet.isEmpty()) {
            executor.execute(() -> callback.onConstraintsNotMet(unmet));
        }
    }

    public boolean areAllConstraintsMet(String workSpecId) {
        for (WorkSpecRecord spec : specs) {
            // An id not in the list counts as met, and when ids are duplicated every matching spec
            // must pass.
            if (spec.id.equals(workSpecId) && !isMet(spec)) {
                return false;
            }
        }
        return true;
    }

    private boolean isMet(WorkSpecRecord spec) {
        final NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A spec without needsNetwork always passes; otherwise it needs an active network that is
        // connected.
        return !spec.needsNetwork || network != null && network.isConnected();
    }
}
