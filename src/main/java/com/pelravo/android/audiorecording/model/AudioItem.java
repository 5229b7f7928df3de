/*
 * Gson-mapped record for one reviewable audio item, where @SerializedName binds each field to its
 * JSON key, so renaming a Java field does not change the key that is read. AudioRecordingFragment
 * shows text, joins dirname and fileName into the download link, votes with audioID and skips with
 * textID.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AudioItem implements Serializable {

  @SerializedName(value = "audioID")
  private String audioID;
  @SerializedName(value = "dirname")
  private String dirname;
  /**
   * The JSON key is the lower-case downvotes while the field is downVotes; the annotation bridges
   * the two, as it does for upvotes.
   */
  @SerializedName(value = "downvotes")
  private long downVotes;
  @SerializedName(value = "fileName")
  private String fileName;
  @SerializedName(value = "text")
  private String text;
  @SerializedName(value = "textID")
  private long textID;
  @SerializedName(value = "upvotes")
  private long upVotes;


  public String getAudioID() {
    return audioID;
  }


  public String getDirname() {
    return dirname;
  }


  public long getDownVotes() {
    return downVotes;
  }


  public String getFileName() {
    return fileName;
  }


  public String getText() {
    return text;
  }


  public long getTextID() {
    return textID;
  }


  public long getUpVotes() {
    return upVotes;
  }


  public void setAudioID(String audioID) {
    this.audioID = audioID;
  }


  public void setDirname(String dirname) {
    this.dirname = dirname;
  }


  public void setDownVotes(long downVotes) {
    this.downVotes = downVotes;
  }


  public void setFileName(String fileName) {
    this.fileName = fileName;
  }


  public void setText(String text) {
    this.text = text;
  }


  public void setTextID(long textID) {
    this.textID = textID;
  }


  public void setUpVotes(long upVotes) {
    this.upVotes = upVotes;
  }

  /**
   * Joins five fields with single spaces and leaves out both vote counts; null fields appear as
   * "null".
   */
  @NonNull
  @Override
  public String toString() {
    return audioID + " " + dirname + " " + fileName + " " + text + " " + textID;
  }
}
