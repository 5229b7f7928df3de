/*
 * Dagger component that injects a HistoryFragment using bindings from AppModule and HistoryModule.
 */
package com.pelravo.android.history;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, HistoryModule.class})
public interface HistoryComponent {
    void inject(HistoryFragment historyFragment);
}
