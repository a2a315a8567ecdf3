/*
 * Immutable event carrying a single int state.
 */
package events;

public final class StateEvent {
    public final int state;

    public StateEvent(int state) {
        this.state = state;
    }
}
