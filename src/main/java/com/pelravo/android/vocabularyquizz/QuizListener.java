package com.pelravo.android.vocabularyquizz;

import com.pelravo.android.vocabularyquizz.model.AnswerDetails;

/**
 * Callbacks from a quiz fragment to its host activity. The host activity must implement it.
 */
public interface QuizListener {
    // Called on optionView click
    void onAnswerSelected(AnswerDetails answerDetails);
    // Called after displaying answer to the question
    void onAnswerFinished(AnswerDetails answerDetails);

    /**
     * Receives the picture URL the user confirmed reporting.
     */
    void reportImage(String pictureUrl);
}
