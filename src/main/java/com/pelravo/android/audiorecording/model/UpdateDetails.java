package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Body of a vote on a recording: 8 is an upvote, 9 a downvote. Like SkipDetails, the field name
 * is the JSON key.
 */
@Keep
public class UpdateDetails implements Serializable {

  private int sts;

  public UpdateDetails(int sts) {
    this.sts = sts;
  }
}
