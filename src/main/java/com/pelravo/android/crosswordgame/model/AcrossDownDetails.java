/*
 * Gson model for one crossword clue, read from the JSON keys "id" and "clue"; @Keep protects the
 * class from shrinking.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AcrossDownDetails implements Comparable {
    @SerializedName("id")
    private int id;
    @SerializedName("clue")
    private String clue;

    /**
     * Sets only the clue; id stays 0 until setId is called.
     */
    public AcrossDownDetails(String clue) {
        this.clue = clue;
    }

    /**
     * Orders clues by ascending id: ids 3 and 5 give -2. Any object that is not an
     * AcrossDownDetails compares as equal (0).
     */
    @Override
    public int compareTo(Object obj) {
        int compareage= 0;
        if (obj instanceof AcrossDownDetails) {
            compareage=((AcrossDownDetails)obj).getId();

        } else {
            return 0;
        }
        /* For Ascending order*/
        return this.id-compareage;

    }

    public String getClue() {
        return clue;
    }

    public int getId() {
        return id;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public void setId(int id) {
        this.id = id;
    }
}
