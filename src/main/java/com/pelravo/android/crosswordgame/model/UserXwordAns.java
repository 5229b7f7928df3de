/*
 * Pairs a string grid with an int time taken, mapped to JSON under the short keys "xw" and "t".
 * The constructor sets both fields, and the setters can replace them.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserXwordAns {
    @SerializedName("xw")
    private String[][] xword;
    @SerializedName("t")
    private int timeTaken;

    public UserXwordAns(String[][] xword, int timeTaken) {
        this.xword = xword;
        this.timeTaken = timeTaken;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public String[][] getXword() {
        return xword;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setXword(String[][] xword) {
        this.xword = xword;
    }
}
