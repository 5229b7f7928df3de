package com.pelravo.android.crosswordgame.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room row of table CrosswordHint: marks the crossword whose free letter hint has been used.
 */
@Entity(tableName = "CrosswordHint")
public class CrosswordHint {
    @PrimaryKey
    @NonNull
    private String id;

    public CrosswordHint(@NonNull String id) {
        this.id = id;
    }

    @NonNull
    public String getId() {
        return id;
    }
}
