package com.pelravo.android.dailyword;

import dagger.MembersInjector;

public final class WordFragment_MembersInjector implements MembersInjector<WordFragment> {
    /**
     * Writes the package-visible field directly.
     */
    public static void injectWordRepository(WordFragment instance, WordRepository wordRepository) {
        instance.wordRepository = wordRepository;
    }
}
