package com.pelravo.android.vocabulary;

import dagger.MembersInjector;

public final class AllVocabFragmentInjector
        implements MembersInjector<AllVocabFragment> {
    /**
     * Sets the injected repository field directly, which is why that field is package-private.
     */
    public static void injectRepository(AllVocabFragment instance, VocabularyRepository repository) {
      instance.repository = repository;
    }
}
