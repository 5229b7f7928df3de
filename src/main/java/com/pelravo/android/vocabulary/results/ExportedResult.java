/*
 * Carries the result of an export request to listeners: the success flag, the list id it was for
 * (stored as key) and the ExportedResponse.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.ExportedResponse;

public class ExportedResult {

    private boolean success;
    private String key;
    private ExportedResponse response;

    public ExportedResult(boolean isSuccess, String listId, ExportedResponse exportedResponse) {

        // key holds the listId argument, which lets a receiver match this result to the list it
        // asked about.
        this.key = listId;
        this.success = isSuccess;
        this.response = exportedResponse;
    }

    public ExportedResponse getResponse() {
        return response;
    }

    public String getKey() {
        return key;
    }

    public boolean isSuccess() {
        return success;
    }
}
