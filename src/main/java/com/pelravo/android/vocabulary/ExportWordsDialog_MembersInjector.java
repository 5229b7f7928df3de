/*
 * Assigns ExportWordsDialog's two injected fields. injectMembers pulls one value from each stored
 * provider, while the static setters let VocabularyComponent assign values taken from its own
 * providers without creating this class.
 */
package com.pelravo.android.vocabulary;

import com.pelravo.android.favorites.FavoritesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExportWordsDialog_MembersInjector implements MembersInjector<ExportWordsDialog> {
    private final Provider<FavoritesManager> favoritesManagerProvider;

    private final Provider<VocabularyRepository> vocabRepositoryProvider;

    public ExportWordsDialog_MembersInjector(Provider<FavoritesManager> favoritesManagerProvider,
            Provider<VocabularyRepository> vocabRepositoryProvider) {
        this.favoritesManagerProvider = favoritesManagerProvider;
        this.vocabRepositoryProvider = vocabRepositoryProvider;
    }

    @Override
    public void injectMembers(ExportWordsDialog instance) {
        // Each injectMembers call calls get() on both providers once for that dialog.
        injectFavoritesManager(instance, favoritesManagerProvider.get());
        injectVocabRepository(instance, vocabRepositoryProvider.get());
    }

    public static void injectFavoritesManager(
            ExportWordsDialog addWordFragment, FavoritesManager favoritesManager) {
        // Writes the package-private field directly, which works only because this class is in the
        // dialog's package.
        addWordFragment.favoritesManager = favoritesManager;
    }
    public static void injectVocabRepository(
            ExportWordsDialog addWordFragment, VocabularyRepository vocabRepository) {
        addWordFragment.vocabRepository = vocabRepository;
    }
}
