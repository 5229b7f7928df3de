package com.pelravo.android.di3;

import dagger.MembersInjector;

/**
 * Sets the injected repository field directly, which is why that field is not private.
 */
public final class PolygonGameFragment_MembersInjector
        implements MembersInjector<PolygonGameFragment> {

  public static void injectRepository(PolygonGameFragment instance, PolygonGameManager repository) {
    instance.repository = repository;
  }
}
