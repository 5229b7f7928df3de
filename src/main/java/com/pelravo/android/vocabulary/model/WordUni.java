/*
 * One word of a single-language list, as returned in WordListUni.words.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WordUni implements Serializable {

    private String word;

    public String getWord() {
        return word;
    }
}
