/*
 * A Runnable that defers a single disconnected() call on a zznl until some thread runs it.
 */
package measurement;

import com.google.android.gms.measurement.internal.zznl;

public final class ServiceTask implements Runnable {
    private final zznl service;

    public ServiceTask(zznl service, int type) {
        this.service = service;
    }

    @Override
    public void run() {
        service.disconnected();
    }
}
