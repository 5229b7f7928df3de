/*
 * Holds quiz state: two queues of QuizResult split by language, the current language, and flags
 * for auto-advance and flagging. The language and auto-advance flag are read from
 * SharedPreferences at construction. addResult routes each result by its language code into one
 * queue. nextResult removes and returns the head of the queue for the current language, or null if
 * that queue is empty, and then asks a new SearchService for another question in the current
 * direction. The queues are static, so every instance shares them within the process.
 */
package com.pelravo.android.di4;

import android.content.SharedPreferences;

import com.pelravo.android.api.SearchService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.api.model.QuizResult;

import java.util.ArrayList;

public class QuizSession {
    /**
     * Static and shared by all sessions; only the first constructor creates the lists.
     */
    private static ArrayList<QuizResult> englishResults;
    private static ArrayList<QuizResult> konkaniResults;
    private final SharedPreferences preferences;
    private final SearchServiceFactory apiService;
    private String query;
    private String word;
    private boolean autoAdvance;
    private String language;
    private boolean flagged;

    public QuizSession(SharedPreferences preferences, SearchServiceFactory apiService) {
        this.preferences = preferences;
        this.apiService = apiService;
        // Missing keys default to auto-advance off and language "en".
        this.autoAdvance = preferences.getBoolean("auto_advance", false);
        this.language = preferences.getString("language", "en");
        // The null check keeps a later instance from discarding results already queued by an
        // earlier one.
        if (englishResults == null) {
            englishResults = new ArrayList<>();
        }
        if (konkaniResults == null) {
            konkaniResults = new ArrayList<>();
        }
    }

    // Requests a quiz question for the current language direction
    private void syncLanguage() {
        // A fresh search service is created from the factory on every call.
        SearchService service = apiService.createSearchService();

        if (language.equals("en")) {
            service.fetchQuizQuestion("en", "kok");
        } else {
            service.fetchQuizQuestion("kok", "en");
        }
    }

    public void addResult(QuizResult result) {
        // The result and its language code must be non-null; any code other than "en" goes to the
        // Konkani queue.
        if (result.getLc().equals("en")) {
            englishResults.add(result);
        } else {
            konkaniResults.add(result);
        }
    }

    public String getQuery() {
        return query;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * For example, with language "en" and an English queue [a, b], this returns a and leaves [b].
     * With an empty queue it returns null.
     */
    public QuizResult nextResult() {
        QuizResult result = null;
        if (language.equals("en")) {
            if (englishResults != null && englishResults.size() > 0) {
                result = englishResults.get(0);
                englishResults.remove(0);
            }
        } else {
            if (konkaniResults != null && konkaniResults.size() > 0) {
                result = konkaniResults.get(0);
                konkaniResults.remove(0);
            }
        }
        // Another question is requested on every call, whether or not a result was found.
        syncLanguage();

        return result;
    }

    public String getWord() {
        return word;
    }

    public boolean isAutoAdvance() {
        return autoAdvance;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void toggleAutoAdvance() {
        // The change stays in this object; nothing here writes it back to preferences.
        this.autoAdvance = !autoAdvance;
    }

    public void toggleLanguage() {
        // Flips between "en" and "kok"; any value other than "en" becomes "en". Like the
        // auto-advance toggle, it is not saved to preferences here.
        this.language = language.equals("en") ? "kok" : "en";
    }
}
