/*
 * Fetches word-guess questions and uploads answers over Retrofit, reading the auth token, member
 * id and game time id from stored preferences. fetchWordGuessQuestion returns nothing directly:
 * its asynchronous callback wraps the outcome in a WordGuessResultData and posts it on the
 * injected EventBus for subscribers. sendResult uploads a finished question set, while setTimeId
 * and isOneDayPassed manage the stored time id that goes with both requests.
 */
package com.pelravo.android.wordguess.di;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;

import com.google.gson.Gson;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.wordguess.model.WordGuessQuestionSet;
import com.pelravo.android.wordguess.model.WordGuessResponse;
import com.pelravo.android.wordguess.result.WordGuessResultData;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordGuessApi {
    private final String logTag = WordGuessApi.class.getSimpleName();

    private final Application application;

    private final EventBus eventBus;

    private final PrefsManager prefs;


    /**
     * The preferences manager is obtained once here from the application context and reused for
     * every header, user id and time id read.
     */
    public WordGuessApi(EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
        this.eventBus = eventBus;
        this.application = application;
        this.prefs = PrefsManager.getInstance(application.getApplicationContext());
    }

    // The game endpoints use their own base URL instead of the injected Retrofit instance.
    private Retrofit createRetrofit() {
        // A fresh Retrofit and OnlineService are built on every fetch and send; the base URL goes
        // through ApiUrlStore.route together with the application.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiUrlStore.route(application, "https://api.dictionary.example/gameapi/v6/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * On failure the response is null and the word field carries a user-facing error message
     * instead of data.
     */
    private void postEvent(boolean isCorrect, String word, WordGuessResponse response) {
        this.eventBus.post(new WordGuessResultData(isCorrect, word, response));
    }

    public String getAuthHeader() {
        return "Bearer " + prefs.getJwt();
    }

    public long getUserId() {
        return prefs.getMemberId();
    }

    /**
     * The request carries the bearer header, member id, stored time id and a fixed package string,
     * in that order.
     */
    public void fetchWordGuessQuestion() {
        OnlineService apiService = createRetrofit().create(OnlineService.class);
        Call<WordGuessResponse> call = apiService.getWordGuessQuestion(getAuthHeader(), getUserId(), getTimeId(), "com.pelravo");
        call.enqueue(new Callback<WordGuessResponse>() {
            @Override
            public void onResponse(Call<WordGuessResponse> call, Response<WordGuessResponse> response) {
                // Only status 200 counts as success; another 2xx such as 204 takes the error
                // branch and reports the generic something-went-wrong message.
                if (response.code() == 200) {
                    postEvent(true, response.body().getMessage(), response.body());
                } else {
                    postEvent(false, application.getApplicationContext().getString(R.string.something_went_wrong), null);
                }
            }

            @Override
            public void onFailure(Call<WordGuessResponse> call, Throwable t) {
                t.printStackTrace();
                postEvent(false, application.getApplicationContext().getString(R.string.unable_to_fetch_question),null);
            }
        });
    }

    public long getTimeId() {
        return prefs.getWordGuessTimeId();
    }

    public boolean isOnline() {
        return NetworkState.isConnected();
    }

    /**
     * Treats the stored time id as UTC milliseconds: with a time id set 25 hours ago the gap
     * exceeds 86,400,000 ms and this returns true; at exactly 24 hours the strict comparison
     * returns false.
     */
    public boolean isOneDayPassed() {
        return (AppUtils.getUtcTimeMillis() - getTimeId()) > 1000 * 60 * 60 * 24;
    }

    /**
     * Nothing is posted to the EventBus for either outcome, so callers get no confirmation; a
     * failed upload is only printed.
     */
    public void sendResult(WordGuessQuestionSet set) {
        Gson gson = new Gson();
        String toastMessage = "send result in word " + gson.toJson(set);

        OnlineService apiService = createRetrofit().create(OnlineService.class);
        Call<ResponseBody> call = apiService.sendWordGuessResult(getAuthHeader(), getUserId(), getTimeId(), "com.pelravo", set);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String toastResponse = "response code is " + response.code() + "---" + response.body();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The stored value is what getTimeId returns, so it goes out with later fetch and send
     * requests and restarts the one-day check.
     */
    public void setTimeId(long timeId) {
        prefs.setWordGuessTimeId(timeId);
    }

}
