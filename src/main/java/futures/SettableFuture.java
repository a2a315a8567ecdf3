package futures;

import async.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** X is null while pending, then the value, the throwable or a CancelledState. */
public final class SettableFuture implements PendingResult {
    public volatile Object X;
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean k(Object value) {
        return complete(value);
    }

    public boolean l(Throwable throwable) {
        return complete(throwable);
    }

    public boolean cancel() {
        return complete(new CancelledState());
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        final Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (X == null) {
                listeners.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    private boolean complete(Object state) {
        synchronized (this) {
            if (X != null) {
                return false;
            }
            X = state;
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
