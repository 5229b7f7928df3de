/*
 * One spell bee word with its id, level and text-to-speech codes. Gson parses it from JSON, and it
 * is Serializable so it can be carried in an Intent extra or a Bundle.
 */
package com.pelravo.android.spellbee.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class SpellbeeQuestion implements Serializable {
    @SerializedName("wid")
    private int wordId;

    @SerializedName("word")
    private String word;

    @SerializedName("w_lvl")
    private int wordLevel;

    @SerializedName("w_tts_codes")
    private List<String> ttsCode;

    /**
     * The argument order is word, id, level, unlike the field order. The constructor leaves
     * ttsCode null until setTtsCodeList or Gson fills it.
     */
    public SpellbeeQuestion(String word, int wordId, int wordLevel) {
        this.wordId = wordId;
        this.word = word;
        this.wordLevel = wordLevel;
    }

    public List<String> getTtsCodeList() {
        return ttsCode;
    }

    public String getWord() {
        return word;
    }

    public int getWordId() {
        return wordId;
    }

    public int getWordLevel() {
        return wordLevel;
    }

    public void setTtsCodeList(List<String> ttsCode) {
        this.ttsCode = ttsCode;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public void setWordLevel(int wordLevel) {
        this.wordLevel = wordLevel;
    }
}
