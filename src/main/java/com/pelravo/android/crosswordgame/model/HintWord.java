/*
 * Gson model of a word hint; the JSON key "word" is stored in the field c and returned by getC.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class HintWord {
    @SerializedName("word")
    private String c;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }
}
