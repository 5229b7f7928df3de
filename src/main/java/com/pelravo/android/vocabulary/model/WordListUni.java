/*
 * Serializable model for a word list made of WordUni entries, with its id, its Vocab, a status
 * code and a message. Besides the plain accessors, getLang reads the language from the Vocab,
 * isEmpty checks the word list, and toString prints the words. @Keep stops the build's code
 * shrinking from removing the class and its members.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class WordListUni implements Serializable {

    private long uid;
    private Vocab list;
    private int status;
    private String message;
    private ArrayList<WordUni> words;

    /**
     * Needs list to be set, since the language comes from the Vocab and is not stored here.
     */
    public String getLang() {
        return list.getListLang();
    }


    /**
     * Needs words to be set; a list that was never filled is null here, not empty.
     */
    public boolean isEmpty() {
        return this.words.isEmpty();
    }

    public Vocab getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public ArrayList<WordUni> getWords() {
        return words;
    }

    public void setList(Vocab list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWords(ArrayList<WordUni> words) {
        this.words = words;
    }

    @Override
    public String toString() {
        // Each word is followed by a comma, so words "a" and "b" give "[a,b,]" and an empty list
        // gives "[]".
        StringBuilder s = new StringBuilder("[");

        for (WordUni word : words)
            s.append(word.getWord()).append(",");

        return s.append("]").toString();
    }
}
