/*
 * Contract for handling a config request's status code and response body; it returns a boolean.
 */
package app.dispatch;

public interface DispatchFlow {
    boolean handleConfigResponse(ConfigRequest request, int statusCode, String body);
}
