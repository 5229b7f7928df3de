/*
 * Serializable holder of one string, lag, set at construction and replaceable through its setter.
 */
package com.pelravo.android.audiorecording.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FetchDetails implements Serializable {

  private String lag;

  public FetchDetails(String lag) {
    this.lag = lag;
  }

  public String getLag() {
    return lag;
  }


  public void setLag(String lag) {
    this.lag = lag;
  }
}
