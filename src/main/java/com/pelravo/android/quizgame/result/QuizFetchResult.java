/*
 * Pairs a fetched quiz result with the exception from a failed fetch; both fields are public,
 * final and set only in the constructor.
 */
package com.pelravo.android.quizgame.result;

import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.quizgame.exception.FailedToGetQuestionException;

public class QuizFetchResult {

    public final QuizResult quizResult;
    public final FailedToGetQuestionException exception;

    public QuizFetchResult(QuizResult quizResult, FailedToGetQuestionException exception) {
        this.quizResult = quizResult;
        this.exception = exception;
    }
}
