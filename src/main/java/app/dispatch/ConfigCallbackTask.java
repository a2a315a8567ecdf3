/*
 * When run, passes whatever config the request holds at that moment, possibly null, to the
 * request's callback.
 */
package app.dispatch;

public final class ConfigCallbackTask implements Runnable {
    private final ConfigRequest request;

    public ConfigCallbackTask(ConfigRequest request, int type) { this.request = request; }

    @Override
    public void run() { request.callback.accept(request.config); }
}
