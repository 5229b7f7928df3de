/*
 * Carries the outcome of a token update as a success flag and the server's BaseResponse, both
 * fixed when the event is built.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.BaseResponse;

public class TokenUpdateEvent {

    private BaseResponse response;
    private boolean success;


    /**
     * The key argument is accepted but not stored, so receivers can read only the flag and the
     * response.
     */
    public TokenUpdateEvent(String key, boolean isSuccess, BaseResponse response) {
        this.success = isSuccess;
        this.response = response;
    }

    public BaseResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
