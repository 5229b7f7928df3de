/*
 * Request body holding a flat list of words, which it hands out lowercased.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PostWordUni implements Serializable {

    private ArrayList<String> words;

    /**
     * Builds a new list on each call: ["Cat","DOG"] gives ["cat","dog"] while the stored list
     * keeps its case. A null or empty list comes back unchanged, and a null element throws.
     */
    public ArrayList<String> getWords() {
        if (words!=null && words.size()> 0) {
            ArrayList<String> allWords=new ArrayList<>();
            for (String keyValuePair:words){
                allWords.add(keyValuePair.toLowerCase());
            }
            return allWords;
        }
        return words;
    }

    public void setWords(ArrayList<String> words) {
        this.words = words;
    }

    /**
     * Keeps the caller's list by reference, so words the caller adds later are included.
     */
    public PostWordUni(ArrayList<String> words) {
        this.words = words;
    }

    public PostWordUni(String word) {
        words=new ArrayList<>();
        words.add(word);
    }
}
