/*
 * Adapts one object to many callback and builder interfaces. Each constructor records an integer
 * type code and stores a target, and most interface methods cast that target to the class they
 * need and delegate to it. collect, onCloseMenu, onSubMenuSelected and get also switch on type to
 * choose between two target classes. The target is the only shared state, so a method works only
 * on an instance whose target matches its cast; otherwise it throws ClassCastException. Some
 * methods hold their own logic: JSON encoding, settings parsing, remote config responses, install
 * referrer results and WebView message conversion.
 */
package app.support

import app.dispatch.ConfigCallbackTask
import app.dispatch.ConfigFetcher
import app.dispatch.ConfigRequest
import app.dispatch.DispatchFlow
import app.dispatch.DispatchStateFlow
import app.dispatch.RemoteConfig
import app.dispatch.RemoteConfigManager
import app.dispatch.DispatchUtils
import app.dispatch.SharedFlowSource

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.core.view.ContentInfoCompat

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.gms.measurement.internal.zzgm
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzji
import com.google.android.gms.measurement.internal.zzjl
import com.google.android.gms.measurement.internal.zzjs
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.tasks.OnFailureListener

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationHandler
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

import androidx.appcompat.view.menu.MenuBuilder

/**
 * The primary constructor records only type and leaves target null until a secondary constructor
 * or a caller assigns it, as onPostMessage does for the port wrappers it builds with type 7.
 */
