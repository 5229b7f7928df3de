/*
 * injectMembers leaves the instance unchanged, while the static injectField sets vocabLoader
 * directly, which works because that field is package-private.
 */
package com.pelravo.android.home;

import com.pelravo.android.vocabulary.VocabularyRepository;

import dagger.MembersInjector;

public final class VocabListFragment_MembersInjector implements MembersInjector<VocabListFragment> {
  @Override
  public void injectMembers(VocabListFragment instance) {
  }

  public static void injectField(VocabListFragment instance, VocabularyRepository field) {
    instance.vocabLoader = field;
  }
}
