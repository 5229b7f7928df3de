package com.pelravo.android.favorites;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.model.Word;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.model.DeleteWordListUni;
import com.pelravo.android.vocabulary.model.PostWordUni;
import com.pelravo.android.vocabulary.model.WordListUni;
import com.pelravo.android.vocabulary.model.WordUni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Favourite words, one list per language ("en" and "kok"), kept as Gson JSON in the app's
 * preferences under "favorites_<lang>". Each Word carries its language in its translation field.
 * The words removed since the last sync with the server's list are kept under
 * "favorites_removed_<lang>".
 * Several components hold their own instance, so every call reads the preferences again, and every
 * list handed out is a copy.
 */
public class FavoritesManager {

    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public FavoritesManager(SharedPreferences preferences, Application application) {
        this.preferences = preferences;
    }

    private static String keyFor(String language) {
        return "favorites_" + language;
    }

    private List<Word> load(String language) {
        List<Word> words = null;
        try {
            words = gson.fromJson(preferences.getString(keyFor(language), ""),
                    new TypeToken<List<Word>>() {
                    }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return words == null ? new ArrayList<>() : words;
    }

    private void save(String language, List<Word> words) {
        preferences.edit().putString(keyFor(language), gson.toJson(words)).apply();
    }

    /**
     * Where the words removed since the last sync are kept, beside the language's list.
     */
    private static String removedOf(String language) {
        return "removed_" + language;
    }

    /**
     * The server keeps its list's words in lower case.
     */
    private static boolean holds(List<Word> words, Word word) {
        for (Word w : words) {
            if (w.getWord().equalsIgnoreCase(word.getWord())) return true;
        }
        return false;
    }

    private void markRemoved(String language, List<Word> words) {
        List<Word> removed = load(removedOf(language));
        removed.addAll(words);
        save(removedOf(language), removed);
    }

    public List<Word> getFavorites(String language) {
        return new ArrayList<>(load(language));
    }

    public List<Word> getFavoritesForLanguage(String language) {
        return getFavorites(language);
    }

    public ArrayList<String> getWordsForLanguage(String language) {
        return Word.toWordList(load(language));
    }

    public boolean contains(String word) {
        return load("en").contains(new Word(word)) || load("kok").contains(new Word(word));
    }

    public boolean isFavorite(String word) {
        return word != null && contains(word);
    }

    /**
     * Adds the word to the list of its script's language, or removes it when it is already there.
     *
     * @return true when the word is a favourite afterwards
     */
    public boolean toggleFavorite(Word word) {
        String language = AppUtils.detectLanguageCode(word.getWord());
        List<Word> words = load(language);
        boolean added;
        if (words.remove(word)) {
            markRemoved(language, Collections.singletonList(word));
            added = false;
        } else {
            words.add(new Word(word.getWord(), language, System.currentTimeMillis()));
            added = true;
        }
        save(language, words);
        return added;
    }

    /**
     * Adds words of one language, skipping those already saved.
     */
    public void addFavorites(List<String> newWords) {
        if (newWords.isEmpty()) return;
        String language = AppUtils.detectLanguageCode(newWords.get(0));
        List<Word> words = load(language);
        for (String newWord : newWords) {
            if (!words.contains(new Word(newWord))) {
                words.add(new Word(newWord, language, System.currentTimeMillis()));
            }
        }
        save(language, words);
    }

    /**
     * Removes the words and returns the position each one had in its list, in the order given, so
     * that restoreWords can put them back.
     */
    public List<Integer> deleteWords(List<Word> deleted) {
        List<Integer> positions = new ArrayList<>();
        List<Word> english = load("en");
        List<Word> konkani = load("kok");
        List<Word> englishLeft = new ArrayList<>(english);
        List<Word> konkaniLeft = new ArrayList<>(konkani);
        List<Word> englishRemoved = new ArrayList<>();
        List<Word> konkaniRemoved = new ArrayList<>();
        for (Word word : deleted) {
            if (english.contains(word)) {
                positions.add(english.indexOf(word));
                englishLeft.remove(word);
                englishRemoved.add(word);
            } else {
                positions.add(konkani.indexOf(word));
                konkaniLeft.remove(word);
                konkaniRemoved.add(word);
            }
        }
        markRemoved("en", englishRemoved);
        markRemoved("kok", konkaniRemoved);
        save("en", englishLeft);
        save("kok", konkaniLeft);
        return positions;
    }

    /**
     * Puts removed words back at their former positions, lowest position first.
     */
    public void restoreWords(List<Integer> positions, List<Word> words) {
        List<Integer> sorted = new ArrayList<>(positions);
        Collections.sort(sorted);
        for (int i = 0; i < words.size() && i < sorted.size(); i++) {
            Word word = words.get(i);
            String language = word.getTranslation() != null ? word.getTranslation()
                    : AppUtils.detectLanguageCode(word.getWord());
            List<Word> list = load(language);
            if (list.contains(word)) continue;
            int position = Math.max(0, Math.min(sorted.get(i), list.size()));
            list.add(position, word);
            save(language, list);
        }
    }

    public void deleteAllWords(String language) {
        markRemoved(language, load(language));
        save(language, new ArrayList<>());
    }

    /**
     * A word can be looked up when there is a network or a ready offline dictionary.
     */
    public boolean isDictionaryAvailable() {
        return NetworkState.isConnected() || DatabaseHelper.isDatabaseReady(preferences);
    }

    /**
     * Syncs the local list of the server list's language with it: the phone keeps its own words
     * and takes the server's, except those removed on the phone since the last sync; the server
     * list gets the phone's words it lacks and loses those removed on the phone.
     */
    public void saveServerList(WordListUni uniList, VocabularyRepository server) {
        String language = uniList.getList().getListLang();
        String listId = uniList.getList().getListId();
        List<Word> words = load(language);
        List<Word> removed = load(removedOf(language));
        List<Word> onServer = new ArrayList<>();
        ArrayList<String> toDelete = new ArrayList<>();
        if (uniList.getWords() != null) {
            for (WordUni wordUni : uniList.getWords()) {
                Word word = new Word(wordUni.getWord(), language, System.currentTimeMillis());
                onServer.add(word);
                if (holds(words, word)) continue;
                if (holds(removed, word)) {
                    toDelete.add(word.getWord());
                } else {
                    words.add(word);
                }
            }
        }
        ArrayList<String> toAdd = new ArrayList<>();
        for (Word word : words) {
            if (!holds(onServer, word)) toAdd.add(word.getWord());
        }
        save(language, words);
        save(removedOf(language), new ArrayList<>());
        if (!toAdd.isEmpty()) server.addWordUni(listId, 2, new PostWordUni(toAdd));
        if (!toDelete.isEmpty()) server.deleteWordsUni(listId, new DeleteWordListUni(toDelete), new ArrayList<>());
    }
}
