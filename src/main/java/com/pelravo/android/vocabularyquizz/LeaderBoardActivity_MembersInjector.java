package com.pelravo.android.vocabularyquizz;

import dagger.MembersInjector;

public final class LeaderBoardActivity_MembersInjector implements MembersInjector<LeaderBoardActivity> {
    /**
     * Writes the field directly, so repository must stay non-private.
     */
    public static void injectViewModel(LeaderBoardActivity instance, QuizzApiClient viewModel) {
        instance.repository = viewModel;
    }
}
