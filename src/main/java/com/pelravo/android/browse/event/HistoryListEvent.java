/*
 * Holds a list of history words; getWords returns the same list passed to the constructor.
 */
package com.pelravo.android.browse.event;

import java.util.ArrayList;

public class HistoryListEvent {
    private ArrayList<String> words;
    public HistoryListEvent(ArrayList<String> words) {
        this.words = words;
    }

    public ArrayList<String> getWords() {
        return this.words;
    }
}
