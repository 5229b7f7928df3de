/*
 * Dagger members injector for DailyCrosswordFragment: injectMembers takes a CrosswordRepository
 * from the provider on each call and writes it straight into the fragment's public presenter field
 * through the static injectPresenter.
 */
package com.pelravo.android.crosswordgame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyCrosswordFragmentInjector implements MembersInjector<DailyCrosswordFragment> {
    private final Provider<CrosswordRepository> presenterProvider;

    public DailyCrosswordFragmentInjector(Provider<CrosswordRepository> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(DailyCrosswordFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(DailyCrosswordFragment fragment, CrosswordRepository presenter) {
        fragment.presenter = presenter;
    }
}
