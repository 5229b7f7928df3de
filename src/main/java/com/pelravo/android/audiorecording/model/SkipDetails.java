/*
 * Serializable pair of a long tid and an int sts, both set by the only constructor and changeable
 * later through setters.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SkipDetails implements Serializable {

  private long tid;
  private int sts;

  public SkipDetails(long tid, int sts) {
    this.tid = tid;
    this.sts = sts;
  }


  public int getSts() {
    return sts;
  }


  public long getTid() {
    return tid;
  }


  public void setSts(int sts) {
    this.sts = sts;
  }


  public void setTid(long tid) {
    this.tid = tid;
  }
}
