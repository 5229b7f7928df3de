/*
 * Event pairing a success flag with a UserSummary, stored as given without null checks, for
 * subscribers to read through getSummary and isSuccess.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.audiorecording.model.UserSummary;

public class UserSummaryEvent {
    private UserSummary summary;
    private boolean success;

    public UserSummaryEvent(boolean success, UserSummary userSummary) {
        this.success = success;
        this.summary = userSummary;
    }

    public UserSummary getSummary() {
        return summary;
    }

    public boolean isSuccess() {
        return success;
    }
}
