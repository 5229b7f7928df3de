/*
 * Provider that creates a WordRepository by passing the DAO from its source provider to
 * WordModule's provides method.
 */
package com.pelravo.android.dailyword;

import com.pelravo.android.dao.AppDao;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordRepositoryFactory implements Provider<WordRepository> {
    private final WordModule module;
    private final Provider<AppDao> sourceProvider;

    public WordRepositoryFactory(WordModule module, Provider<AppDao> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public WordRepository get() {
        // Every call makes a new repository; the component wraps this factory in DoubleCheck to
        // keep only one.
        return provideWordRepository(this.module, this.sourceProvider.get());
    }

    public static WordRepositoryFactory create(WordModule module, Provider<AppDao> sourceProvider) {
        return new WordRepositoryFactory(module, sourceProvider);
    }

    public static WordRepository provideWordRepository(WordModule instance, AppDao wordDao) {
        WordRepository result = instance.provideWordRepository(wordDao);
        // A null from the module throws NullPointerException with this message rather than
        // reaching an injection site.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
