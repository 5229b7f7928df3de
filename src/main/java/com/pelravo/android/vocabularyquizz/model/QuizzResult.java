/*
 * Serializable verdict for one submitted answer: a correctness flag, an answer string, audio info,
 * text-to-speech strings and optional extras.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class QuizzResult implements Serializable {
    private ArrayList<String> tts;
    private AudioInfo audio;
    private String ans;
    private boolean hasExtra;
    private boolean isCorrect;
    private QuizzExtra extra;

    public String getAns() {
        return ans;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public QuizzExtra getExtra() {
        return extra;
    }

    public ArrayList<String> getTts() {
        return tts;
    }

    /**
     * ReverseQuestionFragment.showResult reads this through response.getResult() to choose the
     * green or red message and whether attempts are used up.
     */
    public boolean isCorrect() {
        return isCorrect;
    }

    public boolean isHasExtra() {
        return hasExtra;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }

    /**
     * Writes isCorrect; bean naming drops the "is" prefix for the setter.
     */
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setExtra(QuizzExtra extra) {
        this.extra = extra;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }

    public void setTts(ArrayList<String> tts) {
        this.tts = tts;
    }
}
