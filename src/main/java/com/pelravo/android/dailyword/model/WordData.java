package com.pelravo.android.dailyword.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the words of the day (see AppDatabase_Impl), one row per day keyed by the date
 * key yyyyMMdd. AppDao reads and writes its rows as DailyWordData objects: date holds the word's
 * display date, wordEnglish and wordHindi the meaning and example fields, and the two example
 * columns the example lists as JSON (database.room.ListConverters).
 */
@Entity
public class WordData {
    @PrimaryKey
    @NonNull
    public String id;
    public String date;
    public String wordEnglish;
    public String wordHindi;
    public String englishExample;
    public String hindiExample;

    public WordData(@NonNull String id) {
        this.id = id;
    }
}
