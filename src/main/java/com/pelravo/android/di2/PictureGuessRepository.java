/*
 * Talks to the picture-guess game backend through Retrofit and reports outcomes by posting events
 * on the EventBus rather than by returning values. Each network method builds a fresh Retrofit
 * client whose base URL goes through ApiUrlStore.route. Each request sends the bearer token,
 * member id and last-update time from PrefsManager, plus a fixed package identifier. Calls run
 * asynchronously through enqueue: image reports post PictureGuessStatus, question-set fetches post
 * PictureGuessState, and guess results post nothing. isStale and the last-update accessors share
 * one stored time value.
 */
package com.pelravo.android.di2;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;
import android.content.Context;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.event.PictureGuessState;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.pictureguess.model.PictureAnswerResult;
import com.pelravo.android.pictureguess.model.PictureGuessResponse;
import com.pelravo.android.pictureguess.model.ReportImage;
import com.pelravo.android.pictureguess.model.PictureGuessStatus;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PictureGuessRepository {

   private final EventBus eventBus;
    private final Application application;
    private final PrefsManager prefs;
    private final Context context;


    public PictureGuessRepository(EventBus bus, Application application) {
        this.eventBus = bus;
        this.application = application;
        context = application.getApplicationContext();
        // Preferences are bound to the application context, not to any screen.
        prefs = PrefsManager.getInstance(context);
    }

    /**
     * A new client is built on every call, so a change in what ApiUrlStore.route returns takes
     * effect on the next request; Retrofit's builder throws if the base URL does not end in a
     * slash.
     */
    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiUrlStore.route(application, "https://api.dictionary.example/gameapi/v6/"))
                .addConverterFactory(GsonConverterFactory
                        .create())
                .build();
    }

    private void postStatus(boolean success, String message) {
        eventBus.post(new PictureGuessStatus(success,message));
    }

    private void postResult(boolean success, String message, PictureGuessResponse response) {
        eventBus.post(new PictureGuessState(success,message,response));
    }

    public void reportImage(ReportImage report) {
        OnlineService client = createRetrofit().create(OnlineService.class);
        Call<ResponseBody> call = client.reportImage(getAuthHeader(), getUserId(), getLastUpdate(), "com.example.dictionary", report);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 201 counts as success; any other status, including 200, is reported as a
                // failure.
                if(response.code() == 201) {
                    postStatus(true, context.getString(R.string.successfully_reported));
                } else {
                    postStatus(false, context.getString(R.string.failed_to_report));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                // Transport errors post the same failure message as a non-201 response, so
                // subscribers cannot tell them apart.
                postStatus(false, context.getString(R.string.failed_to_report));
            }
        });
    }

    public void sendGuessResult(PictureAnswerResult result) {
        OnlineService client = createRetrofit().create(OnlineService.class);
        // Fire-and-forget: neither callback posts an event, so callers never learn whether the
        // result was stored.
        Call<ResponseBody> call = client.sendPictureGuessResult(getAuthHeader(), getUserId(), getLastUpdate(), "com.example.dictionary", result);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public long getLastUpdate() {
        return prefs.getPictureGameTimeId();
    }

    /**
     * Writes the same preference that getLastUpdate reads, so it changes both the value sent with
     * each request and the outcome of isStale.
     */
    public void setLastUpdate(long updatePref) {
        prefs.setPictureGameTimeId(updatePref);
    }

    public long getUserId() {
        return prefs.getMemberId();
    }

    public String getAuthHeader() {
        // String concatenation turns a null token into "Bearer null" instead of throwing.
        return "Bearer " + prefs.getJwt();
    }

    public boolean isNetworkAvailable() {
        return NetworkState.isConnected();
    }

    public void fetchQuestionSet() {
        OnlineService client = createRetrofit().create(OnlineService.class);
        Call<PictureGuessResponse> call = client.getPictureQuestionSet(getAuthHeader(), getUserId(), getLastUpdate(), "com.example.dictionary");
        call.enqueue(new Callback<PictureGuessResponse>() {
            @Override
            public void onResponse(Call<PictureGuessResponse> call, Response<PictureGuessResponse> response) {
                // Only 200 counts as success; the body's own message and the whole body are then
                // posted to subscribers.
                if(response.code() == 200) {
                    postResult(true, response.body().getMessage(), response.body());
                } else {
                    // Failure events carry a null response, so subscribers must check the success
                    // flag before reading it.
                    postResult(false, application.getApplicationContext().getString(R.string.something_went_wrong), null);
                }
            }

            @Override
            public void onFailure(Call<PictureGuessResponse> call, Throwable t) {
                t.printStackTrace();
                // A transport failure uses a different message than a non-200 reply, which lets
                // the UI tell "could not reach" apart from "server refused".
                postResult(false, application.getApplicationContext().getString(R.string.unable_to_fetch_question), null);
            }
        });
    }

    /**
     * Staleness means more than 24 hours (86400000 ms) since the stored time: with a last update
     * at 1000 and now at 86401001, diff is 86400001 and the result is true; at exactly 24 hours it
     * is false.
     */
    public boolean isStale() {
        long curTime = AppUtils.getUtcTimeMillis();
        long lastUpdate = getLastUpdate();
        long diff = curTime - lastUpdate;
        return diff > 86400000L;
    }
}
