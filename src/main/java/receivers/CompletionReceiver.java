/*
 * Single-method callback that receives an untyped completion result and can be written as a
 * lambda.
 */
package receivers;

public interface CompletionReceiver {
    void onComplete(Object result);
}
