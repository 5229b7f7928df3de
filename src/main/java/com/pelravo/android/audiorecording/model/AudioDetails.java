/*
 * Serializable holder pairing a long tid with a File aud, both set at construction and changeable
 * through setters; @Keep keeps the class through code shrinking.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.File;
import java.io.Serializable;

@Keep
public class AudioDetails implements Serializable {

  private long tid;
  private File aud;

  public AudioDetails(long tid, File aud) {
    this.tid = tid;
    this.aud = aud;
  }


  public File getAud() {
    return aud;
  }


  public long getTid() {
    return tid;
  }


  public void setAud(File aud) {
    this.aud = aud;
  }


  public void setTid(long tid) {
    this.tid = tid;
  }
}
