/*
 * Plain holder for a query string and its suggestion list; unlike the dictionary models it is
 * neither Serializable nor marked @Keep.
 */
package com.pelravo.android.api.model;

import java.util.ArrayList;

public class AutoCompleteResult {

    private String query;
    private ArrayList<String> suggestions;


    public String getQuery() {
        return query;
    }

    public ArrayList<String> getSuggestions() {
        return suggestions;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setSuggestions(ArrayList<String> suggestions) {
        this.suggestions = suggestions;
    }
}
