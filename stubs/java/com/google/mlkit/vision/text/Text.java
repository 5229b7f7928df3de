// Stand-in for ML Kit's Text (not served here): the text a recognizer read. No recognition ever
// succeeds in this stand-in, so none is ever made.
package com.google.mlkit.vision.text;

public class Text {

    private final String text;

    Text(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
