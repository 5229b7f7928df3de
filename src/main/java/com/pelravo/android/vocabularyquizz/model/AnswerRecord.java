/*
 * Bundles one question, its result and its answer details into a single Serializable record.
 * QuizzResultAdapter reads all three to draw a row, so each must be set before the record is shown
 * there.
 */
package com.pelravo.android.vocabularyquizz.model;

import java.io.Serializable;

public class AnswerRecord implements Serializable {

    private QuizzQuestion question; //Question asked
    private QuizzResult result;
    private AnswerDetails answer;

    public AnswerDetails getAnswer() {
        return answer;
    }

    public QuizzResult getResult() {
        return result;
    }

    public QuizzQuestion getQuestion() {
        return question;
    }

    public void setAnswer(AnswerDetails answer) {
        this.answer = answer;
    }

    public void setResult(QuizzResult result) {
        this.result = result;
    }

    public void setQuestion(QuizzQuestion question) {
        this.question = question;
    }


}
