/*
 * Singleton-scoped Dagger component, built from AppModule and QuizModule, that injects into a
 * QuizFragment.
 */
package com.pelravo.android.di4;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, QuizModule.class})
public interface AppComponent {
    void inject(QuizFragment quizFragment);
}
