/*
 * One word pair of a multilingual list, as returned in WordListMulti.words: word1 in the list's
 * first language, word2 its counterpart in the second.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WordMulti implements Serializable {

    private String word1;
    private String word2;

    public String getWord1() {
        return word1;
    }

    public String getWord2() {
        return word2;
    }
}
