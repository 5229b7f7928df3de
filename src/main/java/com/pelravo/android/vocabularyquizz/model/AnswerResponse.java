/*
 * Server reply to a submitted quiz answer: the verdict for the answer and the updated score. The
 * envelope fields (message, status, tid, time, uid) come from BaseResponse. It travels in a Bundle
 * to the meaning screen, hence Serializable.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import com.pelravo.android.vocabulary.model.BaseResponse;

@Keep
public class AnswerResponse extends BaseResponse {
    private QuizzResult result;
    private QuizzScore score;

    public QuizzResult getResult() {
        return result;
    }

    public QuizzScore getScore() {
        return score;
    }

    public void setResult(QuizzResult result) {
        this.result = result;
    }

    public void setScore(QuizzScore score) {
        this.score = score;
    }
}
