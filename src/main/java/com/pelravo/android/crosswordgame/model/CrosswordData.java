package com.pelravo.android.crosswordgame.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of table CrosswordData: the letters a user typed into one crossword (a JSON 2D string
 * array) and the seconds spent on it, keyed by the crossword id.
 */
@Entity(tableName = "CrosswordData")
public class CrosswordData {
    @PrimaryKey
    @NonNull
    private String id;
    private String xwordAns;
    private int timeTaken;

    public CrosswordData(@NonNull String id, String xwordAns, int timeTaken) {
        this.id = id;
        this.xwordAns = xwordAns;
        this.timeTaken = timeTaken;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getXwordAns() {
        return xwordAns;
    }

    public int getTimeTaken() {
        return timeTaken;
    }
}
