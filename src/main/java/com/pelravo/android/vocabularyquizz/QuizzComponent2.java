package com.pelravo.android.vocabularyquizz;

import com.pelravo.android.di.AppModule;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabulary.VocabularyModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Graph for the quiz summary, leaderboard and list details screens; QuizzComponent implements it.
 */
@Singleton
@Component(modules = {AppModule.class, QuizzModule.class, VocabularyModule.class})
public interface QuizzComponent2 {

    void injectLeaderBoardActivity(LeaderBoardActivity activity);

    void injectSummaryActivity(SummaryActivity activity);

    // Gives the details sheet the quiz client as its quizz repository.
    void injectVocabulary(VocabDetailsSheet sheet);
}
