/*
 * Request body for rating a word list after a quiz: true for like, false for dislike.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizzLike implements Serializable {
    private boolean like;

    public QuizzLike(boolean like) {
        this.like = like;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }
}
