/*
 * Bundles answered questions with the ids and timestamp passed to QuizSendResult, serialized by
 * Gson under answers.
 */
package com.pelravo.android.antonyms.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.pelravo.android.quiz.model.QuizSendResult;

import java.io.Serializable;
import java.util.List;

@Keep
public class AntSynQuestionSet extends QuizSendResult implements Serializable {

    @SerializedName("answers")
    private final List<AntSynQuestion> answers;

    public AntSynQuestionSet(long timeId, int wordId, int ansId, int wordLevel, long timestamp, List<AntSynQuestion> answers)
    {
        super(timeId,wordId,ansId,wordLevel,timestamp);
        // Stores the caller's list itself, not a copy, so later changes show here.
        this.answers = answers;

    }

    public List<AntSynQuestion> getAnswers() {
        return answers;
    }
}
