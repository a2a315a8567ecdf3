/*
 * ReferrerGuard remembers objects that failed, through weak keys that do not keep them alive, and
 * logs each failure. AppContextHolder keeps the application context and throws if context is read
 * before set.
 */
package app.support

import android.content.Context
import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object ReferrerGuard {
    private val failed = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any, Boolean>()))

    fun isHandled(obj: Any): Boolean = obj in failed

    fun handleFailure(obj: Any, t: Throwable) {
        failed.add(obj)
        Log.e("ReferrerGuard", "failure in " + obj.javaClass.name, t)
    }
}

object AppContextHolder {
    private lateinit var app: Context

    fun set(context: Context) {
        app = context.applicationContext
    }

    fun context(): Context = app
}
