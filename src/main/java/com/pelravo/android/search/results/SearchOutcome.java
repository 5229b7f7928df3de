/*
 * Carries a search's query and display text together with a SearchResult and a
 * FailedToSearchException. Both of these last two are public final fields set once by the
 * constructor.
 */
package com.pelravo.android.search.results;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.exception.FailedToSearchException;

public class SearchOutcome {
    /**
     * The only non-final field, though nothing here changes it.
     */
    private  String query;
    public final SearchResult result;
    public final FailedToSearchException error;
    private final String text;

    public SearchOutcome(String query, SearchResult result, FailedToSearchException error, String text) {
        this.query = query;
        this.result = result;
        this.error = error;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getQuery() {
        return query;
    }
}
