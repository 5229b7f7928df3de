/*
 * Where a quiz word's recording is found: the audio service base URL, the recording id and its
 * version. AudioPlayer.playQuizAudio requests base?x=mp3&v=<v>&id=<id>.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizzAudio implements Serializable {
    private String id;
    private String base;
    private String v;

    public String getBase() {
        return base;
    }

    public String getId() {
        return id;
    }

    public String getV() {
        return v;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setV(String v) {
        this.v = v;
    }
}
