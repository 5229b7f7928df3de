/*
 * Setters that place the session and preferences into QuizFragment's @Inject fields. They must run
 * before onCreateView reads quizManager.
 */
package com.pelravo.android.di4;

import android.content.SharedPreferences;

import dagger.MembersInjector;

public final class QuizFragmentMembersInjector implements MembersInjector<QuizFragment> {
  public static void injectQuizManager(QuizFragment instance, QuizSession quizManager) {
    instance.quizManager = quizManager;
  }

  public static void injectPreferences(QuizFragment instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
