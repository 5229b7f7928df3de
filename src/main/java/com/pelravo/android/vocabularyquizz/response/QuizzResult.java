/*
 * Holds the outcome of a quiz request: a success flag, a message and the QuizzResponse payload.
 * The constructor sets them once and getters expose them.
 */
package com.pelravo.android.vocabularyquizz.response;

import com.pelravo.android.vocabularyquizz.model.QuizzResponse;

public class QuizzResult {
    private boolean success;
    private String message;
    private QuizzResponse response;

    public QuizzResult(boolean success, QuizzResponse response, String message) {
        this.success = success;
        this.response = response;
        this.message = message;
    }

    public QuizzResponse getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
