package com.pelravo.android.crosswordgame;

import dagger.MembersInjector;

/**
 * Sets the presenter field directly, so that field has to stay public.
 */
public final class DailyCrosswordFragmentInjector implements MembersInjector<DailyCrosswordFragment> {
    public static void injectPresenter(DailyCrosswordFragment fragment, CrosswordRepository presenter) {
        fragment.presenter = presenter;
    }
}
