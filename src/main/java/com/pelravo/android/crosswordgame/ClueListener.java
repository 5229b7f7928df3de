/*
 * Callback that receives clue text; CrosswordFragment implements it to display the selected clue.
 */
package com.pelravo.android.crosswordgame;

public interface ClueListener {
    void showClue(String text);
}
