/*
 * Carries one letter's state: an active flag, display text, an integer index and a boxed
 * Character, all set in the constructor and only read afterwards.
 */
package com.pelravo.android.crosswordgame.result;

public class LetterInfo {

    private boolean active;
    private String text;
    private int index;
    private Character letter;

    public LetterInfo(boolean active, String text, int index, Character letter) {
        this.active = active;
        this.text = text;
        this.index = index;
        this.letter = letter;
    }

    public Character getLetter() {
        return letter;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }
}
