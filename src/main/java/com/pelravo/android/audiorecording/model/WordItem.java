/*
 * Serializable pairing of a word's text with its long textID, listed by UploadResponse; the fields
 * stay null and zero until their setters run.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WordItem implements Serializable {

  private String text;
  private long textID;


  public String getText() {
    return text;
  }


  public long getTextID() {
    return textID;
  }


  public void setText(String text) {
    this.text = text;
  }


  public void setTextID(long textID) {
    this.textID = textID;
  }
}
