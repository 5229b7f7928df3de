/*
 * Holds one quiz result for serialization. Gson maps each field to the short JSON key in its
 * @SerializedName, and @Keep stops shrinking from removing or renaming the class. The no-argument
 * constructor lets Gson create an instance before filling its fields, and Serializable allows Java
 * serialization.
 */
package com.pelravo.android.quiz.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class QuizSendResult implements Serializable  {
  @SerializedName("ques_gen_time")
  private int questionGenerationTime;
  @SerializedName("score")
  private int levelScore;
  @SerializedName("lvl")
  private int level;
  @SerializedName("uid")
  private long uid;
  @SerializedName("tid")
  private long timeId;

  public QuizSendResult() {
  }

  public int getLevel() {
    return level;
  }

  public int getLevelScore() {
    return levelScore;
  }

  public int getQuestionGenerationTime() {
    return questionGenerationTime;
  }

  public long getTimeId() {
    return timeId;
  }

  public long getUid() {
    return uid;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setLevelScore(int levelScore) {
    this.levelScore = levelScore;
  }

  public void setQuestionGenerationTime(int questionGenerationTime) {
    this.questionGenerationTime = questionGenerationTime;
  }

  public void setTimeId(long timeId) {
    this.timeId = timeId;
  }

  public void setUid(long uid) {
    this.uid = uid;
  }

  /**
   * Arguments come in the order uid, score, level, generation time, time id, which differs from
   * the field order. The score is stored in levelScore.
   */
  public QuizSendResult(long uid, int score, int level, int questionGenerationTime, long timeId) {
    this.uid = uid;
    levelScore = score;
    this.level = level;
    this.questionGenerationTime = questionGenerationTime;
    this.timeId = timeId;
  }
}
