/*
 * Gson model of a single fetched puzzle, holding its integer grid, a string grid, its clues, its
 * id, its difficulty and four long values for time, start, user and date, each read from the JSON
 * key named in its annotation.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CrosswordResponse {
    /**
     * The getters return these arrays themselves rather than copies, so a caller that edits them
     * changes this response.
     */
    @SerializedName("grid")
    private int[][] grid;
    @SerializedName("curxword")
    private String[][] curxword;
    /**
     * Null when the JSON has no "clues" key, in which case getClues returns null.
     */
    @SerializedName("clues")
    private Clues clues;
    @SerializedName("xwordId")
    private String xwordId;
    @SerializedName("difficulty")
    private int difficulty;
    /**
     * Kept as raw long values; nothing in this class converts or checks them.
     */
    @SerializedName("xwordTime")
    private long xwordTime;
    @SerializedName("xwordStart")
    private long xwordStart;
    @SerializedName("userId")
    private long userId;
    @SerializedName("xwordDate")
    private long xwordDate;

    public Clues getClues() {
        return clues;
    }

    public String[][] getCurxword() {
        return curxword;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int[][] getGrid() {
        return grid;
    }

    public long getUserId() {
        return userId;
    }

    public long getXwordDate() {
        return xwordDate;
    }

    public String getXwordId() {
        return xwordId;
    }

    public long getXwordStart() {
        return xwordStart;
    }

    public long getXwordTime() {
        return xwordTime;
    }

    public void setClues(Clues clues) {
        this.clues = clues;
    }

    public void setCurxword(String[][] curxword) {
        this.curxword = curxword;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public void setGrid(int[][] grid) {
        this.grid = grid;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setXwordDate(long xwordDate) {
        this.xwordDate = xwordDate;
    }

    public void setXwordId(String xwordId) {
        this.xwordId = xwordId;
    }

    public void setXwordStart(long xwordStart) {
        this.xwordStart = xwordStart;
    }

    public void setXwordTime(long xwordTime) {
        this.xwordTime = xwordTime;
    }
}
