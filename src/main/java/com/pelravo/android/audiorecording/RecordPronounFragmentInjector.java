package com.pelravo.android.audiorecording;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets RecordPronounFragment's repository field from the provider.
 */
public final class RecordPronounFragmentInjector implements MembersInjector<RecordPronounFragment> {
  private final Provider<AudioRepository> repositoryProvider;

  public RecordPronounFragmentInjector(Provider<AudioRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public void injectMembers(RecordPronounFragment instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(RecordPronounFragment instance, AudioRepository repository) {
    instance.repository = repository;
  }
}
