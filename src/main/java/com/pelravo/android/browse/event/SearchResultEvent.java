/*
 * Carries one page of browse words and a level code; BrowseAdapter appends the words only when
 * getCode equals its own code 0, 1 or 2.
 */
package com.pelravo.android.browse.event;

import java.util.ArrayList;

public class SearchResultEvent {
    private ArrayList<String> words;
    private int code;
    public SearchResultEvent(ArrayList<String> words, int layoutId) {
        this.words = words;
        this.code = layoutId;
    }

    public ArrayList<String> getWords() {
        return this.words;
    }
    public int getCode() {
        return code;
    }
}
