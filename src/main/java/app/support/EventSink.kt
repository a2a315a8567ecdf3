/*
 * Receives an event as an app id, name and extras, any of which may be null.
 */
package app.support

import android.os.Bundle

interface EventSink {
    fun onEvent(appId: String?, name: String?, extras: Bundle?)
}
