/*
 * Gson model of the reply to a save: a string grid and a solved percentage read from JSON, plus a
 * success flag and a message, which can be set through the constructor.
 */
package com.pelravo.android.crosswordgame.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SaveAnsResponse {
    @SerializedName("grid")
    private String[][] grid;
    /**
     * Kept as a String, so a caller must parse it before doing arithmetic on it.
     */
    @SerializedName("solvedPercent")
    private String solvePercent;
    private String message;
    private boolean isSuccessful;

    /**
     * Sets only the flag and the message; grid and solvePercent stay null until their setters run
     * or Gson fills them.
     */
    public SaveAnsResponse(boolean isSuccessful, String message) {
        this.isSuccessful = isSuccessful;
        this.message = message;
    }

    public String[][] getGrid() {
        return grid;
    }

    public String getMessage() {
        return message;
    }

    public String getSolvePercent() {
        return solvePercent;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setGrid(String[][] grid) {
        this.grid = grid;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSolvePercent(String solvePercent) {
        this.solvePercent = solvePercent;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }
}