class MultiTypeWrapper(val type: Int) : WebMessageListenerBoundaryInterface, DispatchFlow, OnFailureListener,
    Flow<Any?>, ContentInfoCompat.BuilderCompat, ValueProvider<Any?>, InstallReferrerStateListener, zzgm,
    EventSink, MenuCallback, MenuItemListener {
    /**
     * Untyped and mutable, so its runtime class must match whatever the called method casts it to.
     * buildJson reads it as a nullable String.
     */
    var target: Any? = null

    /**
     * Type 22; isLoggingEnabled casts target back to zzic.
     */
    constructor(target: zzic, unused: zzjs) : this(22) {
        this.target = target
    }

    constructor(target: Any?, type: Int) : this(type) {
        this.target = target
    }

    /**
     * Type 23, used by onEvent. requireNonNull rejects a null target here rather than at the later
     * cast.
     */
    constructor(target: zzpg) : this(23) {
        Objects.requireNonNull(target)
        this.target = target
    }

    /**
     * Type 19: keeps the client so that onInstallReferrerSetupFinished can read the referrer and
     * end the connection.
     */
    constructor(client: InstallReferrerClient, transform: SettingsTransform) : this(19) {
        this.target = client
    }

    /**
     * Type 14, with a fresh ExponentialBackoff as the target.
     */
    constructor() : this(14) {
        this.target = ExponentialBackoff()
    }

    /**
     * Type 10; both helper classes receive the same view and the same argument 7, and only the SDK
     * level decides which one is built.
     */
    constructor(view: View) : this(10) {
        // At SDK 31 and above the Api31 helper is used and given the view explicitly.
        if (Build.VERSION.SDK_INT >= 31) {
            this.target = ContentInfoApi31(view, 7)
        } else {
            this.target = ContentInfoApi29(view, 7)
        }
    }

    constructor(view: TextView) : this(27) {
        this.target = TextViewHelper(view)
    }

    /**
     * Type 2: keeps only the sdid string. A missing key leaves target null, and any parse error is
     * logged rather than thrown, so construction never fails here.
     */
    constructor(json: JSONObject) : this(2) {
        try {
            if (json.has("sdid")) {
                this.target = json.getString("sdid")
            }
        } catch (th: Throwable) {
            RemoteConfig.logger.error("failed parsing identifiers json with error: " + DispatchUtils.describe(th))
        }
    }

    constructor(source: ChannelSource, settings: ChannelSettings) : this(12) {
        this.target = source
    }

    /**
     * Type 9. setExtras, setFlags, setLinkUri and build all cast target to ContentInfo.Builder.
     */
    constructor(data: ClipData, source: Int) : this(9) {
        this.target = ContentInfoHelper.createBuilder(data, source)
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoHelper.setExtras(this.target as ContentInfo.Builder, bundle)
    }

    /**
     * Streams value into a StringWriter through a JsonEncoderContext built from the JsonConfig
     * target's encoders and null-value setting, then finishes and flushes. An IOException is
     * caught, so the call returns whatever text was written up to that point.
     */
    fun toJsonString(value: Any?): String {
        val writer = StringWriter()
        try {
            val config = this.target as JsonConfig
            val context: JsonEncoderContext = JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders,
                config.fallbackEncoder, config.ignoreNullValues)
            context.writeValue(value)
            context.finish()
            context.writer.flush()
        } catch (e: IOException) { }
        return writer.toString()
    }

    @Throws(JSONException::class)
    fun parseSettingsJson(json: JSONObject): SettingsModel {
        // Settings version 3 selects transform 13. Any other version logs an error and selects
        // transform 12, which falls back to SettingsTransform.convert on the target source.
        val version: Int = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " +
                version.toString() + ". Using default settings values.", null)
            transform = SettingsTransform(12)
        } else {
            transform = SettingsTransform(13)
        }
        val source: SettingsSource? = this.target as SettingsSource
        return if (transform.type != 12) {
            // Each value falls back to a default when its key is missing: version 0, cache 3600
            // seconds, rate 10.0 per minute, backoff base 1.2 and step 60 seconds.
            val settingsVersion: Int = json.optInt("settings_version", 0)
            val cacheDuration: Int = json.optInt("cache_duration", 3600)
            val rateLimit: Double = json.optDouble("on_demand_upload_rate_per_minute", 10.0)
            val backoffBase: Double = json.optDouble("on_demand_backoff_base", 1.2)
            val backoffStepDurationSeconds: Int = json.optInt("on_demand_backoff_step_duration_seconds", 60)
            val sessionJson: JSONObject
            val sessionConfig: SessionConfig
            // Both branches read max_custom_exception_events with a default of 8, so a missing
            // session object gives the same result as an empty one.
            if (json.has("session")) {
                sessionJson = json.getJSONObject("session")
                sessionConfig = SessionConfig(sessionJson.optInt("max_custom_exception_events", 8))
            } else {
                sessionJson = JSONObject()
                sessionConfig = SessionConfig(sessionJson.optInt("max_custom_exception_events", 8))
            }
            val featureFlags: FeatureFlags
            // Unlike session, features is required: getJSONObject throws JSONException, which
            // propagates out of this method. Missing flags default to true, false, false.
            val featuresObject: JSONObject = json.getJSONObject("features")
            val collectReports: Boolean = featuresObject.optBoolean("collect_reports", true)
            val collectAnrs: Boolean = featuresObject.optBoolean("collect_anrs", false)
            val collectBuildIds: Boolean = featuresObject.optBoolean("collect_build_ids", false)
            featureFlags = FeatureFlags(collectReports, collectAnrs, collectBuildIds)
            // Without expires_at the expiry is computed from the cache duration; for example, the
            // default 3600 adds 3600 × 1000 = 3,600,000 ms to the current time.
            val expiresAt: Long = if (json.has("expires_at")) {
                json.optLong("expires_at")
            } else {
                System.currentTimeMillis() + cacheDuration.toLong() * 1000
            }
            SettingsModel(expiresAt, sessionConfig, featureFlags, rateLimit, backoffBase, backoffStepDurationSeconds)
        } else {
            SettingsTransform.convert(source)
        }
    }

    /**
     * The inverse of the JSON constructor: sdid is written only when DispatchUtils.isBlank rejects
     * it as blank-free. Any Throwable is logged and yields a new empty object, so callers never
     * receive null.
     */
    fun buildJson(): JSONObject {
        val sdid = this.target as String?
        return try {
            val obj = JSONObject()
            if (!DispatchUtils.isBlank(sdid)) {
                obj.put("sdid", sdid)
            }
            obj
        } catch (th: Throwable) {
            RemoteConfig.logger.error("failed to create json object with error: " + DispatchUtils.describe(th))
            JSONObject()
        }
    }

    /**
     * Takes the g0 log object from the zzic target and passes it to zzic.l before use. The result
     * is whether android.util.Log allows DEBUG for the tag returned by s().
     */
    fun isLoggingEnabled(): Boolean {
        val log = (this.target as zzic).g0
        zzic.l(log)
        return Log.isLoggable(log.s(), Log.DEBUG)
    }

    /**
     * Builds the platform ContentInfo and wraps it twice so that callers see a ContentInfoCompat.
     */
    override fun build(): ContentInfoCompat = ContentInfoCompat(ContentInfoWrapper((this.target as ContentInfo.Builder).build()))

    /**
     * Without an app id nothing is scheduled. The event name goes to the client's g0 log when m0
     * is set and is otherwise dropped. With an id, an EventRunnable carrying this wrapper and the
     * event data is passed to r on the service's c().
     */
    override fun onEvent(appId: String?, name: String?, extras: Bundle?) {
        if (TextUtils.isEmpty(appId)) {
            val service: zzpg = this.target as zzpg
            val client: zzic? = service.m0
            if (client != null) {
                val log: zzgu = client.g0
                zzic.l(log)
                log.g0.b(name, "AppId not known when logging event")
            }
        } else {
            val service: zzpg = this.target as zzpg
            service.c().r(EventRunnable(this, appId, name, extras))
        }
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Type 6 collects from a SharedFlowSource through adapter mode 0. Every other type casts
        // to DispatchStateFlow and uses mode 1.
        when (this.type) {
            6 -> {
                (this.target as SharedFlowSource).collect(CollectorAdapter(collector, 0))
                return
            }
            else -> {
            (this.target as DispatchStateFlow).collect(CollectorAdapter(collector, 1))
            return
        }
        }
    }

    override fun handleConfigResponse(request: ConfigRequest, statusCode: Int, body: String?): Boolean {
        // Only status 200 with a non-blank body is parsed; for example, 304, or 200 with a blank
        // body, logs an invalid-response error and returns false.
        if (statusCode == 200 && !DispatchUtils.isBlank(body)) {
            try {
                val responseJson: JSONObject = JSONObject(body)
                val config = RemoteConfig(responseJson)
                val manager : RemoteConfigManager = RemoteConfigManager.getInstance()
                // Errors while storing or applying the config are caught here. The method still
                // schedules the callback and returns true, because only malformed JSON leads to
                // false.
                try {
                    manager.currentConfig = config
                    RemoteConfigManager.applyConfig(config, request)
                    RemoteConfigManager.setTimestamp(-1L)
                } catch (th: Throwable) {
                    RemoteConfigManager.logger.error("failed to handle config on success: " + DispatchUtils.describe(th))
                }
                // The callback runs on a fresh single-thread executor, off the calling thread, and
                // the executor shuts down once it has run.
                val executor = Executors.newSingleThreadExecutor()
                executor.execute(ConfigCallbackTask(request, 0))
                executor.shutdown()
                return true
            } catch (e: JSONException) {
                // Malformed JSON is logged once by the fetcher logger and once by the manager
                // logger before false is returned, and no callback is scheduled.
                ConfigFetcher.logger.error(DispatchUtils.describe(e))
                RemoteConfigManager.getInstance()
                val message : String = DispatchUtils.describe(e)
                RemoteConfigManager.logger.error(message)
                return false
            }
        }
        RemoteConfigManager.getInstance()
        RemoteConfigManager.logger.error("invalid remote config response")
        return false
    }

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags(this.target as ContentInfo.Builder, flags)
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoHelper.setLinkUri(this.target as ContentInfo.Builder, uri)
    }

    /**
     * Type 25 hands the menu to WindowDecor. Other types first close the root of a child menu's
     * parent, then forward to the host callback only when one is set.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        when(this.type) {
            25 -> (this.target as WindowDecor).closeMenuPanel(menu)
            else -> {
                if (menu is ChildMenuBuilder) {
                    menu.parentMenu.getRootMenu().close(false)
                }
                val callback = (this.target as MenuPresenterHost).callback
                callback?.onCloseMenu(menu, allMenusAreClosing)
                return
            }
        }
    }

    /**
     * Type 25 reports the submenu to the window callback with 108 and returns true even when there
     * is no callback. Other types forward only a submenu that differs from the host's own menu and
     * return the callback's answer, or false; the host's own menu always gives false.
     */
    override fun onSubMenuSelected(subMenu: MenuBuilder): Boolean {
        when(this.type) {
            25 -> {
                val callback = (this.target as WindowDecor).window.getCallback()
                callback?.onMenuOpened(108, subMenu)
                return true
            }
            else -> {
                val host = this.target as MenuPresenterHost
                if (subMenu !== host.menu) {
                    val callback = host.callback
                    return callback?.onSubMenuSelected(subMenu) ?: false
                }
            }
        }
        return false
    }

    /**
     * Type 15 wraps the ProviderHolder's value in a PayloadHolder, and any other type wraps the
     * LazyProvider's result in a ComponentHolder. Each call builds a new holder.
     */
    override fun get(): Any? {
        when(this.type) {
            15 -> {
                val source = (this.target as ProviderHolder).value as PayloadSource
                return PayloadHolder(source)
            }
            else -> {
                val component = (this.target as LazyProvider).get() as ProvidedComponent
                return ComponentHolder(component)
            }
        }
    }

    /**
     * Logs the failure and sets DispatchUtils.retryDelay to -1.0. Offering to the queue target
     * means the queue gets an entry even on this failure path.
     */
    override fun onFailure(e: Exception) {
        DispatchUtils.logger.error("Utils: fetch app set id failed with exception: " + DispatchUtils.describe(e))
        DispatchUtils.retryDelay = -1.0
        (this.target as LinkedBlockingQueue<String>).offer("")
    }

    /**
     * No action; results are handled only in onInstallReferrerSetupFinished.
     */
    override fun onInstallReferrerServiceDisconnected() {
    }

    /**
     * Returns at once when ReferrerGuard reports this wrapper as handled. In the install referrer
     * library, 0 is OK and 2 is FEATURE_NOT_SUPPORTED: 2 only marks is_referrer_updated, and other
     * non-zero codes write nothing. Any Throwable goes to ReferrerGuard.handleFailure.
     */
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (!ReferrerGuard.isHandled(this)) {
        val client: InstallReferrerClient = this.target as InstallReferrerClient
        try {
            if (responseCode != 0) {
                if (responseCode == 2) {
                    AppContextHolder.context().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()
                }
            } else {
                val details: ReferrerDetails
                try {
                    details = client.getInstallReferrer()
                } catch (e: RemoteException) {
                    // A RemoteException ends the connection and returns without setting
                    // is_referrer_updated.
                    try {
                        client.endConnection()
                    } catch (ex: Exception) { }
                    return
                }
                val referrer: String? = details.getInstallReferrer()
                // Only referrers starting with one of the two prefixes, matched case-sensitively,
                // are stored under install_referrer. Any other referrer is dropped, but
                // is_referrer_updated is still set below.
                if (referrer != null && (referrer.startsWith("fb", false) || referrer.startsWith("facebook", false))) {
                    AppContextHolder.context().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit()
                        .putString("install_referrer", referrer)
                        .apply()
                }
                AppContextHolder.context().getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("is_referrer_updated", true)
                    .apply()
            }
            // The connection is ended after every response code that reaches here, and errors from
            // endConnection are ignored.
            try {
                client.endConnection()
            } catch (e: Exception) { }
        } catch (th: Throwable) {
            ReferrerGuard.handleFailure(this, th)
        }
        }
    }

    /**
     * Converts a boundary message into a MessagePayload for the PostMessageCallback target. Each
     * port becomes a new type 7 wrapper. When payload support is present, payload type 0 is read
     * as a string and type 1 as an array buffer. Any other payload type leaves payload null, so
     * the callback is never called. Without that support, the message's getData value is used.
     */
    override fun onPostMessage(
        view: WebView?,
        messageHandler: InvocationHandler?,
        uri: Uri?,
        isMainFrame: Boolean,
        replyProxyHandler: InvocationHandler?
    ) {
        val message = BoundaryAdapters.wrap(WebMessageBoundaryInterface::class.java, messageHandler) as WebMessageBoundaryInterface
        val ports = message.getPorts()
        // The array is sized to the port count, and the loop fills every slot.
        val portWrappers = arrayOfNulls<MultiTypeWrapper>(ports.size)
        for (i in ports.indices) {
            val portHandler = ports[i]
            val port = MultiTypeWrapper(7)
            port.target = BoundaryAdapters.wrap(WebMessagePortBoundaryInterface::class.java, portHandler)
            portWrappers[i] = port
        }
        val payload: MessagePayload?
        if (WebFeatures.messagePayload.isSupported()) {
            val payloadBoundary = BoundaryAdapters.wrap(
                WebMessagePayloadBoundaryInterface::class.java,
                message.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val type = payloadBoundary.getType()
            if (type == 0) {
                payload = MessagePayload(payloadBoundary.getAsString(), portWrappers)
            } else if (type == 1) {
                payload = MessagePayload(payloadBoundary.getAsArrayBuffer(), portWrappers)
            } else {
                payload = null
            }
        } else {
            payload = MessagePayload(message.getData(), portWrappers)
        }
        if (payload != null) {
            val replyProxy = BoundaryAdapters.wrap(
                JsReplyProxyBoundaryInterface::class.java,
                replyProxyHandler
            ) as IsomorphicObjectBoundaryInterface
            // The reply proxy is wrapped as a JsReplyProxyBoundaryInterface and then treated as an
            // IsomorphicObjectBoundaryInterface, so that getOrCreatePeer can supply a
            // ReplyProxyPeer built with PeerHandler mode 1.
            val peer = replyProxy.getOrCreatePeer(PeerHandler(replyProxy, 1)) as ReplyProxyPeer
            (this.target as PostMessageCallback).onPostMessage(view, payload, uri, isMainFrame, peer)
        }
    }

    /**
     * Lists the two features that onPostMessage handles: message listening and array-buffer
     * payloads.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    companion object {
        /**
         * Maps only a one-character string through zzjl.e on that character. Null, empty or longer
         * input, such as "ab" with length 2, gives zzji.UNINITIALIZED. The result always has type
         * 21.
         */
        fun fromString(s: String?): MultiTypeWrapper {
            return MultiTypeWrapper(if (!TextUtils.isEmpty(s) && s!!.length <= 1) zzjl.e(s[0]) else zzji.UNINITIALIZED, 21)
        }
    }
}
