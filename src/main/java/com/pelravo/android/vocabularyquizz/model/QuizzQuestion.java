/*
 * Serializable description of one quiz question, with ids, type, display text, options, audio and
 * extras. ReverseQuestionFragment reads type, word, def and hint to draw the prompt. It also
 * copies id, id2 and direction into each AnswerDetails, so every answer carries them back.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class QuizzQuestion implements Serializable {
    private int id;
    private int direction;
    private int id2;
    /**
     * Picks the prompt in ReverseQuestionFragment: 1 and 2 prefix the word, 5 shows def, and 7
     * shows the word alone.
     */
    private int type;
    private String def;
    private ArrayList<String> altOptions;
    private String pos;
    private QuizzAudio audio;
    /**
     * hasAudio, hasExtra and hasId2 are stored separately from audio, extra and id2; nothing here
     * keeps them in step.
     */
    private boolean hasAudio;
    private boolean hasExtra;
    private QuizzExtra extra;
    private String url;
    private int mode;
    private ArrayList<String> options;
    private String word;
    private boolean hasId2;
    /**
     * One character per letter box: '_' marks a box the user fills, and any other character is
     * shown fixed.
     */
    private String hint;
    private ArrayList<String> keys;

    /**
     * List getters return the stored list itself, not a copy, so changes made through them alter
     * this question.
     */
    public ArrayList<String> getAltOptions() {
        return altOptions;
    }

    public QuizzAudio getAudio() {
        return audio;
    }

    public String getDef() {
        return def;
    }

    public int getDirection() {
        return direction;
    }

    public QuizzExtra getExtra() {
        return extra;
    }

    public String getHint() {
        return hint;
    }

    public int getId() {
        return id;
    }

    public int getId2() {
        return id2;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }

    public int getMode() {
        return mode;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getPos() {
        return pos;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    public boolean isHasAudio() {
        return hasAudio;
    }

    public boolean isHasExtra() {
        return hasExtra;
    }

    public boolean isHasId2() {
        return hasId2;
    }

    public void setAltOptions(ArrayList<String> altOptions) {
        this.altOptions = altOptions;
    }

    public void setAudio(QuizzAudio audio) {
        this.audio = audio;
    }

    public void setDef(String def) {
        this.def = def;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setExtra(QuizzExtra extra) {
        this.extra = extra;
    }

    public void setHasAudio(boolean hasAudio) {
        this.hasAudio = hasAudio;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }

    public void setHasId2(boolean hasId2) {
        this.hasId2 = hasId2;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public void setKeys(ArrayList<String> keys) {
        this.keys = keys;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
