/*
 * Wraps one loaded page of a single-language list (WordListUni) with a success flag and the page
 * number it was asked for; the single-language counterpart of results/MultiListEvent.
 */
package com.pelravo.android.vocabulary.event;

import com.pelravo.android.vocabulary.model.WordListUni;

public class UniListEvent {

    private boolean success;
    private WordListUni wordList;
    private int page;

    /**
     * The key (the server's message) is accepted but not stored, as in MultiListEvent.
     */
    public UniListEvent(boolean isSuccess, String key, WordListUni wordList, int page) {
        this.success = isSuccess;
        this.wordList = wordList;
        this.page = page;
    }

    public boolean isSuccess() {
        return success;
    }

    public WordListUni getData() {
        return wordList;
    }

    /**
     * The same list as getData, under the name the favourites screen reads.
     */
    public WordListUni getUniList() {
        return wordList;
    }

    public int getPage() {
        return page;
    }
}
