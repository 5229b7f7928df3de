/*
 * Quiz progress for a list: a completed flag, a percent value and a locked flag.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizComplete implements Serializable {
    private boolean isCompleted;
    /**
     * percent is stored as given; nothing here limits it to the range 0 through 100.
     */
    private int percent;
    /**
     * isLocked is not set by the constructor and stays false until setLocked is called.
     */
    private boolean isLocked;

    public QuizComplete(boolean isCompleted, int percent) {
        this.isCompleted = isCompleted;
        this.percent = percent;
    }

    public int getPercent() {
        return percent;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
