/*
 * Holds a label and an availability flag, both set only in the constructor and read back through
 * the two getters.
 */
package com.pelravo.android.vocabulary.model;

public class VocabValue {
    private String label;
    private boolean available;

    public VocabValue(boolean val, String label, String langCode) {

        this.label = label;
        this.available = val;
    }

    public String getLabel() {
        return label;
    }

    public boolean getAvailable() {
        return available;
    }

}
