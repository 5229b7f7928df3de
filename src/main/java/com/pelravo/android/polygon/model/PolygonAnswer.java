/*
 * Holds one answered word with its points and time taken, mapped by Gson to the JSON keys word,
 * points and time_taken; @Keep stops code shrinking from renaming the class or fields, which would
 * break that reflective mapping.
 */
package com.pelravo.android.polygon.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PolygonAnswer {

    @SerializedName("word")
    private String word;

    /**
     * The JSON key is plural even though the field is not.
     */
    @SerializedName("points")
    private int point;

    @SerializedName("time_taken")
    private int timeTaken;

    public PolygonAnswer(String word, int point, int timeTaken){
        this.word = word;
        this.point = point;
        this.timeTaken = timeTaken;
    }

    public int getPoint() {
        return point;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public String getWord() {
        return word;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
