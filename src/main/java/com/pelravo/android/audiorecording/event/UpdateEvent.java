/*
 * Event that reports whether an update request succeeded; subscribers read the flag through
 * isSuccess.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.audiorecording.model.UpdateResponse;

public class UpdateEvent {
    private boolean success;

    public UpdateEvent(boolean success, UpdateResponse updateResponse, String word, int serverVersion) {
        this.success=success;
    }

    public boolean isSuccess() {
        return success;
    }
}
