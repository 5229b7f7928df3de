package com.pelravo.android.di5;

import dagger.MembersInjector;

/**
 * Sets the repository field directly, so the field must stay non-private and in this package.
 */
public final class SpellBeeGameFragmentMembersInjector implements MembersInjector<SpellBeeGameFragment> {
  public static void injectRepository(SpellBeeGameFragment instance, SpellBeeRepository repository) {
    instance.repository = repository;
  }
}
