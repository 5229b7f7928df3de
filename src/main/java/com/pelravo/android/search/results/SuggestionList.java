/*
 * Holds a list of suggestion strings in a public final field set once by the constructor.
 */
package com.pelravo.android.search.results;

import com.pelravo.android.search.exception.AutoCompleteSuggestionsException;

import java.util.ArrayList;

public class SuggestionList {
    public final ArrayList<String> suggestions;

    public SuggestionList(ArrayList<String> suggestions, AutoCompleteSuggestionsException autoCompleteSuggestionsException) {
        this.suggestions = suggestions;
    }
}
