/*
 * Reports the result of adding a word: a success flag, a key and a value string supplied by the
 * sender, and the server's InsertWordBody with its requested and added counts.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.InsertWordBody;

public class WordAddedEvent {

    private boolean success;
    private String key;

    private String value;

    private InsertWordBody wordBody;

    /**
     * All four values are set only here and have no setters, so receivers read them as they were
     * when the event was built.
     */
    public WordAddedEvent(boolean isSuccess, String key, String value, InsertWordBody wordBody) {

        this.success = isSuccess;
        this.key = key;
        this.value = value;
        this.wordBody = wordBody;
    }

    public InsertWordBody getWordBody() {
        return wordBody;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSuccess() {
        return success;
    }
}
