/*
 * Holds one word entry keyed by a date string, with its word, meaning, example and optional
 * synonym and antonym lists filled in through setters after construction. The static todayKey
 * builds the same kind of yyyyMMdd string from the current clock, so it can serve as a key for
 * today.
 */
package com.pelravo.android.dailyword.store;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DailyWordData {
    private String word;
    private String meaning;
    private String example;
    private String date;
    /**
     * Both lists start as null rather than empty, so callers of getSynonyms or getAntonyms must
     * handle null until a setter has run.
     */
    private List<String> synonyms =null;
    private List<String> antonyms=null;

    /**
     * Only the date is set here; word, meaning and example stay null until their setters are
     * called.
     */
    public DailyWordData(String date) {
        this.date = date;
    }

    // Returns today's date as yyyyMMdd; the arguments are not used.
    public static String todayKey(String word, String meaning, String example) {
        Calendar now = Calendar.getInstance();
        // A new formatter is made on each call, so no formatter state is shared between callers;
        // Locale.ENGLISH keeps the digits ASCII, and the pattern zero-pads, so month three appears
        // as 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

        return (sdf.format(now.getTime()));
    }

    public String getWord() {
        return word;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }

    public List<String> getAntonyms() {
        return antonyms;
    }

    public String getDate() {
        return date;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getExample() {
        return example;
    }

    public void setWord(String word) {
        this.word = word;
    }

    /**
     * The list is stored as passed, so later changes made by the caller through the same reference
     * show through getSynonyms.
     */
    public void setSynonyms(List<String> synonyms) {
        this.synonyms = synonyms;
    }

    public void setAntonyms(List<String> antonyms) {
        this.antonyms = antonyms;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setExample(String example) {
        this.example = example;
    }
}
