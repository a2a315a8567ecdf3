/*
 * Bridges WebView message passing. Boundary interfaces are turned into Java proxies, and messages
 * carry either text or bytes plus ports. PeerHandler turns a boundary object into the
 * ReplyProxyPeer that PostMessageCallback receives. A feature flag records whether message
 * payloads are supported.
 */
package app.support

import android.net.Uri
import android.webkit.WebView
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.concurrent.Callable

object BoundaryAdapters {
    /**
     * Every interface call on the proxy goes to handler; a null handler makes newProxyInstance
     * throw NullPointerException.
     */
    fun wrap(type: Class<*>, handler: InvocationHandler?): Any = Proxy.newProxyInstance(type.classLoader, arrayOf(type), handler)
}

class MessagePayload {
    val data: Any?
    val ports: Array<MultiTypeWrapper?>

    constructor(text: String?, ports: Array<MultiTypeWrapper?>) {
        data = text
        this.ports = ports
    }

    /**
     * data holds whichever form was given, so readers must check whether it is a String or a
     * ByteArray.
     */
    constructor(bytes: ByteArray, ports: Array<MultiTypeWrapper?>) {
        data = bytes
        this.ports = ports
    }
}

object WebFeatures {
    @JvmField val messagePayload = Feature()

    // The caller sets supported from what the installed WebView provider reports.
    class Feature {
        @JvmField var supported = false

        fun isSupported() = supported
    }
}

class PeerHandler(private val boundary: IsomorphicObjectBoundaryInterface, type: Int) : Callable<Any> {
    override fun call(): Any = ReplyProxyPeer(boundary as JsReplyProxyBoundaryInterface)
}

class ReplyProxyPeer(val boundary: JsReplyProxyBoundaryInterface)

interface PostMessageCallback {
    fun onPostMessage(view: WebView?, payload: MessagePayload, uri: Uri?, isMainFrame: Boolean, replyProxy: ReplyProxyPeer)
}
