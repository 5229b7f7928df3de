package com.pelravo.android.vocabularyquizz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.model.AnswerDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerResponse;
import com.pelravo.android.vocabularyquizz.model.ImageBody;
import com.pelravo.android.vocabularyquizz.model.LeaderBoardBody;
import com.pelravo.android.vocabularyquizz.model.QuizzLike;
import com.pelravo.android.vocabularyquizz.model.QuizzLikeResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzResponse;
import com.pelravo.android.vocabularyquizz.model.QuizzSummary;
import com.pelravo.android.vocabularyquizz.response.AnswerResult;
import com.pelravo.android.vocabularyquizz.response.LeaderBoardResult;
import com.pelravo.android.vocabularyquizz.response.MessageResult;
import com.pelravo.android.vocabularyquizz.response.MessageStatus;
import com.pelravo.android.vocabularyquizz.response.QuizzResult;
import com.pelravo.android.vocabularyquizz.response.QuizzSummaryResult;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Client of the word-list quiz endpoints (lists/...): questions, answers, likes, rewards, picture
 * reports, summaries and leaderboards. Every call reports its outcome as an event on the bus, so
 * the screens must be registered before a reply arrives.
 */
public class QuizzApiClient {

    private final EventBus eventBus;
    private final Application application;
    private final PrefsManager prefs;
    private final SharedPreferences preferences;

