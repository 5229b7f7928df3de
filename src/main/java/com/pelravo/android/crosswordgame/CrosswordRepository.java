package com.pelravo.android.crosswordgame;

import android.app.Application;
import android.content.Context;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.crosswordgame.model.CollectionXword;
import com.pelravo.android.crosswordgame.model.CrosswordData;
import com.pelravo.android.crosswordgame.model.CrosswordHint;
import com.pelravo.android.crosswordgame.model.CrosswordResponse;
import com.pelravo.android.crosswordgame.model.CrosswordType;
import com.pelravo.android.crosswordgame.model.HintChar;
import com.pelravo.android.crosswordgame.model.HintWord;
import com.pelravo.android.crosswordgame.model.SaveAnsResponse;
import com.pelravo.android.crosswordgame.model.UserXwordAns;
import com.pelravo.android.crosswordgame.model.WordEntry;
import com.pelravo.android.crosswordgame.result.CollectionXwordResult;
import com.pelravo.android.crosswordgame.result.CrosswordResponseResult;
import com.pelravo.android.crosswordgame.result.CrosswordTypeInfo;
import com.pelravo.android.crosswordgame.result.LetterInfo;
import com.pelravo.android.crosswordgame.result.RevealCharEvent;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the crossword calls of the app's API (xword/...) and reports every outcome by posting a
 * result event on the bus; the user's letters and the used free hint are kept in Room through
 * AppDao.
 */
public class CrosswordRepository {

    /** The app's language code, sent in Custom-Header. */
    private static final String LANGUAGE = "kok";
    /** HTTP status of a request whose login is missing or no longer valid. */
    private static final int UNAUTHORIZED = 401;

    private final EventBus eventBus;
    private final Context context;
    private final AppDao appDao;
    private final PrefsManager preferences;

    public CrosswordRepository(EventBus eventBus, Application application, AppDao appDao) {
        this.eventBus = eventBus;
        this.context = application.getApplicationContext();
        this.appDao = appDao;
        this.preferences = PrefsManager.getInstance(context);
    }

