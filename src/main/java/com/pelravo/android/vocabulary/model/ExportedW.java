/*
 * One word from an export result, with its diff and freq numbers and ind, a list of maps from
 * string keys to integer values.
 */
package com.pelravo.android.vocabulary.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

@Keep
public class ExportedW implements Serializable {

    /**
     * word is private while diff, freq and ind are package-private, so classes in this package can
     * write those three without the setters.
     */
    private String word;
    int diff;
    int freq;
    /**
     * ind is stored by reference in both the constructor and the setter, so the caller's list and
     * maps stay shared with this object.
     */
    ArrayList<Map<String, Integer>> ind;


    public ExportedW(String word, int diff, int freq, ArrayList<Map<String, Integer>> ind) {

        this.word = word;
        this.diff = diff;
        this.freq = freq;
        this.ind = ind;
    }

    public int getDiff() {
        return diff;
    }

    public int getFreq() {
        return freq;
    }

    public ArrayList<Map<String, Integer>> getInd() {
        return ind;
    }

    public String getWord() {
        return word;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setInd(ArrayList<Map<String, Integer>> ind) {
        this.ind = ind;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
