/*
 * Holds a list of suggestion words; getWords returns the same list passed to the constructor.
 */
package com.pelravo.android.browse.event;

import java.util.ArrayList;

public class SuggestionListEvent {
    private ArrayList<String> words;
    public SuggestionListEvent(ArrayList<String> words) {
        this.words = words;
    }

    public ArrayList<String> getWords() {
        return this.words;
    }
}
