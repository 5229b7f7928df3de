/*
 * Serializable record of a text with its upvote and downvote counts held as longs, unlike the int
 * counters in Summary; the fields stay zero or null until set.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class Vote implements Serializable {

  private long downvotes;
  private String text;
  private long upvotes;


  public long getDownvotes() {
    return downvotes;
  }


  public String getText() {
    return text;
  }


  public long getUpvotes() {
    return upvotes;
  }


  public void setDownvotes(long downvotes) {
    this.downvotes = downvotes;
  }


  public void setText(String text) {
    this.text = text;
  }


  public void setUpvotes(long upvotes) {
    this.upvotes = upvotes;
  }
}
