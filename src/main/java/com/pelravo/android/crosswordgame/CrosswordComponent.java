/*
 * Singleton Dagger component built from AppModule and CrosswordModule. It injects dependencies
 * into the crossword fragment, the daily crossword screen and the collection fragment.
 */
package com.pelravo.android.crosswordgame;

import com.pelravo.android.crosswordgame.model.CollectionCrosswordFragment;
import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, CrosswordModule.class})
public interface CrosswordComponent {

    void injectXwordFragment(CrosswordFragment crosswordFragment);

    void injectCrosswordScreen(DailyCrosswordFragment crosswordFragment);

    void injectModelFragment(CollectionCrosswordFragment collectionCrosswordFragment);
}
