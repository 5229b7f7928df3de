/*
 * Gson model of a spell bee reply. It holds identifiers, the level, whether the level's word list
 * is used up, a message, timing and auth values, and the question list. Several field names differ
 * from their JSON keys, so the @SerializedName values are what must match the server, and @Keep
 * stops shrinking from removing or renaming the members.
 */
package com.pelravo.android.spellbee.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class SpellBeeResponse {

  @SerializedName("uid")
  private long uid;
  /**
   * JSON "tid" maps to timeId; like uid it is a long.
   */
  @SerializedName("tid")
  private long timeId;
  @SerializedName("lvl")
  private int level;
  /**
   * JSON "lvl_exhausted"; it stays false when the key is absent, as Gson leaves primitives at
   * their defaults.
   */
  @SerializedName("lvl_exhausted")
  private boolean isLevelListExhausted;
  @SerializedName("msg")
  private String message;
  /**
   * A double, so fractional values of "ques_gen_time" keep their precision.
   */
  @SerializedName("ques_gen_time")
  private double questionGenerationTime;
  @SerializedName("auth")
  private String auth;
  /**
   * Each element is parsed as a SpellbeeQuestion; the list stays null when "ques_set" is absent.
   */
  @SerializedName("ques_set")
  private List<SpellbeeQuestion> questionSet;

  public String getAuth() {
    return auth;
  }

  public int getLevel() {
    return level;
  }

  public String getMessage() {
    return message;
  }

  public double getQuestionGenerationTime() {
    return questionGenerationTime;
  }

  public List<SpellbeeQuestion> getQuestionSet() {
    return questionSet;
  }

  public long getTimeId() {
    return timeId;
  }

  public long getUid() {
    return uid;
  }

  public boolean isLevelListExhausted() {
    return isLevelListExhausted;
  }

  public void setAuth(final String auth) {
    this.auth = auth;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setLevelListExhausted(boolean levelListExhausted) {
    isLevelListExhausted = levelListExhausted;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setQuestionGenerationTime(double questionGenerationTime) {
    this.questionGenerationTime = questionGenerationTime;
  }

  public void setQuestionSet(List<SpellbeeQuestion> questionSet) {
    this.questionSet = questionSet;
  }

  public void setTimeId(long timeId) {
    this.timeId = timeId;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }
}
