/*
 * Models one question from the "ques_set" array of WordGuessResponse, filled by Gson through the
 * annotated keys. Unlike WordGuessSendResult, it is not Serializable and carries the keys list.
 */
package com.pelravo.android.wordguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class WordQuestion {


    @SerializedName("wid")
    private int wordId;

    @SerializedName("word")
    private String word;

    @SerializedName("w_lvl")
    private int wordLevel;

    /**
     * The JSON key is "definition", though the field and its accessors use wordDefinition.
     */
    @SerializedName("definition")
    private String wordDefinition;

    /**
     * Each element is one string from the "keys" array. The list is returned and replaced by
     * reference.
     */
    @SerializedName("keys")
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
