package futures;

import async.PendingResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** value is null while pending, then the value, the throwable or a CancelledState. */
public final class SettableFuture implements PendingResult {
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return complete(throwable);
    }

    public boolean cancel() {
        return complete(new CancelledState());
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        final Runnable dispatch = () -> executor.execute(listener);
        synchronized (this) {
            if (value == null) {
                listeners.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    private boolean complete(Object result) {
        synchronized (this) {
            if (value != null) {
                return false;
            }
            value = result;
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
