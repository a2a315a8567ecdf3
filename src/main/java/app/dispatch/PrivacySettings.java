/*
 * Immutable pair of flags saying whether sending and batching are allowed; defaults allows both.
 */
package app.dispatch;

final class PrivacySettings {
    private final boolean send, batch;

    PrivacySettings(boolean send, boolean batch) {
        this.send = send;
        this.batch = batch;
    }

    boolean canSend() { return send; }

    boolean canBatch() { return batch; }

    static PrivacySettings defaults() { return new PrivacySettings(true, true); }
}
