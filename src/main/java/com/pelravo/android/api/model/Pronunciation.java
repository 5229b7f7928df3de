/*
 * Dictionary item with id and locale strings and a string list ps; it is Serializable through
 * BaseDictionaryItem, so it travels inside a serialized SearchResult, and @Keep keeps it through
 * code shrinking.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Pronunciation extends BaseDictionaryItem{


    private String id, locale;
    private ArrayList<String> ps;


    public String getId() {
        return id;
    }

    public String getLocale() {
        return locale;
    }

    public ArrayList<String> getPs() {
        return ps;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setPs(ArrayList<String> ps) {
        this.ps = ps;
    }
}
