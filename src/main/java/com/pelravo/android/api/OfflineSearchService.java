/*
 * Answers search and quiz requests from the local SQLite store and reports each answer as an
 * EventBus event rather than a return value. search posts a placeholder SearchOutcome, runs the
 * lookup on an RxJava io thread, and posts the result or a FailedToSearchException from the main
 * thread. fetchQuizQuestion queues the question lookup on a Handler and posts a QuizFetchResult
 * holding either the question or the exception.
 */
package com.pelravo.android.api;

import android.os.Handler;

import com.pelravo.android.api.model.QuizResult;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.quizgame.result.QuizFetchResult;
import com.pelravo.android.quizgame.exception.FailedToGetQuestionException;
import com.pelravo.android.search.exception.FailedToSearchException;
import com.pelravo.android.search.results.SearchOutcome;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OfflineSearchService implements SearchService {

    private final SqliteService sqliteService;
    private final EventBus eventBus;

    public OfflineSearchService(SqliteService sqliteService, EventBus eventBus) {
        this.sqliteService = sqliteService;
        this.eventBus = eventBus;
    }

    @Override
    public void fetchPopularWords(int page, String language) {
    }

    private Observable<SearchResult> searchLocal(String q) {
        // fromCallable defers the query until subscription and subscribeOn moves it off the
        // caller's thread; anything the callable throws reaches the subscriber's error action.
        return Observable.fromCallable(sqliteService.searchCallable(q)).subscribeOn(Schedulers.io());
    }

    @Override
    public void search(final String query, String sl, int languageId, String tl, int targetLanguageId, String dictionary, int type) {

        // announce the search with an empty result before the lookup finishes
        eventBus.post(new SearchOutcome(query, null, null, sl));
        // observeOn delivers both callbacks on the main thread, so listeners see the placeholder
        // first and then one result or one error.
        searchLocal(query).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<SearchResult>() {
            @Override
            public void call(SearchResult s) {
                eventBus.post(new SearchOutcome(query, s, null, sl));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Only the throwable's message carries over; its type and stack trace are not
                // kept.
                FailedToSearchException e = new FailedToSearchException(throwable.getMessage());
                eventBus.post(new SearchOutcome(query, null, e, sl));
            }
        });
    }

    @Override
    public void fetchQuizQuestion(final String language, String quizDictionary) {
        // new Handler() binds to the calling thread's Looper, so the query runs later on that same
        // thread, not a background one, and the caller must have a Looper.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    QuizResult result = sqliteService.getQuizQuestion(language);
                    eventBus.post(new QuizFetchResult(result, null));
                } catch (FailedToGetQuestionException e) {
                    eventBus.post(new QuizFetchResult(null, e));
                }
            }
        });
    }

}
