/*
 * An ApiRequest whose id is a timestamp, filled from a ParamMap; shouldBatch needs
 * SdkInstance.init to have run first.
 */
package app.dispatch;

final class EventPayload extends ApiRequest {
    static final SdkLogger logger = new SdkLogger("EventPayload");

    EventPayload(long timestamp) { super(timestamp); }

    void putAll(ParamMap map) { params.putAll(map); }

    boolean shouldBatch() { return SdkInstance.instance.config.batching; }
}
