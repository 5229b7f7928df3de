package com.pelravo.android.crosswordgame.model;

/**
 * A tapped card of the crossword lists: the crossword or collection id, its lock value (non-zero
 * means locked) and whether it is a single crossword (true) or a collection (false).
 */
public class CrosswordSelection {
    private final String xwordId;
    private final int lock;
    private final boolean isXword;

    public CrosswordSelection(String xwordId, int lock, boolean isXword) {
        this.xwordId = xwordId;
        this.lock = lock;
        this.isXword = isXword;
    }

    public String getXwordId() {
        return xwordId;
    }

    public int getLock() {
        return lock;
    }

    public boolean isXword() {
        return isXword;
    }
}
