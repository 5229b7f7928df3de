/*
 * Adds the list of answered picture questions to the quiz result built by the superclass, so Gson
 * writes the list under the key "answers".
 */
package com.pelravo.android.pictureguess.model;

import com.google.gson.annotations.SerializedName;
import com.pelravo.android.quiz.model.QuizSendResult;

import java.util.List;

public class PictureAnswerResult extends QuizSendResult {

    @SerializedName("answers")
    private
    List<PictureQuestion> answers;

    /**
     * Hands the round's id, level, score and timestamp to the superclass, and keeps the given list
     * reference as it is.
     */
    public PictureAnswerResult(long tid, int level, int score, int outOf, long ts, List<PictureQuestion> answers) {
        super(tid, level, score, outOf, ts);
        this.answers = answers;
    }

    public List<PictureQuestion> getAnswers() {
        return answers;
    }
}
