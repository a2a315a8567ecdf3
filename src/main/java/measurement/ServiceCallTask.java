/*
 * A Runnable that defers one upload call on a zznl, passing the zzr captured at construction. The
 * call runs on whichever thread or executor later runs this task.
 */
package measurement;

import com.google.android.gms.measurement.internal.zznl;
import com.google.android.gms.measurement.internal.zzr;

public final class ServiceCallTask implements Runnable {
    private final zznl service;
    private final zzr appInfo;

    public ServiceCallTask(zznl service, zzr appInfo, int type) {
        this.service = service;
        this.appInfo = appInfo;
    }

    @Override
    public void run() {
        service.upload(appInfo);
    }
}
