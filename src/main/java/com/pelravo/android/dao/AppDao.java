package com.pelravo.android.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.pelravo.android.crosswordgame.model.CrosswordData;
import com.pelravo.android.crosswordgame.model.CrosswordHint;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyquote.model.QuoteData;
import com.pelravo.android.dailyword.model.WordData;
import com.pelravo.android.dailyword.store.DailyWordData;

import java.util.List;

/**
 * Room access to the app's own database (AppDatabase): the stored quotes and words of the day,
 * and the crossword answers and used hints. Quote and word rows are keyed by the date key
 * yyyyMMdd, so "latest" is the row with the greatest id, and a second insert for the same day
 * replaces the first.
 */
@Dao
public interface AppDao {

    @Insert(entity = QuoteData.class, onConflict = OnConflictStrategy.REPLACE)
    void insertQuote(DailyQuote quote);

    @Insert(entity = WordData.class, onConflict = OnConflictStrategy.REPLACE)
    void insertWord(DailyWordData word);

    @Query("SELECT * FROM QuoteData ORDER BY id DESC LIMIT 1")
    DailyQuote getLatestQuote();

    @Query("SELECT * FROM WordData ORDER BY id DESC LIMIT 1")
    DailyWordData getLatestWord();

    @Query("SELECT * FROM QuoteData ORDER BY id DESC")
    List<DailyQuote> getAllQuotes();

    @Query("SELECT * FROM WordData ORDER BY id DESC")
    List<DailyWordData> getAllWordData();

    // Crossword: the user's letters per crossword, and the crosswords whose free hint is used.
    @Query("SELECT * FROM CrosswordData WHERE id = :id")
    List<CrosswordData> getCrosswordData(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCrosswordData(CrosswordData data);

    @Query("SELECT * FROM CrosswordHint WHERE id = :id")
    CrosswordHint getCrosswordHint(String id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCrosswordHint(CrosswordHint hint);
}
