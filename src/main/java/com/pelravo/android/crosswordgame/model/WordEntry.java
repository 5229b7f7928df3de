/*
 * Plain holder for a word with an optional clue and an int score. The one-argument constructor
 * leaves the clue null and the score 0, while the three-argument constructor sets all three.
 */
package com.pelravo.android.crosswordgame.model;

public class WordEntry {
    private String word;
    private String clue;

    public WordEntry(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public int getScore() {
        return score;
    }

    private int score;

    public String getClue() {
        return clue;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setClue(String clue) {
        this.clue = clue;
    }

    public WordEntry(String word, String clue, int score) {
        this.word = word;
        this.clue = clue;
        this.score = score;
    }
}
