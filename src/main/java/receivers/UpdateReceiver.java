/*
 * Single-method callback that receives a CodeCallback update and can be written as a lambda.
 */
package receivers;

import callbacks.CodeCallback;

public interface UpdateReceiver {
    void onUpdate(CodeCallback callback);
}
