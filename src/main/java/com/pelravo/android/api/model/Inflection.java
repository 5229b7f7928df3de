/*
 * Dictionary item with a string list ifo and a string ity; it gets Serializable from
 * BaseDictionaryItem, and @Keep keeps it through code shrinking.
 */
package com.pelravo.android.api.model;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class Inflection extends BaseDictionaryItem {

    private ArrayList<String> ifo;
    private String ity;


    public ArrayList<String> getIfo() {
        return ifo;
    }

    public String getIty() {
        return ity;
    }

    public void setIfo(ArrayList<String> ifo) {
        this.ifo = ifo;
    }

    public void setIty(String ity) {
        this.ity = ity;
    }
}
