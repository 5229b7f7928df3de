/*
 * Puts a WordGuessApi into a fragment's package-visible api field, either from the held provider
 * through injectMembers or from a value passed to the static injectApi.
 */
package com.pelravo.android.wordguess.di;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WordGuessFragment_MembersInjector implements MembersInjector<WordGuessFragment> {
    private final Provider<WordGuessApi> apiProvider;

    public WordGuessFragment_MembersInjector(Provider<WordGuessApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(WordGuessFragment instance) {
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(WordGuessFragment instance, WordGuessApi wordGuessApi) {
        instance.api = wordGuessApi;
    }
}
