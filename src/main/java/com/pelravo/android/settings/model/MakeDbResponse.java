/*
 * Gson model of the makeDb reply. @SerializedName ties each field to its JSON key, and @Keep stops
 * shrinking from removing or renaming the members.
 */
package com.pelravo.android.settings.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MakeDbResponse {

  /**
   * requestOfflineDb goes on only when this is 0; any other value is reported with message.
   */
  @SerializedName("status")
  private int status;
  @SerializedName("message")
  private String message;
  /**
   * The server key that OfflineDbManager stores encrypted under "password".
   */
  @SerializedName("key")
  private String key;
  /**
   * With status 0, a value of 1 leads to the key being stored; any other value becomes the posted
   * status code, shown with offlinedbmsg.
   */
  @SerializedName("offlinedb")
  private int offlineDb;
  @SerializedName("offlinedbmsg")
  private String offlineDbMsg;
  @SerializedName("sig")
  private String signature;

  public String getKey() {
    return key;
  }

  public String getMessage() {
    return message;
  }

  public int getOfflineDb() {
    return offlineDb;
  }

  public String getOfflineDbMsg() {
    return offlineDbMsg;
  }

  public String getSignature() {
    return signature;
  }

  public int getStatus() {
    return status;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setOfflineDb(int offlineDb) {
    this.offlineDb = offlineDb;
  }

  public void setOfflineDbMsg(String offlineDbMsg) {
    this.offlineDbMsg = offlineDbMsg;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
