/*
 * Gson model of one word entry, read from JSON key w.
 */
package com.pelravo.android.popular.model;

import com.google.gson.annotations.SerializedName;

public class WordEntry {

    @SerializedName("w")
    private String word;

    public String getWord() {
        return word;
    }
}
