/*
 * Holds one quote with its translation, explanation, author and source, tied to a date string that
 * is fixed at construction. The other fields start null and are filled through setters. A static
 * helper builds a compact date string for the current day.
 */
package com.pelravo.android.dailyquote.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DailyQuote {
    private String quote;
    private String translation;
    private String explanation;
    private String author;
    private String source;

    /**
     * Set only by the constructor, with no setter, so a quote's date cannot change after creation.
     */
    private String date;


    public DailyQuote(String date) {
        this.date = date;
    }

    /**
     * Reads the device clock in the default time zone and formats it as yyyyMMdd, which is eight
     * digits with no separators. The English locale keeps the digits Western whatever the device
     * language.
     */
    public static String getTodayDateKey(String offset, String apiKey, String siteName) {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        final String dateKey = dateFormat.format(calendar.getTime());
        return dateKey;
    }

    public String getQuote() {
        return quote;
    }

    public String getTranslation() {
        return translation;
    }

    public String getAuthor() {
        return author;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
