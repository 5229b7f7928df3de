/*
 * Request body for removing words from a single-language list, under the same "words" key that
 * PostWordUni uses to add them.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DeleteWordListUni implements Serializable {

    private ArrayList<String> words;

    public DeleteWordListUni(ArrayList<String> words) {
        this.words = words;
    }
}
