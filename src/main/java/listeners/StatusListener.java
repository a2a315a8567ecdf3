/*
 * Callback that receives a status as a CodeCallback.
 */
package listeners;

import callbacks.CodeCallback;

public interface StatusListener {
    void onStatus(CodeCallback callback);
}
