/*
 * Holds a word with an optional translation, and compares Word objects by their text alone.
 */
package com.pelravo.android.model;

import java.util.ArrayList;
import java.util.List;

public class Word {

    private String word;
    private String translation;

    public Word(String w, String tr, long fav) {
        word = w;
        translation = tr;
    }

    /**
     * translation stays null, so getTranslation returns null for words built this way, as
     * AddToFavDialog builds them.
     */
    public Word(String word) {
        this.word = word;
    }

    public static ArrayList<String> toWordList(List<Word> words) {
        ArrayList<String> wordList = new ArrayList<>();
        // Keeps the input order and one entry per Word, duplicates included.
        for (Word w: words) wordList.add(w.getWord());
        return wordList;
    }

    public String getTranslation() {
        return translation;
    }

    public String getWord() {
        return word;
    }

    @Override
    public boolean equals(Object obj) {
        // translation plays no part here: two Words with the same text and different translations
        // are equal.
        if (obj instanceof Word)
            return word.equals(((Word)obj).word);
        return false;
    }
}
