/*
 * Streams values as JSON through android.util.JsonWriter. writeValue writes built-in types
 * directly and recurses into maps, collections and arrays. Other types first go through a
 * per-class value encoder whose result is written instead. Failing that, they become a JSON object
 * filled by a per-class object encoder or the fallback. Lookups match the exact runtime class, so
 * a subclass matches nothing.
 */
package app.support

import android.util.JsonWriter
import java.io.Writer

typealias ObjectEncoder = (Any, JsonEncoderContext) -> Unit

class JsonConfig(val objectEncoders: Map<Class<*>, ObjectEncoder>, val valueEncoders: Map<Class<*>, (Any) -> Any?>,
    val fallbackEncoder: ObjectEncoder, val ignoreNullValues: Boolean)

class JsonEncoderContext(out: Writer, private val objectEncoders: Map<Class<*>, ObjectEncoder>,
    private val valueEncoders: Map<Class<*>, (Any) -> Any?>, private val fallbackEncoder: ObjectEncoder,
    private val ignoreNullValues: Boolean) {
    val writer = JsonWriter(out)

    fun add(name: String, value: Any?): JsonEncoderContext {
        // With ignoreNullValues set, a null value also drops its name; otherwise the writer gets
        // name: null.
        if (value != null || !ignoreNullValues) {
            writer.name(name)
            writeValue(value)
        }
        return this
    }

    fun writeValue(value: Any?): JsonEncoderContext {
        when {
            value == null -> writer.nullValue()
            value is String -> writer.value(value)
            value is Boolean -> writer.value(value)
            value is Number -> writer.value(value)
            value is Map<*, *> -> {
                writer.beginObject()
                // Map keys become text through toString, so the keys 1 and "1" both give "1"; null
                // map values follow add's rule.
                for ((k, v) in value) add(k.toString(), v)
                writer.endObject()
            }
            value is Collection<*> -> {
                writer.beginArray()
                for (v in value) writeValue(v)
                writer.endArray()
            }
            value.javaClass.isArray -> {
                writer.beginArray()
                for (i in 0 until java.lang.reflect.Array.getLength(value)) writeValue(java.lang.reflect.Array.get(value, i))
                writer.endArray()
            }
            else -> {
                val encoder = valueEncoders[value.javaClass]
                // The converted value is written in place of the original, e.g. a class mapped to
                // its toString comes out as a JSON string.
                if (encoder != null) return writeValue(encoder(value))
                writer.beginObject()
                (objectEncoders[value.javaClass] ?: fallbackEncoder)(value, this)
                writer.endObject()
            }
        }
        return this
    }

    /**
     * Flushes buffered output but closes neither the JsonWriter nor the underlying Writer.
     */
    fun finish() = writer.flush()
}
