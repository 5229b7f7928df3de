/*
 * Gson model holding a puzzle's across and down clue lists under the JSON keys "across" and
 * "down"; a list stays null when its key is absent.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class Clues {
    @SerializedName("across")
    private List<AcrossDownDetails> across;
    @SerializedName("down")
    private List<AcrossDownDetails> down;

    public List<AcrossDownDetails> getAcross() {
        return across;
    }

    public List<AcrossDownDetails> getDown() {
        return down;
    }

    public void setAcross(List<AcrossDownDetails> across) {
        this.across = across;
    }

    public void setDown(List<AcrossDownDetails> down) {
        this.down = down;
    }
}
