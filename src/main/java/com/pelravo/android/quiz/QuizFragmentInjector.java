/*
 * Sets the four repository fields of a QuizResultFragment from Dagger providers. injectMembers
 * takes one value from each provider, in a fixed order, and passes it to the matching static
 * setter. A component that already holds the values can call those setters directly. The setters
 * assign the fields without any accessor, so the fields must be visible to this package.
 */
package com.pelravo.android.quiz;

import com.pelravo.android.antsyn.AntSynRepository;
import com.pelravo.android.di2.PictureGuessRepository;
import com.pelravo.android.di5.SpellBeeRepository;
import com.pelravo.android.wordguess.di.WordGuessApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QuizFragmentInjector implements MembersInjector<QuizResultFragment>{
  private final Provider<AntSynRepository> antSynRepositoryProvider;

  private final Provider<PictureGuessRepository> pictureRepositoryProvider;

  private final Provider<SpellBeeRepository> spellBeeRepositoryProvider;

  private final Provider<WordGuessApi> wordGuessRepositoryProvider;

  public QuizFragmentInjector(Provider<AntSynRepository> antSynRepositoryProvider, Provider<PictureGuessRepository> pictureRepositoryProvider, Provider<SpellBeeRepository> spellBeeRepositoryProvider, Provider<WordGuessApi> wordGuessRepositoryProvider) {
    this.antSynRepositoryProvider = antSynRepositoryProvider;
    this.pictureRepositoryProvider = pictureRepositoryProvider;
    this.spellBeeRepositoryProvider = spellBeeRepositoryProvider;
    this.wordGuessRepositoryProvider = wordGuessRepositoryProvider;
  }

  @Override
  public void injectMembers(QuizResultFragment instance) {
    // Each provider's get() runs once per injectMembers call. Whether it returns a shared or a new
    // object depends on that provider.
    injectAntSynRepository(instance, antSynRepositoryProvider.get());
    injectPictureRepository(instance, pictureRepositoryProvider.get());
    injectSpellBeeRepository(instance, spellBeeRepositoryProvider.get());
    injectWordGuessRepository(instance, wordGuessRepositoryProvider.get());
  }

  public static void injectAntSynRepository(QuizResultFragment instance, AntSynRepository antSynRepository) {
    instance.antSynRepository = antSynRepository;
  }

  public static void injectPictureRepository(QuizResultFragment instance,
      PictureGuessRepository pictureRepository) {
    instance.pictureRepository = pictureRepository;
  }

  public static void injectSpellBeeRepository(QuizResultFragment instance,
      SpellBeeRepository spellBeeRepository) {
    instance.spellBeeRepository = spellBeeRepository;
  }

  /**
   * The field and parameter are named as a repository, but they hold a WordGuessApi.
   */
  public static void injectWordGuessRepository(QuizResultFragment instance,
      WordGuessApi wordGuessRepository) {
    instance.wordGuessRepository = wordGuessRepository;
  }
}
