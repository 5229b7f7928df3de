/*
 * Dagger members injector that writes a QuizzApiClient, taken from the provider on each
 * injectMembers call, into the activity's repository field.
 */
package com.pelravo.android.vocabularyquizz;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaderBoardActivity_MembersInjector implements MembersInjector<LeaderBoardActivity> {
    private final Provider<QuizzApiClient> viewModelProvider;

    public LeaderBoardActivity_MembersInjector(Provider<QuizzApiClient> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(LeaderBoardActivity instance) {
        injectViewModel(instance, viewModelProvider.get());
    }

    /**
     * The static form lets a component pass in a client it already holds.
     */
    public static void injectViewModel(LeaderBoardActivity instance, QuizzApiClient viewModel) {
        instance.repository = viewModel;
    }
}
