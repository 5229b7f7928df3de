/*
 * Sets WordFragment's injected repository field. It does this either from a held provider through
 * injectMembers, or directly through the static helper that the word component calls.
 */
package com.pelravo.android.dailyword;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordFragment_MembersInjector implements MembersInjector<WordFragment> {
    private final Provider<WordRepository> wordRepositoryProvider;

    public WordFragment_MembersInjector(Provider<WordRepository> wordRepositoryProvider) {
        this.wordRepositoryProvider = wordRepositoryProvider;
    }

    @Override
    public void injectMembers(WordFragment instance) {
        // Each call asks the provider again, so the provider's scoping decides whether the same
        // repository comes back.
        injectWordRepository(instance, wordRepositoryProvider.get());
    }

    public static void injectWordRepository(WordFragment instance, WordRepository wordRepository) {
        instance.wordRepository = wordRepository;
    }
}
