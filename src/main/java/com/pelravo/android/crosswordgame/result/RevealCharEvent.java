package com.pelravo.android.crosswordgame.result;

/**
 * Outcome of revealing one cell: the cell's row and column and the letter the server gave for it;
 * the letter is meaningful only when success is true.
 */
public class RevealCharEvent {

    private boolean success;
    private int row;
    private int column;
    private String letter;

    public RevealCharEvent(boolean success, int row, int column, String letter) {
        this.success = success;
        this.row = row;
        this.column = column;
        this.letter = letter;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public String getLetter() {
        return letter;
    }
}
