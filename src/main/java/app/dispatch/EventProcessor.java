/*
 * Appends a request's JSON to the queue store while holding the queue's lock, then asks the
 * dispatcher to schedule a step; process only schedules.
 */
package app.dispatch;

final class EventProcessor {
    final ApiDispatcher dispatcher;

    EventProcessor(ApiDispatcher dispatcher) { this.dispatcher = dispatcher; }

    void process() { dispatcher.scheduleNext(); }

    void enqueue(ApiRequest request) {
        synchronized (dispatcher.queue) {
            dispatcher.queue.store.add(request.toJson());
        }
        dispatcher.scheduleNext();
    }
}
