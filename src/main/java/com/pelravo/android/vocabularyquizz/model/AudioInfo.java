/*
 * Pairs an availability flag with a QuizzAudio value. @Keep guards it from code shrinking, and
 * Serializable lets it travel inside serialized quiz objects.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AudioInfo implements Serializable {
    private boolean aval;
    private QuizzAudio val;

    public QuizzAudio getVal() {
        return val;
    }

    public boolean isAval() {
        return aval;
    }

    public void setAval(boolean aval) {
        this.aval = aval;
    }

    public void setVal(QuizzAudio val) {
        this.val = val;
    }
}
