/*
 * Holds one submitted answer as a serializable value: question type, typed text, time taken, and
 * the question's id, id2 and direction. @Keep stops code shrinking from removing or renaming the
 * class or its members.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnswerDetails implements Serializable {
    private int type;
    private int timeTaken;
    private int id;
    private int direction;
    private int id2;
    private String answer;

    /**
     * Parameter order differs from field order: type, answer, timeTaken, id, id2, direction.
     * ReverseQuestionFragment passes timeTaken in whole seconds.
     */
    public AnswerDetails(int type, String answer, int timeTaken, int id, int id2, int direction){
        this.timeTaken = timeTaken;
        this.answer = answer;
        this.type = type;
        this.id = id;
        this.id2 = id2;
        this.direction = direction;
    }

    public String getAnswer() {
        return answer;
    }

    public int getDirection() {
        return direction;
    }

    public int getId() {
        return id;
    }

    public int getId2() {
        return id2;
    }

    public int getTimeTaken() {
        return timeTaken;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId2(int id2) {
        this.id2 = id2;
    }

    public void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setType(int type) {
        this.type = type;
    }
}
