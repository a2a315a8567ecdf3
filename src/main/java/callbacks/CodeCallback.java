/*
 * Immutable holder of one int code, the argument type of ResultListener and StatusListener.
 */
package callbacks;

public final class CodeCallback {
    public final int code;

    public CodeCallback(int code) {
        this.code = code;
    }
}
