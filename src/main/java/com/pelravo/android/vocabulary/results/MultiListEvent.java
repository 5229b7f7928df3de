/*
 * Wraps a loaded WordListMulti with a success flag; the key and the trailing int argument are
 * accepted but not stored.
 */
package com.pelravo.android.vocabulary.results;

import com.pelravo.android.vocabulary.model.WordListMulti;

public class MultiListEvent {

    private boolean success;
    private WordListMulti wordList;

    public MultiListEvent(boolean isSuccess, String key, WordListMulti wordList, int i) {

        this.success = isSuccess;
        this.wordList = wordList;
    }

    public WordListMulti getWordList() {
        return wordList;
    }

    public boolean isSuccess() {
        return success;
    }
}
