/*
 * Wraps the result of a sets request as a success flag and the SetResponse, which holds a
 * collection and its sets; the key argument is dropped.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.SetResponse;

public class SetsEvent {
    SetResponse response;
    boolean success;

    public SetsEvent(boolean isSuccess, String key, SetResponse setResponse) {

        success = isSuccess;
        response = setResponse;
    }

    public SetResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
