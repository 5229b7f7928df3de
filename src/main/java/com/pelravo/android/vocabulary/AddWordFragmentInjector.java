package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

/**
 * Sets the injected repository field directly, which is why that field is package-private.
 */
public final class AddWordFragmentInjector
        implements MembersInjector<AddWordFragment> {
    public static void injectRepository(AddWordFragment instance, VocabularyRepository repository) {
        instance.repository = repository;
    }
}
