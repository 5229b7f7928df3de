/*
 * Holds one antonym or synonym question: the word, its choices, the correct answer and what the
 * user entered. It also carries the inherited word and answer ids, level, timing and correctness.
 * Gson maps each field to its JSON key.
 */
package com.pelravo.android.antonyms.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AntSynQuestion extends AntSynSendResult implements Serializable {


    @SerializedName("word")
    private String word;

    /**
     * There is no setter for options, so only Gson, writing the field directly, fills it.
     */
    @SerializedName("options")
    private List<String> options;

    @SerializedName("answer")
    private String answer;

    @SerializedName("userInput")
    private String userInput;

    /**
     * Sets only the inherited result fields; word, options, answer and userInput stay null until
     * set.
     */
    public AntSynQuestion(int wordId, int ansId, int wordLevel, long timestamp, int timeTaken, boolean isCorrectAns) {
        super(wordId, ansId, wordLevel, timestamp, timeTaken, isCorrectAns);
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getUserInput() {
        return userInput;
    }

    public String getWord() {
        return word;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
