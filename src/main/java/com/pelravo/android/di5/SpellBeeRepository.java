/*
 * Fetches spell-bee questions and submits results through the online service, reporting fetch
 * outcomes on the event bus rather than returning them. Each call builds its own Retrofit, whose
 * base URL comes from ApiUrlStore. Each request sends a Bearer header built from the stored JWT,
 * plus the member id. Questions from the last successful fetch stay in memory for getQuestions,
 * and the last fetch time lives in preferences, where isSyncDue reads it.
 */
package com.pelravo.android.di5;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.spellbee.model.SpellBeeResponse;
import com.pelravo.android.spellbee.model.SpellbeeQuestion;
import com.pelravo.android.spellbee.model.SpellbeeQuestionSet;
import com.pelravo.android.spellbee.result.SpellbeeSendOutcome;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SpellBeeRepository {

    private final org.greenrobot.eventbus.EventBus eventBus;

    private SpellBeeResponse spellBeeResponse;

    private final Application application;
    private  final PrefsManager preferences;

    /**
     * Only the event bus and application are kept; the preferences come from the application
     * context.
     */
    public SpellBeeRepository(org.greenrobot.eventbus.EventBus eventBus, OnlineService onlineService, Application application, Retrofit retrofit) {
        this.eventBus = eventBus;
        this.application = application;
        this.preferences = PrefsManager.getInstance(application.getApplicationContext());
    }

    /**
     * A new Retrofit with Gson conversion is built on every fetch and submit.
     */
    private  Retrofit createRetrofit() {
        return  new Retrofit
                .Builder()
                .baseUrl(ApiUrlStore.route(application, "https://api.dictionary.example/gameapi/v6/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private void notifyResult(final boolean isSuccessful, String message,  SpellBeeResponse response) {
        eventBus.post(new SpellbeeSendOutcome(isSuccessful, message, response));
    }

    public String getAuthHeader() {
     return "Bearer " + preferences.getJwt();
    }
    public long getUserId() {
        return preferences.getMemberId();
    }

    /**
     * Valid only after fetchQuestions has posted a successful outcome; until then the stored
     * response is null and this call throws.
     */
    public List<SpellbeeQuestion> getQuestions() {
        return this.spellBeeResponse.getQuestionSet();
    }

    /**
     * Asynchronous: the method returns at once, and the result arrives later as a
     * SpellbeeSendOutcome on the bus. A network error posts false with the unable-to-fetch message
     * and no response; success stores the body for getQuestions. The fetch time is not updated
     * here; setLastFetchTime is its writer.
     */
    public  void fetchQuestions() {
        Retrofit retrofit = createRetrofit();
        retrofit
                .create(OnlineService.class)
                .getSpellBeeQuestions(getAuthHeader(), getUserId(), getLastFetchTime(), "com.pelravo")
                .enqueue(new Callback<SpellBeeResponse>() {
                    @Override
                    public void onFailure(Call<SpellBeeResponse> call, Throwable t) {
                        t.printStackTrace();
                        notifyResult(false, application.getApplicationContext().getString(R.string.unable_to_fetch_question), null);
                    }

                    @Override
                    public void onResponse(Call<SpellBeeResponse> call, Response<SpellBeeResponse> response) {
                        if (response.code() == 200 && response.body() != null) {
                            spellBeeResponse = response.body();
                            // A 200 with an empty body takes the failure path.
                            notifyResult(true, spellBeeResponse.getMessage(), spellBeeResponse);
                        } else {
                            notifyResult(false, application.getApplicationContext().getString(R.string.something_went_wrong), null);
                        }
                    }
                });
    }

    public long getLastFetchTime() {
        return  preferences.getSpellbeeTimeId();
    }

    public boolean isOnline() {
        return NetworkState.isConnected();
    }

    // True when more than a day has passed since the last fetch.
    public boolean isSyncDue() {
        // The stored fetch time is subtracted from current UTC millis, and 86400000 is 24 × 60 ×
        // 60 × 1000. A gap of 90000000 returns true, while exactly 86400000 returns false.
        return (AppUtils.getUtcTimeMillis() - getLastFetchTime()) > 86400000L;
    }

    /**
     * Sends the answered set with the same header, member id and fetch time. The reply is not read
     * and nothing is posted to the bus; failures are only printed.
     */
    public void submitResult(SpellbeeQuestionSet questionSet) {
        Retrofit retrofit = createRetrofit();
        retrofit.create(OnlineService.class).sendSpellBeeResult(getAuthHeader(), getUserId(), getLastFetchTime(), "com.pelravo", questionSet).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }
        });
    }

    public void setLastFetchTime(long lastFetchTime) {
        preferences.setSpellbeeTimeId(lastFetchTime);
    }
}
