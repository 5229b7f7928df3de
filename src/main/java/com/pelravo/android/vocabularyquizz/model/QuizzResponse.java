/*
 * Serializable payload for one quiz step, holding the current question, score, a Vocab list and
 * status fields. ReverseQuestionFragment receives it under "key_data" in its arguments and takes
 * its question from getQues. It also reads getTime when showing the question.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import com.pelravo.android.vocabulary.model.Vocab;

import java.io.Serializable;

@Keep
public class QuizzResponse implements Serializable {
    private int time;
    private String message;
    private String url;
    private int status;
    private String tid;
    private int quizStatus;
    /**
     * ReverseQuestionFragment caches this object as question5, so prompt, letter boxes and
     * AnswerDetails ids all come from it.
     */
    private QuizzQuestion ques;
    private QuizzScore score;
    private Vocab list;

    public Vocab getList() {
        return list;
    }

    public String getMessage() {
        return message;
    }

    public QuizzQuestion getQues() {
        return ques;
    }

    public int getQuizStatus() {
        return quizStatus;
    }

    public QuizzScore getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public String getTid() {
        return tid;
    }

    public int getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setList(Vocab list) {
        this.list = list;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQues(QuizzQuestion ques) {
        this.ques = ques;
    }

    public void setQuizStatus(int quizStatus) {
        this.quizStatus = quizStatus;
    }

    public void setScore(QuizzScore score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
