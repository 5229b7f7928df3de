/*
 * Dagger members injector for CollectionCrosswordFragment: injectMembers takes a
 * CrosswordRepository from the provider on each call and assigns it to the fragment's public
 * presenter field through the static injectPresenter, which onCreate triggers before the fragment
 * uses it.
 */
package com.pelravo.android.crosswordgame.model;

import com.pelravo.android.crosswordgame.CrosswordRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionCrosswordFragmentInjector implements MembersInjector<CollectionCrosswordFragment> {
    private final Provider<CrosswordRepository> presenterProvider;

    public CollectionCrosswordFragmentInjector(Provider<CrosswordRepository> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(CollectionCrosswordFragment instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(CollectionCrosswordFragment fragment, CrosswordRepository presenter) {
        fragment.presenter = presenter;
    }
}
