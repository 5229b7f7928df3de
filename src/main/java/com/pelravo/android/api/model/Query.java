/*
 * Top-level q item of a SearchResult, made of a query string, an int status and a list of
 * suggestions.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class Query extends BaseDictionaryItem {

    private String query;
    private int status;
    /**
     * The JSON key alt fills suggestions, so the field can be renamed without touching the reply
     * format; status stays 0 if the reply omits it.
     */
    @SerializedName("alt")
    private ArrayList<String> suggestions;


    public String getQuery() {
        return query;
    }

    public int getStatus() {
        return status;
    }

    public ArrayList<String> getSuggestions() {
        return suggestions;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuggestions(ArrayList<String> suggestions) {
        this.suggestions = suggestions;
    }
}
