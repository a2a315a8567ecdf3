/*
 * Runs a request through the batching path. When batching is allowed, it takes the next send id
 * under idLock and stores the request's JSON under a key built from the send id and request id. It
 * also records the request in pending. When sending is allowed, a dispatch step then runs inline
 * on this thread.
 */
package app.dispatch;

import org.json.JSONObject;

final class BatchTask implements Runnable {
    private final BatchSender sender;
    private final ApiRequest payload;
    private final boolean canSend, canBatch;

    BatchTask(BatchSender sender, ApiRequest payload, boolean canSend, boolean canBatch) {
        this.sender = sender;
        this.payload = payload;
        this.canSend = canSend;
        this.canBatch = canBatch;
    }

    @Override
    public void run() {
        if (canBatch) {
            try {
                sender.idLock.acquire();
                long sendId = sender.store.nextSendId();
                sender.idLock.release();
                String key = new JSONObject().put("send_id", sendId).put("id", payload.getId()).toString();
                synchronized (sender.store) {
                    sender.store.storage.put(key, payload.toJson());
                }
                sender.pending.put(key, payload);
            } catch (Exception e) {
                BatchSender.logger.error(SdkUtils.stackTrace(e));
            }
        }
        if (canSend) new DispatchTask(sender, 2).run();
    }
}
