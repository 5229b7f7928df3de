package com.pelravo.android.quiz;

import com.pelravo.android.antsyn.AntSynRepository;
import com.pelravo.android.di2.PictureGuessRepository;
import com.pelravo.android.di5.SpellBeeRepository;
import com.pelravo.android.wordguess.di.WordGuessApi;

import dagger.MembersInjector;

/**
 * Each method assigns one field directly, so the fields must stay non-private and visible from
 * this package; the method names do not match the field they set.
 */
public final class QuizFragmentInjector implements MembersInjector<QuizResultFragment>{
  public static void injectSettings(QuizResultFragment instance, AntSynRepository antSynRepository) {
    instance.antSynRepository = antSynRepository;
  }

  public static void injectAnalytics(QuizResultFragment instance,
      PictureGuessRepository pictureRepository) {
    instance.pictureRepository = pictureRepository;
  }

  public static void injectQuizManager(QuizResultFragment instance,
      SpellBeeRepository spellBeeRepository) {
    instance.spellBeeRepository = spellBeeRepository;
  }

  public static void injectSoundPlayer(QuizResultFragment instance,
      WordGuessApi wordGuessRepository) {
    instance.wordGuessRepository = wordGuessRepository;
  }
}
