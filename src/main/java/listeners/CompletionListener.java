/*
 * Callback that receives an untyped completion result.
 */
package listeners;

public interface CompletionListener {
    void onComplete(Object result);
}
