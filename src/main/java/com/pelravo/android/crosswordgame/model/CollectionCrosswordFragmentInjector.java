package com.pelravo.android.crosswordgame.model;

import com.pelravo.android.crosswordgame.CrosswordRepository;

import dagger.MembersInjector;

public final class CollectionCrosswordFragmentInjector implements MembersInjector<CollectionCrosswordFragment> {
    /**
     * Sets the public presenter field directly, and must run before onViewCreated uses the
     * presenter.
     */
    public static void injectPresenter(CollectionCrosswordFragment fragment, CrosswordRepository presenter) {
        fragment.presenter = presenter;
    }
}
