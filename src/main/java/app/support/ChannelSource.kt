/*
 * Adapters between coroutine channels and flow collectors. ChannelSource emits every channel
 * element to its collector and consumes the channel, so it can be collected only once.
 * CollectorAdapter forwards each value unchanged.
 */
package app.support

import app.dispatch.DispatchStateFlow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class ChannelSource(val channel: ReceiveChannel<Any?>) : DispatchStateFlow {
    override suspend fun collect(collector: FlowCollector<Any?>) = collector.emitAll(channel)
}

class ChannelSettings

class CollectorAdapter(val collector: FlowCollector<Any?>, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = collector.emit(value)
}
