/*
 * Pairs a quizMode number with the list of quizTypes numbers that go with it; Vocab holds a list
 * of these.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ModeType implements Serializable {
    private int quizMode;
    private ArrayList<Integer> quizTypes;

    public int getQuizMode() {
        return quizMode;
    }

    /**
     * Returns the stored list itself, or null if none was set, so callers should check before
     * looping over it.
     */
    public ArrayList<Integer> getQuizTypes() {
        return quizTypes;
    }

    public void setQuizMode(int quizMode) {
        this.quizMode = quizMode;
    }

    public void setQuizTypes(ArrayList<Integer> quizTypes) {
        this.quizTypes = quizTypes;
    }
}
