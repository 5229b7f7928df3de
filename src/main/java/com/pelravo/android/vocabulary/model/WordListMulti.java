/*
 * Serializable model for a word list made of WordMulti entries, with its id, its Vocab, a status
 * code and a message, all read and written through plain getters and setters. @Keep stops the
 * build's code shrinking from removing the class and its members.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class WordListMulti implements Serializable {

    private long uid;
    private Vocab list;
    private int status;
    private String msg;
    /**
     * Not initialized here: it stays null until setWords is called or a serialized copy restores
     * it.
     */
    private ArrayList<WordMulti> words;

    public Vocab getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public long getUid() {
        return uid;
    }

    public ArrayList<WordMulti> getWords() {
        return words;
    }

    public void setList(Vocab list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWords(ArrayList<WordMulti> words) {
        this.words = words;
    }
}
