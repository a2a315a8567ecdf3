/*
 * When run, logs one event on the wrapper's target; a target of another type fails with
 * ClassCastException.
 */
package app.support

import android.os.Bundle
import com.google.android.gms.measurement.internal.zzpg

class EventRunnable(
    private val wrapper: MultiTypeWrapper,
    private val appId: String?,
    private val name: String?,
    private val extras: Bundle?,
) : Runnable {
    override fun run() {
        (wrapper.target as zzpg).logEvent(appId, name, extras)
    }
}
