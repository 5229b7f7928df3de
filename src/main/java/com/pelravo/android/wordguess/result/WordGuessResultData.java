/*
 * Holds one guessed word, the WordGuessResponse tied to it and whether the guess was correct, all
 * set once in the constructor and read through getters.
 */
package com.pelravo.android.wordguess.result;

import com.pelravo.android.wordguess.model.WordGuessResponse;

public class WordGuessResultData {

    private String word;
    private WordGuessResponse response;
    private boolean correct;

    public WordGuessResultData(boolean correct, String word, WordGuessResponse response) {
        this.correct = correct;
        this.word = word;
        this.response = response;
    }

    public String getWord() {
        return word;
    }

    public WordGuessResponse getResponse() {
        return response;
    }

    public boolean isCorrect() {
        return correct;
    }
}
