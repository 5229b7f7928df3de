/*
 * Holds one set of quiz score figures (total score, questions left, streak, next streak, points
 * and bonus) plus two long timing values, each with a plain getter and setter and no logic of its
 * own. Every field stays zero until its setter runs. Being Serializable and marked @Keep, the
 * class keeps its shape for serialization and code shrinking.
 */
package com.pelravo.android.vocabularyquizz.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class QuizzScore implements Serializable {

    private int totalScore;
    private int quesLeft;
    /**
     * timeLeft and timeReset are long while the counts are int; nothing here checks units or
     * ranges, so callers must agree on them.
     */
    private long timeLeft;
    private int streak;
    private int nextStreak;
    private int points;
    private int bonus;
    private long timeReset;

    public int getBonus() {
        return bonus;
    }

    public int getNextStreak() {
        return nextStreak;
    }

    public int getPoints() {
        return points;
    }

    public int getQuesLeft() {
        return quesLeft;
    }

    public int getStreak() {
        return streak;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public long getTimeReset() {
        return timeReset;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setNextStreak(int nextStreak) {
        this.nextStreak = nextStreak;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setQuesLeft(int quesLeft) {
        this.quesLeft = quesLeft;
    }

    public void setStreak(int streak) {
        this.streak = streak;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public void setTimeReset(long timeReset) {
        this.timeReset = timeReset;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
