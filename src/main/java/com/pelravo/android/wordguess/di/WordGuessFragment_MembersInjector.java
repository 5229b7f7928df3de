package com.pelravo.android.wordguess.di;

import dagger.MembersInjector;

/**
 * Sets the package-visible api field directly; this works only because the class is in the same
 * package as the fragment.
 */
public final class WordGuessFragment_MembersInjector implements MembersInjector<WordGuessFragment> {

    public static void injectApi(WordGuessFragment instance, WordGuessApi wordGuessApi) {
        instance.api = wordGuessApi;
    }
}
