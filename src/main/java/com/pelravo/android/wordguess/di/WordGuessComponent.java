/*
 * Declares the singleton-scoped component over AppModule and WordGuessModule that injects
 * WordGuessFragment.
 */
package com.pelravo.android.wordguess.di;

import dagger.Component;

import javax.inject.Singleton;

import com.pelravo.android.di.AppModule;

@Singleton
@Component(modules = {AppModule.class, WordGuessModule.class})
public interface WordGuessComponent {

    void inject(WordGuessFragment wordGuessFragment);
}
