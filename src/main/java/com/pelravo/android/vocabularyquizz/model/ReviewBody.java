/*
 * Carries a list of AudioItem entries together with a base URL string through plain accessors;
 * both stay null until set, and the list is stored and returned by reference, not copied.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import com.pelravo.android.audiorecording.model.AudioItem;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class ReviewBody implements Serializable {

    private ArrayList<AudioItem> files;
    private String baseurl;

    public String getBaseurl() {
        return baseurl;
    }

    public ArrayList<AudioItem> getFiles() {
        return files;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public void setFiles(ArrayList<AudioItem> files) {
        this.files = files;
    }
}
