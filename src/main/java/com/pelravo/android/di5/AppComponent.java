/*
 * Declares the singleton dependency graph built from six modules and the two fragment types it can
 * fill, one through inject and one through injectSpellBeeGame.
 */
package com.pelravo.android.di5;

import com.pelravo.android.antsyn.AntSynModule;
import com.pelravo.android.di2.PictureGuessModule;
import com.pelravo.android.di3.PolygonGameModule;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.quiz.QuizResultFragment;
import com.pelravo.android.wordguess.di.WordGuessModule;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {
    AppModule.class,
    SpellBeeModule.class,
    WordGuessModule.class,
    AntSynModule.class,
    PolygonGameModule.class,
    PictureGuessModule.class
})
@Singleton
public interface AppComponent {
    void inject(QuizResultFragment quizResultFragment);
    // Fills the spell-bee game fragment's repository field.
    void injectSpellBeeGame(SpellBeeGameFragment gameFragment);

}
