/*
 * Stand-in (part of the S3 transfer utility stand-in, see TransferUtility): hands each state
 * change to the listener set at the time it is delivered on the main thread.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {
    private final int id;
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    public void cleanTransferListener() {
        listener = null;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    void progress(long current, long total) {
        if (listener != null) listener.onProgressChanged(id, current, total);
    }

    void state(TransferState s) {
        state = s;
        if (listener != null) listener.onStateChanged(id, s);
    }

    void error(Exception e) {
        if (listener != null) listener.onError(id, e);
    }
}
