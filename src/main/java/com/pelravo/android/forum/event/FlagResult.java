/*
 * Event that carries only whether a flag request succeeded.
 */
package com.pelravo.android.forum.event;

public class FlagResult {
    private boolean success;

    public FlagResult(boolean success, String message) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
