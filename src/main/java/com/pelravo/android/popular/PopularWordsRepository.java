/*
 * Caches a PopularWordsData in memory and as Gson JSON in SharedPreferences. load reads the stored
 * JSON into the field while the field is null. update replaces the cache from a PopularWords
 * response, tags it with a source string and writes it back. refresh compares that tag with the
 * current date string and, when they differ and the network is connected, issues a search service
 * call.
 */
package com.pelravo.android.popular;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.api.model.PopularWords;
import com.pelravo.android.popular.model.PopularWordsData;
import com.pelravo.android.popular.model.WordEntry;
import com.pelravo.android.popular.model.WordPair;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;

import java.util.ArrayList;
import java.util.List;

public class PopularWordsRepository {

    private static final String STORE_KEY_POPULAR_WORDS = "popular_words";
    private static final String STORE_KEY_POPULAR_WORDS_SOURCE = "popular_words_source";
    private static final String STORE_KEY_POPULAR_WORDS_TARGET = "popular_words_target";
    private static final String STORE_KEY_NT = "nt";
    private static final String STORE_KEY_NT_VALUE = "nt_value";

    private final SharedPreferences preferences;

    private PopularWordsData popularWords;

    private final SearchServiceFactory apiClient;

    public PopularWordsRepository(SharedPreferences preferences, SearchServiceFactory apiClient) {
        this.preferences = preferences;
        this.apiClient = apiClient;
    }

    /**
     * An empty string when nothing is cached, so refresh treats a missing cache as stale; a null
     * tag also never matches the date.
     */
    private String getLastQuery() {
        if (popularWords == null) return "";

        return popularWords.getSource();
    }

    /**
     * The JSON comes from the cached field, which update assigns before calling this, while the
     * two strings and the first pair come from the response.
     */
    private void saveToPreferences(PopularWords popularWords) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(STORE_KEY_POPULAR_WORDS, new Gson().toJson(this.popularWords));
        editor.putString(STORE_KEY_POPULAR_WORDS_SOURCE, popularWords.getSln());
        editor.putString(STORE_KEY_POPULAR_WORDS_TARGET, popularWords.getTln());

        // Only the first pair is stored. With a null or empty list, the previous nt values stay in
        // place.
        if (popularWords.getP() != null && popularWords.getP().size() > 0) {
            WordPair p = popularWords.getP().get(0);
            editor.putInt(STORE_KEY_NT, p.getValue());
            editor.putString(STORE_KEY_NT_VALUE, p.getKey());
        }
        editor.apply();
    }

    public void refresh() {
        popularWords = load();

        // Example: a cache tagged with today's date string makes no call, while a cache from
        // another day, an untagged cache or no cache makes the call when online.
        if (!AppUtils.getCurrentDateString().equalsIgnoreCase(getLastQuery())) {
            //ignore network calls when network is not connected
            if (!NetworkState.isConnected()) {
                return;
            }
            apiClient.createSearchService().fetchPopularWords(10, "kok");
        }
    }

    public int getNtCount() {
        return preferences.getInt(STORE_KEY_NT, 0);
    }

    public PopularWordsData load() {
        // The preferences are read only while the field is null, so a successful parse is reused
        // by every later call.
        if (popularWords == null) {
            String json = preferences.getString(STORE_KEY_POPULAR_WORDS, "");
            popularWords = new Gson().fromJson(json, PopularWordsData.class);
        }

        return popularWords;
    }

    public PopularWordsData getPopularWords() {
        return load();
    }

    public String getSource() {
        return preferences.getString(STORE_KEY_POPULAR_WORDS_SOURCE, "");
    }

    public String getTarget() {
        return preferences.getString(STORE_KEY_POPULAR_WORDS_TARGET, "");
    }

    /**
     * Returns a new list each time, empty when nothing is cached. It reads the field directly and
     * does not call load.
     */
    public List<String> getSourceWords() {
        List<String> sl = new ArrayList<>();

        if (popularWords != null && popularWords.getSourceWords() != null) {
            List<WordEntry> slWords = popularWords.getSourceWords();
            for (WordEntry entry : slWords) {
                sl.add(entry.getWord());
            }
        }
        return sl;
    }

    public List<String> getTargetWords() {
        List<String> tl = new ArrayList<>();
        if (popularWords != null && popularWords.getTargetWords() != null) {
            List<WordEntry> tlWords = popularWords.getTargetWords();
            for (WordEntry entry : tlWords) {
                tl.add(entry.getWord());
            }
        }
        return tl;
    }

    public void update(PopularWords p, String source) {
        // A null response, or one without T, leaves both the cache and preferences unchanged.
        if (p != null && p.getT() != null) {
            this.popularWords = p.getT();
            this.popularWords.setSource(source);
            saveToPreferences(p);
        }
    }
}
