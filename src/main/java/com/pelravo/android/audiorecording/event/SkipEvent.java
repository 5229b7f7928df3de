/*
 * Event that reports whether a skip request succeeded; subscribers read the flag through
 * isSuccess.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.audiorecording.model.SkipResponse;

public class SkipEvent {
    private boolean success;

    public SkipEvent(boolean success, SkipResponse skipResponse, long nextWordId, int wordPosition) {
        this.success=success;
    }

    public boolean isSuccess() {
        return success;
    }
}
