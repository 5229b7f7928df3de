/*
 * Serializable pair of Summary counters, one for contributions and one for reviews; either is null
 * until set, so callers reading counts must check.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserSummary implements Serializable {

  private Summary contributions;
  private Summary reviews;

  public Summary getContributions() {
    return contributions;
  }

  public Summary getReviews() {
    return reviews;
  }


  public void setContributions(Summary contributions) {
    this.contributions = contributions;
  }


  public void setReviews(Summary reviews) {
    this.reviews = reviews;
  }
}
