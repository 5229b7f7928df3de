/*
 * Fetches antonym or synonym quiz questions, submits results over HTTP, and reads the user's
 * token, member id and quiz time id from PrefsManager. Each call builds a fresh Retrofit with a
 * Gson converter, sends the bearer header and member id, and runs asynchronously. Fetch outcomes,
 * success or failure, are posted as AntonymsResult on the injected EventBus for the quiz fragment
 * to handle.
 */
package com.pelravo.android.antsyn;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;

import com.pelravo.android.antonyms.model.AntSynQuestionSet;
import com.pelravo.android.antonyms.model.AntonymsResponse;
import com.pelravo.android.antonyms.result.AntonymsResult;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AntSynRepository {

    private PrefsManager prefs;
    private org.greenrobot.eventbus.EventBus eventBus;
    private Application application;
    private String packageName = "com.example";

    public AntSynRepository(org.greenrobot.eventbus.EventBus eventBus,
                            OnlineService service,
                            Application application,
                            Retrofit retrofit) {
        this.eventBus = eventBus;
        this.application = application;
        this.prefs = PrefsManager.getInstance(application.getApplicationContext());
    }

    /**
     * The default base URL passes through ApiUrlStore.route with the application before use, and a
     * new instance is built on each call.
     */
    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
            .baseUrl(ApiUrlStore.route(application, "https://api.dictionary.example/gameapi/v6/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    }

    private void postResult(boolean success, String message, AntonymsResponse antonymsResponse) {
        eventBus.post(new AntonymsResult(success, message, antonymsResponse));
    }

    /**
     * The stored JWT prefixed with "Bearer ", sent on every request.
     */
    public String getAuthHeader() {
        return "Bearer " + prefs.getJwt();
    }

    public long getUserId() {
        return prefs.getMemberId();
    }

    /**
     * The flag chooses the endpoint; both endpoints receive the same header, member id, stored
     * time id and package name.
     */
    public void fetchQuestions(boolean antonyms) {
        OnlineService service = createRetrofit().create(OnlineService.class);
        String authHeader = getAuthHeader();
        long uid = getUserId();
        long lastQuizTime = getLastQuizTime();

        Call<AntonymsResponse> antonymsResponseCall;
        if (antonyms) {
            antonymsResponseCall = service.getAntonymsQuestions(authHeader, uid, lastQuizTime, packageName);
        } else {
            antonymsResponseCall = service.getSynonymQuestion(authHeader, uid, lastQuizTime, packageName);
        }
        antonymsResponseCall.enqueue(new Callback<AntonymsResponse>() {
                    @Override
                    public void onResponse(Call<AntonymsResponse> call,
                                           Response<AntonymsResponse> response) {
                        // Only status 200 counts as success; 204 or 401, for example, take the
                        // failure path with a generic message and a null response.
                        if (response.code() == 200) {
                            postResult(true, response.body().getMessage(), response.body());
                        } else {
                            postResult(false, application.getApplicationContext()
                                .getString(R.string.something_went_wrong), null);
                        }
                    }

                    // Transport or conversion failures post a different message, so the fragment
                    // can show why no questions arrived.
                    @Override
                    public void onFailure(Call<AntonymsResponse> call,
                                          Throwable t) {
                        t.printStackTrace();
                        postResult(false, application.getApplicationContext()
                            .getString(R.string.unable_to_fetch_question), null);
                    }
                });
    }

    public long getLastQuizTime() {
        return prefs.getAntsynTimeId();
    }

    public boolean hasNetwork() {
        return NetworkState.isConnected();
    }

    /**
     * True when the clock in milliseconds exceeds the stored time id by more than 86,400,000 (24 ×
     * 60 × 60 × 1000); a stored 0 therefore counts as stale.
     */
    public boolean isQuizStale() {
        long utcTimeMillis = AppUtils.getUtcTimeMillis();
        long diff = utcTimeMillis - getLastQuizTime();
        return diff > 24 * 60 * 60 * 1000;
    }

    /**
     * Antonym results send the stored time id, while synonym results send the result's own time
     * id. Neither callback posts to the bus, so callers get no completion event.
     */
    public void submitResult(AntSynQuestionSet result, boolean antonyms) {
        OnlineService service = createRetrofit().create(OnlineService.class);

        String authHeader = getAuthHeader();
        long uid = getUserId();

        Call<ResponseBody> resultCall;
        if (antonyms) {
            resultCall = service.sendAntonymResult(authHeader, uid, getLastQuizTime(), packageName, result);
        } else {
            resultCall = service.sendSynonymResult(authHeader, uid, result.getTimeId(), packageName, result);
        }
        resultCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();

                }
            });
    }

    /**
     * Overwrites the value that getLastQuizTime, isQuizStale and later requests read back.
     */
    public void saveTimeId(long timeId) {
        prefs.setAntsynTimeId(timeId);
    }
}
