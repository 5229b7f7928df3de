/*
 * Holds a list of words; getWords returns the same list passed to the constructor.
 */
package com.pelravo.android.browse.event;

import java.util.ArrayList;

public class WordListEvent {

    private ArrayList<String> words;

    public WordListEvent(ArrayList<String> words) {
        this.words = words;
    }

    public ArrayList<String> getWords() {
        return this.words;
    }

}
