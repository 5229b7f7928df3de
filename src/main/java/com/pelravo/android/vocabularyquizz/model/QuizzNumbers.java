/*
 * Serializable totals for one uid: time, questions, correct answers, score, words learnt, longest
 * streak and a length value. All fields are long and start at 0, and only length has logic in its
 * getter.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizzNumbers implements Serializable {
    private long uid;
    private long totalTime;
    private long length;
    private long totalCorrect;
    private long totalQues;
    private long totalScore;
    private long wordsLearnt;
    private long longestStreak;

    /**
     * Never returns 0: a stored 0 reads back as 1, so a ratio divided by it cannot divide by zero.
     * Any other value, negatives included, comes back as stored.
     */
    public long getLength() {
        return length == 0 ? 1 : length;
    }

    public long getLongestStreak() {
        return longestStreak;
    }

    public long getTotalCorrect() {
        return totalCorrect;
    }

    public long getTotalQues() {
        return totalQues;
    }

    public long getTotalScore() {
        return totalScore;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getUid() {
        return uid;
    }

    public long getWordsLearnt() {
        return wordsLearnt;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setLongestStreak(long longestStreak) {
        this.longestStreak = longestStreak;
    }

    public void setTotalCorrect(long totalCorrect) {
        this.totalCorrect = totalCorrect;
    }

    public void setTotalQues(long totalQues) {
        this.totalQues = totalQues;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setWordsLearnt(long wordsLearnt) {
        this.wordsLearnt = wordsLearnt;
    }
}
