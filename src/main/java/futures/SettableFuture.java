/*
 * Single-assignment future where the first of set, setException or cancel wins and later calls
 * return false. get waits on this object's monitor until a value arrives, then returns it or
 * throws. Listeners added before completion are queued and run on completion; later ones run at
 * once, each through its executor. A Throwable passed to set is reported as a failure, just like
 * setException.
 */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** value is null while pending, then the value, the throwable or a CancelledState. */
public final class SettableFuture implements ListenableFuture<Object> {
    public volatile Object value;
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable throwable) {
        return complete(throwable);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(new CancelledState());
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        while (value == null) {
            wait();
        }
        return result();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The deadline is fixed once, so a spurious wakeup only shortens the wait, e.g. a 100 ms
        // timeout woken at 30 ms waits about 70 ms more.
        final long end = System.nanoTime() + unit.toNanos(timeout);
        while (value == null) {
            final long left = end - System.nanoTime();
            if (left <= 0) {
                throw new TimeoutException();
            }
            TimeUnit.NANOSECONDS.timedWait(this, left);
        }
        return result();
    }

    private Object result() throws ExecutionException {
        // Cancellation is checked first, then a stored Throwable is wrapped; any other value is
        // returned as is.
        if (value instanceof CancelledState) {
            throw new CancellationException();
        }
        if (value instanceof Throwable) {
            throw new ExecutionException((Throwable) value);
        }
        return value;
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
        // Runs outside the lock, so a slow executor cannot hold up completion or threads blocked
        // in get.
        dispatch.run();
    }

    private boolean complete(Object result) {
        synchronized (this) {
            if (value != null) {
                return false;
            }
            value = result;
            notifyAll();
        }
        // Queued listeners run on the completing thread after the lock is released, each handed to
        // its own executor.
        for (Runnable listener : listeners) {
            listener.run();
        }
        return true;
    }
}
