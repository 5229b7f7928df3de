/*
 * Gson model of a key and integer value read from JSON keys k and v. The repository stores the
 * first pair's value as its nt count.
 */
package com.pelravo.android.popular.model;

import com.google.gson.annotations.SerializedName;

public class WordPair {
    @SerializedName("k")
    private String key;
    @SerializedName("v")
    private int value;

    public String getKey() {
        return key;
    }

    public int getValue() {
        return value;
    }
}
