/*
 * Read-only holder, set once in the constructor, pairing whether an answer was correct with its
 * text.
 */
package com.pelravo.android.di.polygon;

import com.pelravo.android.polygon.model.PolygonResponse;

public class PolygonResult2 {

    private boolean correct;

    private String text;

    public PolygonResult2(boolean correct, String text, PolygonResponse response) {
        this.correct = correct;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isCorrect() {
        return correct;
    }
}
