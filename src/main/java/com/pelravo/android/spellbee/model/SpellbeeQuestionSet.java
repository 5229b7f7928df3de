/*
 * Result payload for a finished spell bee round. It holds the fields inherited from QuizSendResult
 * plus the per-word answers under the JSON key "answers".
 */
package com.pelravo.android.spellbee.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelravo.android.quiz.model.QuizSendResult;

import java.io.Serializable;
import java.util.List;

@Keep
public class SpellbeeQuestionSet extends QuizSendResult implements Serializable {

  @SerializedName("answers")
  private List<SpellbeeSendResult> answers;

  /**
   * The first five arguments go unchanged, in the same order, to the QuizSendResult constructor;
   * the answers list reference is kept as given.
   */
  public SpellbeeQuestionSet(long timeId, int level, int totalQuestions,
                             int correctAnswers, long uid, List<SpellbeeSendResult> answers) {
    super(timeId, level, totalQuestions, correctAnswers, uid);
    this.answers = answers;
  }

  public List<SpellbeeSendResult> getAnswers() {
    return answers;
  }

  public void setAnswers(List<SpellbeeSendResult> answers) {
    this.answers = answers;
  }
}
