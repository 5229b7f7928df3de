/*
 * Holds the outcome of a leaderboard request: a success flag, a key, a label and the
 * LeaderBoardBody payload. The constructor sets them once and getters read them.
 */
package com.pelravo.android.vocabularyquizz.response;

import com.pelravo.android.vocabularyquizz.model.LeaderBoardBody;

public class LeaderBoardResult {
    private boolean success;
    private String key;
    private String label;
    private LeaderBoardBody body;

    /**
     * Label is the last argument and body the third, so callers must follow this order rather than
     * the field order.
     */
    public LeaderBoardResult(boolean success, String key, LeaderBoardBody body, String status, String label) {
        this.success = success;
        this.body = body;
        this.label = label;
        this.key = key;
    }

    public LeaderBoardBody getBody() {
        return body;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSuccess() {
        return success;
    }
}
