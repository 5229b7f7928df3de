/*
 * Request body for removing word pairs from a multilingual list, each pair [word1, word2] under
 * the same "words" key that PostWordMulti uses to add them.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class DeleteWordListMulti implements Serializable {

    private ArrayList<ArrayList<String>> words;

    public DeleteWordListMulti(ArrayList<ArrayList<String>> words) {
        this.words = words;
    }
}
