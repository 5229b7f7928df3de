/*
 * Contract shared by the offline and online services; its methods return void, so implementations
 * report results as EventBus events instead.
 */
package com.pelravo.android.api;

public interface SearchService {

    void fetchPopularWords(int page, String language);

    void search(String query, String sl, int languageId, String tl, int targetLanguageId, String dictionary, int type);

    void fetchQuizQuestion(String language, String qd);

}
