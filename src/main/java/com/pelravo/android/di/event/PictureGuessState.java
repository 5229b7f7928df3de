/*
 * Holds one guess outcome: whether it was correct, the word involved and the picture-guess
 * response. All three are set only in the constructor and read back through getters, since the
 * class has no setters.
 */
package com.pelravo.android.di.event;

import com.pelravo.android.pictureguess.model.PictureGuessResponse;

public class PictureGuessState {

    private boolean correct;
    private String word;
    private PictureGuessResponse response;

    public PictureGuessState(boolean correct, String word, PictureGuessResponse response) {
        this.correct = correct;
        this.word = word;
        this.response = response;
    }

    public String getWord() {
        return word;
    }

    public PictureGuessResponse getResponse() {
        return response;
    }

    public boolean isCorrect() {
        return correct;
    }
}
