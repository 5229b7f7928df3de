/*
 * Gson model of popular words, where keys sl and tl fill the source and target word lists. source
 * has no annotation, so it is serialized under its field name and holds the tag set by the
 * repository's update.
 */
package com.pelravo.android.popular.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopularWordsData {

    @SerializedName("sl")
    private List<WordEntry> sourceWords;

    @SerializedName("tl")
    private List<WordEntry> targetWords;

    private String source;

    public String getSource() {
        return source;
    }

    public List<WordEntry> getSourceWords() {
        return sourceWords;
    }

    public List<WordEntry> getTargetWords() {
        return targetWords;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
