/*
 * Immutable holder that pairs a lookup word with its antonyms response and a success flag, so a
 * caller receives all three as one value. All three fields are final and are set only in the
 * constructor.
 */
package com.pelravo.android.antonyms.result;

import com.pelravo.android.antonyms.model.AntonymsResponse;

public class AntonymsResult {

    private final AntonymsResponse response;
    private final boolean success;
    private final String word;

    public AntonymsResult(boolean success, String word, AntonymsResponse response) {
        this.success = success;
        this.word = word;
        this.response = response;
    }

    public AntonymsResponse getResponse() {
        return response;
    }

    public String getWord() {
        return word;
    }

    public boolean isSuccess() {
        return success;
    }
}
