/*
 * Setters that place the session and preferences into QuizFragment's @Inject fields. They must run
 * before onCreateView reads quizManager.
 */
package com.pelravo.android.di4;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragmentMembersInjector implements MembersInjector<QuizFragment> {
  private final Provider<QuizSession> quizManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public QuizFragmentMembersInjector(Provider<QuizSession> quizManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.quizManagerProvider = quizManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(QuizFragment instance) {
    injectQuizManager(instance, quizManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectQuizManager(QuizFragment instance, QuizSession quizManager) {
    instance.quizManager = quizManager;
  }

  public static void injectPreferences(QuizFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
