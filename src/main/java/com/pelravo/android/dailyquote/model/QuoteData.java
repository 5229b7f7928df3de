package com.pelravo.android.dailyquote.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room table of the quotes of the day (see AppDatabase_Impl), one row per day keyed by the date
 * key yyyyMMdd. AppDao reads and writes its rows as DailyQuote objects: date holds the quote's
 * display date, the English quote and author the quote's author and translation fields, the
 * Konkani ones its source and explanation fields.
 */
@Entity
public class QuoteData {
    @PrimaryKey
    @NonNull
    public String id;
    public String date;
    public String englishQuote;
    public String hindiQuote;
    public String englishAuthor;
    public String hindiAuthor;

    public QuoteData(@NonNull String id) {
        this.id = id;
    }
}
