/*
 * Serializable tally of seven int counters: approved, downvotes, pending, recorded, rejected,
 * skipped and upvotes. Each is zero until set and has one getter and one setter. UserSummary holds
 * two of these, one for contributions and one for reviews.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Summary implements Serializable {


  /**
   * The counters are independent fields; nothing here checks that they add up or stay
   * non-negative.
   */
  private int approved;
  private int downvotes;
  private int pending;
  private int recorded;
  private int rejected;
  private int skipped;
  private int upvotes;


  public int getApproved() {
    return approved;
  }


  public int getDownvotes() {
    return downvotes;
  }


  public int getPending() {
    return pending;
  }


  public int getRecorded() {
    return recorded;
  }


  public int getRejected() {
    return rejected;
  }


  public int getSkipped() {
    return skipped;
  }


  public int getUpvotes() {
    return upvotes;
  }


  public void setApproved(int approved) {
    this.approved = approved;
  }


  public void setDownvotes(int downvotes) {
    this.downvotes = downvotes;
  }


  public void setPending(int pending) {
    this.pending = pending;
  }


  public void setRecorded(int recorded) {
    this.recorded = recorded;
  }


  public void setRejected(int rejected) {
    this.rejected = rejected;
  }


  public void setSkipped(int skipped) {
    this.skipped = skipped;
  }


  public void setUpvotes(int upvotes) {
    this.upvotes = upvotes;
  }
}
