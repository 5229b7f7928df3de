/*
 * Holds the outcome of a quiz summary request, pairing a success flag and a message with a
 * QuizzSummary payload. The constructor sets all three once, and the summary field is declared
 * after its getter.
 */
package com.pelravo.android.vocabularyquizz.response;

import com.pelravo.android.vocabularyquizz.model.QuizzSummary;

public class QuizzSummaryResult {
    private boolean success;
    private String message;

    public QuizzSummary getSummary() {
        return summary;
    }

    private QuizzSummary summary;

    public QuizzSummaryResult(boolean success, QuizzSummary summary, String status, String message) {
        this.success = success;
        this.summary = summary;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }
}
