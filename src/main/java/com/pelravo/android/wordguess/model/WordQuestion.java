package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.s.c;

import java.util.List;

@Keep
public class WordQuestion {


    @c("wid")
    private int wordId;

    @c("word")
    private String word;

    @c("w_lvl")
    private int wordLevel;

    @c("definition")
    private String wordDefinition;

    @c("keys")
    private List<String> keys;

    public List<String> getKeys() {
        return keys;
    }

    public String getWord() {
        return word;
    }

    public String getWordDefinition() {
        return wordDefinition;
    }


    public int getWordId() {
        return wordId;
    }

    public int getWordLevel() {
        return wordLevel;
    }


    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordDefinition(String wordDefinition) {
        this.wordDefinition = wordDefinition;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWordLevel(int wordLevel) {
        this.wordLevel = wordLevel;
    }
}
