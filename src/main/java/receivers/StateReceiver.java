/*
 * Single-method callback that receives a StateEvent and can be written as a lambda.
 */
package receivers;

import events.StateEvent;

public interface StateReceiver {
    void onState(StateEvent event);
}
