package com.pelravo.android.dailyquote;

import dagger.MembersInjector;

public final class QuoteFragment_MembersInjector implements MembersInjector<QuoteFragment> {
  public static void injectRepository(QuoteFragment instance, QuoteRepository repository) {
    // Writes the package-private field directly, so the field must not be private.
    instance.quoteRepository = repository;
  }
}
