/*
 * Singleton-scoped Dagger component combining AppModule and QuoteModule, used only to inject
 * QuoteFragment.
 */
package com.pelravo.android.dailyquote;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, QuoteModule.class})
public interface QuoteComponent {
    void inject(QuoteFragment fragment);
}
