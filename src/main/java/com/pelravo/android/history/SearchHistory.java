package com.pelravo.android.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.model.Word;
import com.pelravo.android.util.NetworkState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Simple wrapper class to encapsulate Shared Preference code
 */
public class SearchHistory {
    private final Gson gson = new Gson();

    private static ArrayList<Word> history;

    private final SharedPreferences preferences;

    /**
     * The list lives in a static field, so only the first construction in the process reads
     * preferences; later instances reuse the loaded list.
     */
    public SearchHistory(SharedPreferences preferences, Context context) {
        this.preferences = preferences;
        String jsonStringHistory = preferences.getString("search_history", "");
        if (history == null) {
            history = new ArrayList<>();
            Type listType = new TypeToken<List<Word>>() {
            }.getType();
            // An empty or missing "search_history" value leaves only the legacy entries, if any.
            if(!TextUtils.isEmpty(jsonStringHistory)) {
                try {
                    List<Word> result =
                            gson.fromJson(jsonStringHistory, new TypeToken<List<Word>>() {
                            }.getType());

                    history.addAll(result);
                    // loadLegacyHistory appends the legacy entries itself.
                    if (!loadLegacyHistory(context).isEmpty()) save();
                } catch (JsonSyntaxException e) {
                    // Older versions stored the history as a comma separated string
                    addEntries(Arrays.asList(jsonStringHistory.split(",")));
                    // On the comma format path the legacy entries are appended once, and save then
                    // rewrites the list as JSON.
                    loadLegacyHistory(context);
                    save();
                }
            } else if (!loadLegacyHistory(context).isEmpty()) {
                save();
            }
        }
    }

    /**
     * Every entry gets the current language and the current time, so imported words share one
     * language and near-identical timestamps.
     */
    private void addEntries(List<String> list) {
        for (String entry : list) {
            history.add(new Word(entry, getLanguage(), System.currentTimeMillis()));
        }
    }

    /**
     * Reads "history" from the default preferences, splits it on "_", and appends those entries.
     * The key is then blanked, and an empty value adds no entries.
     */
    private List<String> loadLegacyHistory(Context context) {
        List<String> list = new ArrayList<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("history")) {
            String entryString = sharedPreferences.getString("history", "");
            if (!TextUtils.isEmpty(entryString)) {
                list = Arrays.asList(entryString.split("_"));
                addEntries(list);
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("history", "");
            editor.apply();
        }
        return list;
    }

    /**
     * Moves an existing equal word to the front, so the list stays newest first with no
     * duplicates, then persists it.
     */
    public void addToHistory(Word word) {
        if (history != null) {
            history.remove(word);
            history.add(0, word);
        } else {
            history = new ArrayList<>();
            history.add(word);
        }
        save();
    }

    public boolean isOfflineOnly() {
        return !NetworkState.isConnected() && !DatabaseHelper.isDatabaseReady(preferences);
    }

    public void clearHistory() {
        if (history != null) {
            history.clear();
            save();
        }
    }

    /**
     * Removes by index in the given order, so positions must be sorted descending or later indexes
     * shift; for example, removing 2 then 5 from six items removes the original 2 and 6.
     */
    public void removeEntries(List<Integer> positions) {
        if (history != null) {
            for (int position : positions) {
                history.remove(position);
            }
            save();
        }
    }

    public List<Word> getHistory() {
        return history;
    }

    public String getLanguage() {
        return preferences.getString("whichLanguage", "kok");
    }

    /**
     * Sorts positions ascending, so deleted must line up with the sorted order. Inserting low
     * indexes first puts each entry back at its old place.
     */
    public void restoreEntries(List<Integer> positions, List<Word> deleted) {
        Collections.sort(positions);
        for (int position : positions) {
            history.add(position, deleted.get(positions.indexOf(position)));
        }
        save();
    }


    /**
     * apply writes asynchronously, so a read straight after may still see the old value.
     */
    public void save() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("search_history", gson.toJson(history));
        editor.apply();
    }
}
