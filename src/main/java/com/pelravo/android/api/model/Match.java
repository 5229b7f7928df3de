package com.pelravo.android.api.model;

import androidx.annotation.Keep;

/**
 * One match of a search: a source word and its translation.
 */
@Keep
public class Match extends BaseDictionaryItem {

    private String s;
    private String t;


    public String getS() {
        return s;
    }

    public String getT() {
        return t;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setT(String t) {
        this.t = t;
    }
}
