/*
 * Event that reports whether an audio operation succeeded, read through isSuccess.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.audiorecording.model.AudioResponse;

public class AudioEvent {
    private boolean success;

    public AudioEvent(boolean success, AudioResponse audioResponse) {
        this.success=success;
    }

    public boolean isSuccess() {
        return success;
    }
}