    public QuizzApiClient(EventBus eventBus, Application application) {
        this.eventBus = eventBus;
        this.application = application;
        // Reads the JWT, member id and quiz session from PrefsManager; the API URL and language
        // from the app's own preferences file.
        this.prefs = PrefsManager.getInstance(application.getApplicationContext());
        this.preferences = application.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE);
    }

    /**
     * A fresh Retrofit instance on the ApiUrlStore base URL for every call, so a changed URL
     * setting takes effect at once.
     */
    private OnlineService createService() {
        return new Retrofit.Builder()
                .baseUrl(new ApiUrlStore(preferences).getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(OnlineService.class);
    }

    /**
     * Language code sent as Custom-Header: the language chosen in the app, "kok" by default.
     */
    private String getLanguage() {
        return preferences.getString("whichLanguage", "kok");
    }

    private String getAuthHeader() {
        return "Bearer " + prefs.getJwt();
    }

    private String getSession() {
        return prefs.getQuizzSession();
    }

    private String getString(int resId) {
        return application.getApplicationContext().getString(resId);
    }

    public long getUserId() {
        return prefs.getMemberId();
    }

    public boolean isLoggedOut() {
        return !prefs.isLoggedIn();
    }

    /**
     * Keeps the tid of the latest question; it goes back to the server as X-tid.
     */
    public void updateSession(String tid) {
        prefs.setQuizzSession(tid);
    }

    /**
     * Posts one QuizzResult: the reply on HTTP 200, otherwise a failure with a message.
     */
    public void fetchQuestion(String listId, int mode, int selection, int listType, int direction, String plc) {
        Call<QuizzResponse> call = createService().getQuestionQuizz(getLanguage(), getAuthHeader(), getSession(),
                listId, mode, selection, direction, plc);
        call.enqueue(new Callback<QuizzResponse>() {
            @Override
            public void onResponse(Call<QuizzResponse> call, Response<QuizzResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    eventBus.post(new QuizzResult(true, response.body(), response.body().getMessage()));
                } else {
                    eventBus.post(new QuizzResult(false, null, getString(R.string.unable_to_fetch_question)));
                }
            }

            @Override
            public void onFailure(Call<QuizzResponse> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new QuizzResult(false, null, getString(R.string.check_internet_connection)));
            }
        });
    }

    /**
     * Public lists (listType 1) and private lists have separate calls on the same endpoint. The
     * AnswerResult carries the HTTP code as its count, or 0 when no reply came.
     */
    public void saveAnswer(String listId, AnswerDetails answerDetails, int listType) {
        OnlineService service = createService();
        Call<AnswerResponse> call;
        if (listType == 1) {
            call = service.saveAnswerPublic(getLanguage(), getAuthHeader(), getSession(), listId, answerDetails);
        } else {
            call = service.saveAnswerPrivate(getLanguage(), getAuthHeader(), getSession(), listId, answerDetails);
        }
        call.enqueue(new Callback<AnswerResponse>() {
            @Override
            public void onResponse(Call<AnswerResponse> call, Response<AnswerResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    eventBus.post(new AnswerResult(true, response.body(), response.code(), response.body().getMessage()));
                } else {
                    eventBus.post(new AnswerResult(false, null, response.code(), getString(R.string.something_went_wrong)));
                }
            }

            @Override
            public void onFailure(Call<AnswerResponse> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new AnswerResult(false, null, 0, getString(R.string.check_internet_connection)));
            }
        });
    }

    /**
     * Reports a quiz picture; the outcome comes back as a MessageResult.
     */
    public void reportImage(String url) {
        Call<ResponseBody> call = createService().reportImage(getLanguage(), new ImageBody(url));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new MessageResult(true, getString(R.string.successfully_reported)));
                } else {
                    eventBus.post(new MessageResult(false, getString(R.string.something_went_wrong)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new MessageResult(false, getString(R.string.check_internet_connection)));
            }
        });
    }

    /**
     * Claims the reward for a watched ad, which extends the play limit; answered as a
     * MessageStatus.
     */
    public void extendLimit() {
        Call<ResponseBody> call = createService().extendLimit(getLanguage(), getAuthHeader(), getSession());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    eventBus.post(new MessageStatus(true, null));
                } else {
                    eventBus.post(new MessageStatus(false, getString(R.string.something_went_wrong)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new MessageStatus(false, getString(R.string.check_internet_connection)));
            }
        });
    }

    /**
     * Sends the user's like or dislike of a list. Nothing waits for the outcome, so no event is
     * posted.
     */
    public void sendLike(boolean like, String listId) {
        Call<QuizzLikeResponse> call = createService().likeQuizz(getLanguage(), getAuthHeader(), getSession(),
                new QuizzLike(like), listId);
        call.enqueue(new Callback<QuizzLikeResponse>() {
            @Override
            public void onResponse(Call<QuizzLikeResponse> call, Response<QuizzLikeResponse> response) {
            }

            @Override
            public void onFailure(Call<QuizzLikeResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * A null list id asks for the summary over all lists.
     */
    public void fetchSummary(String listId) {
        OnlineService service = createService();
        Call<QuizzSummary> call;
        if (listId == null) {
            call = service.getQuizSummaryOverall(getLanguage(), getAuthHeader(), getSession(), getUserId());
        } else {
            call = service.getQuizSummary(getLanguage(), getAuthHeader(), getSession(), listId, getUserId());
        }
        call.enqueue(new Callback<QuizzSummary>() {
            @Override
            public void onResponse(Call<QuizzSummary> call, Response<QuizzSummary> response) {
                QuizzSummary body = response.body();
                if (response.code() == 200 && body != null && body.getSummary() != null) {
                    eventBus.post(new QuizzSummaryResult(true, body, String.valueOf(body.getStatus()), body.getMessage()));
                } else {
                    eventBus.post(new QuizzSummaryResult(false, null, String.valueOf(response.code()),
                            getString(R.string.something_went_wrong)));
                }
            }

            @Override
            public void onFailure(Call<QuizzSummary> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new QuizzSummaryResult(false, null, null, getString(R.string.check_internet_connection)));
            }
        });
    }

    /**
     * An empty list id asks for the board over all lists. The result's key is the list id
     * followed by the period, so each adapter takes only the pages it asked for.
     */
    public void fetchLeaderBoard(String listId, String date, int page) {
        final String key = listId + date;
        OnlineService service = createService();
        Call<LeaderBoardBody> call;
        if (TextUtils.isEmpty(listId)) {
            call = service.getLeaderBoardOverall(getLanguage(), getAuthHeader(), getSession(), date, page);
        } else {
            call = service.getLeaderBoard(getLanguage(), getAuthHeader(), getSession(), listId, date, page);
        }
        call.enqueue(new Callback<LeaderBoardBody>() {
            @Override
            public void onResponse(Call<LeaderBoardBody> call, Response<LeaderBoardBody> response) {
                LeaderBoardBody body = response.body();
                if (response.code() == 200 && body != null && body.getLb() != null) {
                    eventBus.post(new LeaderBoardResult(true, key, body, String.valueOf(body.getStatus()), body.getMessage()));
                } else {
                    eventBus.post(new LeaderBoardResult(false, key, null, String.valueOf(response.code()),
                            getString(R.string.something_went_wrong)));
                }
            }

            @Override
            public void onFailure(Call<LeaderBoardBody> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new LeaderBoardResult(false, key, null, null, getString(R.string.check_internet_connection)));
            }
        });
    }
}
