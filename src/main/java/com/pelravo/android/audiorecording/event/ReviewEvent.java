/*
 * Event pairing a success flag with a ReviewBody, stored without a null check, so getBody returns
 * null when the poster passes none.
 */
package com.pelravo.android.audiorecording.event;

import com.pelravo.android.vocabularyquizz.model.ReviewBody;

public class ReviewEvent {
    private ReviewBody body;
    private boolean success;

    public ReviewEvent(boolean success, ReviewBody validate) {
        this.success = success;
        this.body = validate;
    }


    public ReviewBody getBody() {
        return body;
    }

    public boolean isSuccess() {
        return success;
    }
}
