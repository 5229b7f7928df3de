/*
 * Describes one picture question: image id and URL, the target word with its level, a wnid, and
 * the answer options. It inherits the player's answer fields from PictureGuessSendResult, so one
 * object serves both as a question read from a reply and as an answer record. Both
 * PictureGuessResponse and PictureAnswerResult hold lists of it.
 */
package com.pelravo.android.pictureguess.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class PictureQuestion extends PictureGuessSendResult implements Serializable {

    @SerializedName("image_id")
    private
    String imageId;

    @SerializedName("word")
    private
    String word;

    @SerializedName("w_lvl")
    private
    int wordLvl;

    @SerializedName("wnid")
    private
    String wnid;

    @SerializedName("url")
    private
    String url;

    @SerializedName("options")
    private
    List<String> options;

    /**
     * Only the inherited answer fields are set here. The question fields stay null or zero until
     * the setters run or Gson fills them from JSON.
     */
    public PictureQuestion(String userInput, long timestamp, int timeTaken, boolean isCorrectAns) {
        super(userInput, timestamp, timeTaken, isCorrectAns);
    }

    public String getImageId() {
        return imageId;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public String getWnid() {
        return wnid;
    }

    public String getWord() {
        return word;
    }

    public int getWordLvl() {
        return wordLvl;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWnid(String wnid) {
        this.wnid = wnid;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordLvl(int wordLvl) {
        this.wordLvl = wordLvl;
    }
}
