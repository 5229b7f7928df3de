/*
 * Dagger singleton component assembled from the app, vocabulary, favorites and quiz modules. Each
 * method fills the @Inject fields of the instance passed in, and VocabWordsActivity obtains this
 * component from PelravoApplication in onCreate.
 */
package com.pelravo.android.vocabulary;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.favorites.FavoritesModule;
import com.pelravo.android.fcm.TokenUpdateTask;
import com.pelravo.android.home.VocabListFragment;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.QuizzModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, VocabularyModule.class, FavoritesModule.class, QuizzModule.class})
public interface VocabComponent {

    void injectVocabList(CreateListDialog cla);

    void injectVocabWords(VocabWordsActivity cla);

    void injectQuizz(QuizzActivity quizzActivity);

    void injectSets(SetsFragment setsFragment);

    void injectQuizzSearch(QuizzSearchActivity quizzspActivity);

    void injectFcm(TokenUpdateTask service);

    void injectHome(VocabListFragment f);

    void injectExportWords(ExportWordsDialog dialog);

    void injectListDialog(EditListSheet dialogFragment);

    void injectAllVocab(AllVocabFragment fragment);

    void injectVocabulary(VocabularyFragment fragment);

    void injectFavoriteVocab(FavoriteVocabFragment fragment);

    void injectAddWord(AddWordFragment fragment);

}
