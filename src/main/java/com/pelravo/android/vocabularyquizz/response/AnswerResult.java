/*
 * Holds the outcome of an answer request: a success flag, a message, the AnswerResponse payload
 * and a count. The constructor sets all four once and getters expose them.
 */
package com.pelravo.android.vocabularyquizz.response;

import com.pelravo.android.vocabularyquizz.model.AnswerResponse;

public class AnswerResult {
    private boolean success;
    private String message;
    private AnswerResponse response;
    private int count;

    /**
     * Message comes last in the argument list, after count, though it is the second field.
     */
    public AnswerResult(boolean success, AnswerResponse response, int count,String message) {
        this.success = success;
        this.response = response;
        this.message = message;
        this.count = count;
    }

    public AnswerResponse getResponse() {
        return response;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
