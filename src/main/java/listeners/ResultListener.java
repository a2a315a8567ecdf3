/*
 * Callback that receives a result as a CodeCallback.
 */
package listeners;

import callbacks.CodeCallback;

public interface ResultListener {
    void onResult(CodeCallback callback);
}
