/*
 * Serializable holder of two strings, an audioID and a message, with plain getters and setters;
 * @Keep keeps it through code shrinking.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AudioResponse implements Serializable {

  private String audioID;
  private String message;


  public String getAudioID() {
    return audioID;
  }


  public String getMessage() {
    return message;
  }


  public void setAudioID(String audioID) {
    this.audioID = audioID;
  }


  public void setMessage(String message) {
    this.message = message;
  }
}
