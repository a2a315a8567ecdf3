/*
 * Exposes a SharedFlow as a plain Flow by forwarding collect to it. A SharedFlow never completes,
 * so collect returns only through cancellation or an exception thrown by the collector.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

public final class SharedFlowSource implements Flow<Object> {
    private final SharedFlow<Object> flow;

    public SharedFlowSource(SharedFlow<Object> flow) {
        this.flow = flow;
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        return flow.collect(collector, continuation);
    }
}
