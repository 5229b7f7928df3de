/*
 * Sends search, quiz and popular-word requests through Retrofit calls from OnlineService and posts
 * each answer, success or failure, as an EventBus event. Every call is enqueued, so the methods
 * return at once and results arrive later in callbacks. search first posts a placeholder
 * SearchOutcome with no result, as the offline service does, then posts the reply. Failures become
 * exceptions with numeric codes: 2 for an error status or failed search, 3 for a quiz call that
 * got no usable reply.
 */
package com.pelravo.android.api;

import android.content.SharedPreferences;

import com.pelravo.android.api.model.PopularWords;
import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.popular.result.PopularWordsResult;
import com.pelravo.android.quizgame.result.QuizFetchResult;
import com.pelravo.android.quizgame.exception.FailedToGetQuestionException;
import com.pelravo.android.search.exception.FailedToSearchException;
import com.pelravo.android.search.results.SearchOutcome;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnlineSearchService implements SearchService {

    private final OnlineService onlineService;
    /**
     * Read only to build the extra map for each search request.
     */
    private final SharedPreferences preferences;
    private final EventBus eventBus;

    public OnlineSearchService(OnlineService onlineService, EventBus eventBus, SharedPreferences preferences) {
        this.onlineService = onlineService;
        this.eventBus = eventBus;
        this.preferences = preferences;
    }

    @Override
    public void fetchPopularWords(int page, String language) {
        Call<PopularWords> call = onlineService.getPopularWords(language);
        call.enqueue(new Callback<PopularWords>() {
            @Override
            public void onResponse(Call<PopularWords> call, Response<PopularWords> response) {
                // isSuccessful covers HTTP 2xx; any other status, such as 404, posts a generic
                // exception and no body.
                eventBus.post(response.isSuccessful() ? new PopularWordsResult(response.body(), null)
                        : new PopularWordsResult(null, new Exception("Error fetching popular words")));
            }

            @Override
            public void onFailure(Call<PopularWords> call, Throwable throwable) {
                // Network and conversion errors give the same message as an error status, so
                // listeners cannot tell the two apart.
                Exception e = new Exception("Error fetching popular words");
                eventBus.post(new PopularWordsResult(null, e));
            }
        });

    }


    @Override
    public void search(final String query, String sl, int languageId, String tl, int targetLanguageId, String dictionary, int type) {

        eventBus.post(new SearchOutcome(query, null, null, sl));

        Map<String, Integer> d = new HashMap<>();
        // The key is read from preferences on every search, so a changed nt_value applies from the
        // next call; the map holds one entry, from that key to languageId.
        d.put(preferences.getString("nt_value", ""), languageId);

        onlineService.getMeaning(query, sl, tl, targetLanguageId, dictionary, type, d).enqueue(new Callback<SearchResult>() {
            @Override
            public void onResponse(Call<SearchResult> call, Response<SearchResult> response) {
                response.raw().toString();
                // A non-2xx reply posts FailedToSearchException(2) with no body, the same code
                // onFailure uses.
                eventBus.post(response.isSuccessful() ? new SearchOutcome(query, response.body(), null, sl)
                        : new SearchOutcome(query, null, new FailedToSearchException(2), sl));
            }

            @Override
            public void onFailure(Call<SearchResult> call, Throwable throwable) {
                throwable.printStackTrace();
                FailedToSearchException e = new FailedToSearchException(2);
                eventBus.post(new SearchOutcome(query, null, e, sl));
            }
        });
    }

    @Override
    public void fetchQuizQuestion(final String language, String quizDictionary) {
        // Math.round(Math.random()) yields a long of 0 or 1: draws below 0.5 round to 0 and the
        // rest to 1, so each request picks one of two values at about even odds.
        onlineService.getQuizQuestion(language, quizDictionary, Math.round(Math.random())).enqueue(new Callback<QuizResult>() {
            @Override
            public void onResponse(Call<QuizResult> call, Response<QuizResult> response) {
                // An error reply carries no question: it is posted as a failure with its message.
                eventBus.post(response.isSuccessful() ? new QuizFetchResult(response.body(), null)
                        : new QuizFetchResult(null, new FailedToGetQuestionException(2)));
            }

            @Override
            public void onFailure(Call<QuizResult> call, Throwable throwable) {
                // Code 3 marks a call with no usable reply, kept apart from the 2 posted for an
                // error status.
                FailedToGetQuestionException e = new FailedToGetQuestionException(3);
                eventBus.post(new QuizFetchResult(null, e));
            }
        });
    }
}