    /**
     * A new client is built for each call, on the base URL the app's settings hold.
     */
    private OnlineService createService() {
        ApiUrlStore apiUrlStore = new ApiUrlStore(context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE));
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrlStore.getApiUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(OnlineService.class);
    }

    /**
     * "Bearer " and the stored token for a logged-in user; null otherwise, which makes Retrofit
     * leave the Authorization header out.
     */
    private String getAuthHeader() {
        String jwt = preferences.getJwt();
        if (!isLoggedIn() || jwt == null || jwt.isEmpty()) return null;
        return "Bearer " + jwt;
    }

    /**
     * The "message" field of a JSON error body, or the generic error text.
     */
    private String parseError(ResponseBody errorBody) {
        try {
            return new JSONObject(errorBody.string()).getString("message");
        } catch (Exception e) {
            return context.getString(R.string.something_went_wrong);
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkState.isConnected();
    }

    public boolean isLoggedIn() {
        return preferences.isLoggedIn();
    }

    /**
     * Loads the daily crosswords and the collections. A refused login (401) is posted as locked,
     * so the screen checks the registration and asks again.
     */
    public void fetchCrosswordType() {
        createService().getCrosswordType(LANGUAGE, getAuthHeader()).enqueue(new Callback<CrosswordType>() {
            @Override
            public void onResponse(Call<CrosswordType> call, Response<CrosswordType> response) {
                if (response.isSuccessful() && response.body() != null) {
                    eventBus.post(new CrosswordTypeInfo(true, response.message(), response.body()));
                } else if (response.code() == UNAUTHORIZED) {
                    eventBus.post(new CrosswordTypeInfo(false, parseError(response.errorBody()), null, true));
                } else {
                    eventBus.post(new CrosswordTypeInfo(false, parseError(response.errorBody()), null));
                }
            }

            @Override
            public void onFailure(Call<CrosswordType> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new CrosswordTypeInfo(false, context.getString(R.string.something_went_wrong), null));
            }
        });
    }

    public void fetchCollection(String collectionId) {
        createService().getCollectionsCrossword(LANGUAGE, collectionId, getAuthHeader()).enqueue(new Callback<CollectionXword>() {
            @Override
            public void onResponse(Call<CollectionXword> call, Response<CollectionXword> response) {
                if (response.isSuccessful() && response.body() != null) {
                    eventBus.post(new CollectionXwordResult(true, response.message(), response.body()));
                } else {
                    eventBus.post(new CollectionXwordResult(false, parseError(response.errorBody()), null));
                }
            }

            @Override
            public void onFailure(Call<CollectionXword> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new CollectionXwordResult(false, context.getString(R.string.something_went_wrong), null));
            }
        });
    }

    public void fetchCrossword(String xwordId) {
        createService().getCrossword(LANGUAGE, xwordId, getAuthHeader()).enqueue(new Callback<CrosswordResponse>() {
            @Override
            public void onResponse(Call<CrosswordResponse> call, Response<CrosswordResponse> response) {
                CrosswordResponseResult result;
                if (response.isSuccessful() && response.body() != null) {
                    result = new CrosswordResponseResult(true, response.message());
                    result.setResponse(response.body());
                } else {
                    result = new CrosswordResponseResult(false, parseError(response.errorBody()));
                }
                eventBus.post(result);
            }

            @Override
            public void onFailure(Call<CrosswordResponse> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new CrosswordResponseResult(false, context.getString(R.string.something_went_wrong)));
            }
        });
    }

    /**
     * The stored answers of one crossword as WordEntry: word = crossword id, clue = the letters as
     * JSON, score = seconds taken. Empty when nothing is stored.
     */
    public List<WordEntry> loadAnswers(String xwordId) {
        List<WordEntry> entries = new ArrayList<>();
        for (CrosswordData data : appDao.getCrosswordData(xwordId)) {
            entries.add(new WordEntry(data.getId(), data.getXwordAns(), data.getTimeTaken()));
        }
        return entries;
    }

    /**
     * Stores (or replaces) the answers of the crossword named by entry's word.
     */
    public void saveUserAnswer(WordEntry entry) {
        appDao.insertCrosswordData(new CrosswordData(entry.getWord(), entry.getClue(), entry.getScore()));
    }

    /**
     * Sends the grid for checking; the reply marks wrong ("1") and right ("2") cells. The result
     * is posted only when postResult is true.
     */
    public void sendUserAnswer(String xwordId, UserXwordAns userXwordAns, final boolean postResult) {
        createService().sendUserXwordAns(LANGUAGE, getAuthHeader(), xwordId, userXwordAns).enqueue(new Callback<SaveAnsResponse>() {
            @Override
            public void onResponse(Call<SaveAnsResponse> call, Response<SaveAnsResponse> response) {
                SaveAnsResponse result = response.body();
                if (response.isSuccessful() && result != null) {
                    result.setSuccessful(true);
                    result.setMessage(response.message());
                } else {
                    result = new SaveAnsResponse(false, parseError(response.errorBody()));
                }
                if (postResult) eventBus.post(result);
            }

            @Override
            public void onFailure(Call<SaveAnsResponse> call, Throwable t) {
                t.printStackTrace();
                if (postResult) eventBus.post(new SaveAnsResponse(false, context.getString(R.string.something_went_wrong)));
            }
        });
    }

    /**
     * The crossword id whose free letter hint was used, or null when this crossword's has not been
     * used.
     */
    public String loadQuestion(String xwordId) {
        CrosswordHint hint = appDao.getCrosswordHint(xwordId);
        return hint == null ? null : hint.getId();
    }

    /**
     * Records that the free letter hint of this crossword is used.
     */
    public void cacheQuestion(String xwordId) {
        appDao.insertCrosswordHint(new CrosswordHint(xwordId));
    }

    public void revealChar(String xwordId, final int row, final int column) {
        createService().revealChar(LANGUAGE, xwordId, row, column, getAuthHeader()).enqueue(new Callback<HintChar>() {
            @Override
            public void onResponse(Call<HintChar> call, Response<HintChar> response) {
                boolean success = response.isSuccessful() && response.body() != null;
                eventBus.post(new RevealCharEvent(success, row, column, success ? response.body().getC() : null));
            }

            @Override
            public void onFailure(Call<HintChar> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new RevealCharEvent(false, row, column, null));
            }
        });
    }

    /**
     * Reveals the word of clue number index, direction 'a' (across) or 'd' (down).
     */
    public void revealWord(String xwordId, final int index, final char direction) {
        createService().revealWord(LANGUAGE, xwordId, index, direction, getAuthHeader()).enqueue(new Callback<HintWord>() {
            @Override
            public void onResponse(Call<HintWord> call, Response<HintWord> response) {
                boolean success = response.isSuccessful() && response.body() != null;
                eventBus.post(new LetterInfo(success, success ? response.body().getC() : null, index, direction));
            }

            @Override
            public void onFailure(Call<HintWord> call, Throwable t) {
                t.printStackTrace();
                eventBus.post(new LetterInfo(false, null, index, direction));
            }
        });
    }
}
