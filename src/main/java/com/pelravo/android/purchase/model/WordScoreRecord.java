/*
 * Holds a word with its points and time taken, set once in the constructor since there are no
 * setters; it carries no Gson annotations and no @Keep.
 */
package com.pelravo.android.purchase.model;

public class WordScoreRecord {
    private String word;
    private int point, timeTaken;

    public WordScoreRecord(String word, int point, int timeTaken){
        this.word = word;
        this.point = point;
        this.timeTaken = timeTaken;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public int getPoint() {
        return point;
    }

    public String getWord() {
        return word;
    }
}
