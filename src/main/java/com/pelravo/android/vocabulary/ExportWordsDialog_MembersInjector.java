package com.pelravo.android.vocabulary;

import com.pelravo.android.favorites.FavoritesManager;

import dagger.MembersInjector;

public final class ExportWordsDialog_MembersInjector implements MembersInjector<ExportWordsDialog> {
    public static void injectFavoritesManager(
            ExportWordsDialog addWordFragment, FavoritesManager favoritesManager) {
        // Plain field writes; the component calls these from injectExportWordsDialog.
        addWordFragment.favoritesManager = favoritesManager;
    }
    public static void injectVocabRepository(
            ExportWordsDialog addWordFragment, VocabularyRepository vocabRepository) {
        addWordFragment.vocabRepository = vocabRepository;
    }
}
