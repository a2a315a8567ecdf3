/*
 * Robolectric tests in Kotlin for MultiTypeWrapper used as a settings parser, a JSON encoder, a
 * flow over a channel or shared flow, a provider, and a ContentInfo builder. parse() feeds one
 * JSON object to the settings parser. defaults() checks the model produced when a version-3 or
 * version-2 document omits fields.
 */
package app.support

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import app.dispatch.SharedFlowSource
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SupportDataTest {
    private fun parse(json: String) = MultiTypeWrapper(SettingsSource(), 0).parseSettingsJson(JSONObject(json))

    private fun defaults(m: SettingsModel, anrs: Boolean) {
        // Defaults, matched by position against the full document below, are: session limit 8,
        // collect_reports on, anrs as given, build ids off, upload rate 10.0, backoff base 1.2,
        // and a 60-second step.
        assertEquals(SettingsModel(m.expiresAt, SessionConfig(8), FeatureFlags(true, anrs, false), 10.0, 1.2, 60), m)
        // expiresAt defaults to about one hour after now, and the 5000 ms tolerance absorbs the
        // time the parse took.
        assertEquals(System.currentTimeMillis() + 3600_000.0, m.expiresAt.toDouble(), 5000.0)
    }

    @Test fun settings() {
        // A full version-3 document maps each JSON field to the model, with expires_at 5 taken
        // verbatim.
        assertEquals(SettingsModel(5, SessionConfig(2), FeatureFlags(false, true, true), 1.5, 2.0, 7), parse("""{"settings_version":3,
            "expires_at":5,"session":{"max_custom_exception_events":2},"on_demand_upload_rate_per_minute":1.5,"on_demand_backoff_base":2,
            "on_demand_backoff_step_duration_seconds":7,"features":{"collect_reports":false,"collect_anrs":true,"collect_build_ids":true}}"""))
        // A version-3 document needs only features, and its collect_anrs value carries through.
        defaults(parse("""{"settings_version":3,"features":{"collect_anrs":true}}"""), true)
        // Version 3 without a features object throws JSONException.
        assertThrows(JSONException::class.java) { parse("""{"settings_version":3}""") }
        // Version 2 takes neither collect_anrs nor cache_duration 5. anrs stays false and expiry
        // stays about an hour away.
        defaults(parse("""{"settings_version":2,"cache_duration":5,"features":{"collect_anrs":true}}"""), false)
    }

    class Point(val x: Int)

    @Test fun toJsonString() {
        /**
         * The Point encoder adds x and a null none field, so the second expectation shows nulls
         * kept when ignoreNulls is false.
         */
        val point: ObjectEncoder = { p, c -> c.add("x", (p as Point).x).add("none", null) }
        val uri: (Any) -> Any? = { it.toString() }
        val value = mapOf("a" to listOf(1, 2.5, "s\"", true), "b" to null, "c" to intArrayOf(3), "p" to Point(4), "u" to Uri.parse("h:x"))
        fun json(ignoreNulls: Boolean) = MultiTypeWrapper(JsonConfig(mapOf(Point::class.java to point),
            mapOf(Uri.parse("h:x").javaClass to uri), { _, _ -> throw AssertionError() }, ignoreNulls), 0).toJsonString(value)
        /**
         * With ignoreNulls on, both the null map value b and the null none field are dropped. The
         * Uri is written through its toString encoder.
         */
        assertEquals("""{"a":[1,2.5,"s\"",true],"c":[3],"p":{"x":4},"u":"h:x"}""", json(true))
        assertEquals("""{"a":[1,2.5,"s\"",true],"b":null,"c":[3],"p":{"x":4,"none":null},"u":"h:x"}""", json(false))
    }

    @Test fun collect() = runBlocking {
        // A capacity of 2 lets both sends complete and the channel close with no receiver yet.
        val channel = Channel<Any?>(2)
        channel.send(1)
        channel.send("a")
        channel.close()
        // Collection ends once the closed channel has been drained.
        assertEquals(listOf(1, "a"), MultiTypeWrapper(ChannelSource(channel), ChannelSettings()).toList())
        val shared = MutableSharedFlow<Any?>(2)
        shared.tryEmit("x")
        shared.tryEmit(null)
        // A shared flow never completes, so take(2) is what lets toList return. The null element
        // passes through unchanged.
        assertEquals(listOf("x", null), MultiTypeWrapper(SharedFlowSource(shared), 6).take(2).toList())
    }

    @Test fun providers() {
        val source = PayloadSource()
        // Code 15 wraps a provider, and get returns a holder around the very same source.
        assertSame(source, (MultiTypeWrapper(ProviderHolder(source), 15).get() as PayloadHolder).source)
        val made = mutableListOf<ProvidedComponent>()
        val wrapper = MultiTypeWrapper(LazyProvider { ProvidedComponent().also { made += it } }, 16)
        val first = wrapper.get() as ComponentHolder
        val second = wrapper.get() as ComponentHolder
        // Each get calls the lazy factory again, so two calls create two distinct components in
        // order.
        assertEquals(listOf(first.component, second.component), made)
        assertNotSame(first.component, second.component)
    }

    @Test fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t")
        val extras = Bundle()
        val uri = Uri.parse("https://example.com")
        val wrapper = MultiTypeWrapper(clip, ContentInfo.SOURCE_CLIPBOARD)
        wrapper.setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT)
        wrapper.setExtras(extras)
        wrapper.setLinkUri(uri)
        // The source, flags, extras and link URI set on the wrapper reach the platform ContentInfo
        // unchanged, and the clip and extras arrive as the same objects.
        val info = wrapper.build().compat.info
        assertSame(clip, info.clip)
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.source)
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.flags)
        assertSame(extras, info.extras)
        assertSame(uri, info.linkUri)
    }
}
