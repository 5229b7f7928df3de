/*
 * Drives one round of a polygon word game. fetchQuestion requests a question asynchronously,
 * stores the response and its question, seeds the running score from the question's total score,
 * loads the answers, and then posts a PolygonResult2 on the event bus with either the response or
 * an error message. Most getters read the stored question or response, so they need a successful
 * fetch first. addScore adds points to the running total for each word. sendResult uploads a
 * PolygonResult. Each request builds its own Retrofit client and authenticates with the JWT and
 * member id from PrefsManager.
 */
package com.pelravo.android.di3;

import android.app.Application;
import com.pelravo.android.prefs.ApiUrlStore;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.di.polygon.PolygonResult2;
import com.pelravo.android.polygon.model.PolygonAnswer;
import com.pelravo.android.polygon.model.PolygonQuestion;
import com.pelravo.android.polygon.model.PolygonResponse;
import com.pelravo.android.polygon.model.PolygonResult;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PolygonGameManager {

    private final EventBus eventBus;
    private final Application application;
    private final PrefsManager session;
    /**
     * Both stay null until the first response with code 200 arrives.
     */
    private PolygonResponse polygonResponse;
    private PolygonQuestion polygonQuestion;
    /**
     * Running total: seeded from the question on each fetch and raised by addScore.
     */
    private int score;
    private List<PolygonAnswer> answers;
    private List<String> words;

    public PolygonGameManager(final EventBus eventBus,
                              final OnlineService onlineService,
                              Application application,
                              final Retrofit retrofit) {
        this.eventBus = eventBus;
        this.application = application;
        this.session = PrefsManager.getInstance(application.getApplicationContext());
    }

    /**
     * Swaps a null answer list for an empty one, so getAnswerWords can always iterate.
     */
    private List<PolygonAnswer> loadAnswers() {
        answers = polygonQuestion.getAnswerList();
        if (answers == null)
            answers = new ArrayList<>();
        return answers;
    }

    /**
     * A new client is built on each call; the base URL is first passed through ApiUrlStore.route
     * with the application.
     */
    private Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(ApiUrlStore.route(application, "https://api.wordgames.example/gameapi/v6/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * On success the error text is empty; on failure the response is null.
     */
    private void postResult(boolean success, String error, PolygonResponse response) {
        eventBus.post(new PolygonResult2(success, error, response));
    }

    /**
     * Returns a new builder and leaves the argument unchanged; "abc" gives "ab", while null or
     * empty input gives an empty builder.
     */
    public StringBuilder trimLastChar(StringBuilder bld) {
        String trimmedNonEmptyStr = (bld != null && bld.length() != 0) ? bld.substring(0, bld.length() - 1) : "";
        return new StringBuilder(trimmedNonEmptyStr);
    }

    /**
     * Sends the result asynchronously; the reply is only read into a local string and failures are
     * only printed, so nothing is posted to the event bus in either case.
     */
    public void sendResult(final PolygonResult result) {
        Retrofit polygonRetrofit = createRetrofit();
        String gson = new Gson().toJson(result);
        String logMessage = "send result is " + gson + "--" + result.getAnswers();

        OnlineService onlineService = polygonRetrofit.create(OnlineService.class);
        onlineService.sendPolygonResult(getBearerToken(), getUserId(), 0L, "com.pelravo", result).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                String responseMessage = "response is " + response.body() + "---" + response.code();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

    // 4 letters score 1, 5 or 6 letters one point per letter, any other length 7,
    // plus the word's length when it uses exactly the polygon's letters
    public int addScore(String word) {
        int score;
        if (word.length() == 4)
            score = 1;
        else if (word.length() > 4 && word.length() < 7)
            score = word.length();
        else {
            // Sorting both arrays makes the comparison ignore order but not repeats, so letters
            // must match one for one; with polygon letters a to g, "gfedcba" scores 7 + 7 = 14.
            char[] word1 = word.toCharArray();
            char[] polygonCharList = joinToCharArray(getCharList());
            Arrays.sort(word1);
            Arrays.sort(polygonCharList);
            if (Arrays.equals(word1, polygonCharList))
                score = 7 + word.length();
            else
                score = 7;
        }
        // The local score holds this word's points, and the field keeps the total; with a total of
        // 10, "apple" adds 5 and the method returns 15.
        this.score += score;
        return this.score;
    }

    public String getBearerToken() {
        return "Bearer " + session.getJwt();
    }

    public List<List<Object>> getLevelInfo() {
        return polygonQuestion.getLevelInfoList();
    }

    public long getUserId() {
        return session.getMemberId();
    }

    List<PolygonAnswer> getAnswers() {
        return answers;
    }

    List<String> getCharList() {
        return polygonQuestion.getPolygonCharList();
    }

    /**
     * Sorts a copy so the question's own letter order is untouched; [t, a, c] gives "act".
     */
    public String getSortedChars() {
        List<String> tempList = new ArrayList<>(getCharList());

        Collections.sort(tempList);
        StringBuilder bld = new StringBuilder();
        for (String s : tempList)
            bld.append(s);

        return bld.toString();
    }


    List<String> getPossibleWords() {
        return polygonQuestion.getPossibleWordList();
    }

    /**
     * Reads the stored response, so it needs a completed fetch.
     */
    int getGenerationTime() {
        return polygonResponse.getQuestionGenerationTime();
    }

    public void fetchQuestion() {
        Retrofit polygongameRetrofit = createRetrofit();
        OnlineService onlineService = polygongameRetrofit.create(OnlineService.class);
        onlineService.getPolygonGameQuestion(getBearerToken(), getUserId(), 0L, "com.pelravo").enqueue(new Callback<PolygonResponse>() {

            @Override
            public void onResponse(@NonNull Call<PolygonResponse> call, @NonNull Response<PolygonResponse> response) {
                // Only code 200 counts as success; any other status posts the generic
                // something-went-wrong message.
                if (response.code() == 200) {
                    polygonResponse = response.body();
                    // The question must be stored before getTotalScore and loadAnswers read it,
                    // and the event is posted last, so listeners see fully loaded state.
                    polygonQuestion = polygonResponse.getPolygonQuestion();
                    score = getTotalScore();
                    loadAnswers();
                    postResult(true, "", polygonResponse);
                } else
                    postResult(false, application.getApplicationContext().getString(R.string.something_went_wrong), null);

            }

            @Override
            public void onFailure(@NonNull Call<PolygonResponse> call, Throwable t) {
                // Transport failures post a different message from bad status codes.
                t.printStackTrace();

                postResult(false, application.getApplicationContext().getString(R.string.unable_to_fetch_question), null);
            }
        });
    }

    public int getScore() {
        return score;
    }

    /**
     * Rebuilds the word list on every call in answer order, replacing any list given to setWords.
     */
    public List<String> getAnswerWords() {
        words = new ArrayList<>();
        for (PolygonAnswer answer : getAnswers()) {
            words.add(answer.getWord());
        }
        return words;
    }

    int getTotalScore() {
        return polygonQuestion.getTotalScore();
    }

    public boolean isAvailable() {
        return NetworkState.isConnected();
    }

    public boolean isSignedIn() {
        return session.isLoggedIn();
    }

    // Joins the list's strings into one char array, dropping the list's brackets and separators
    public char[] joinToCharArray(List<String> list) {
        // ["ab", "c"] becomes "[ab, c]", then "[ab c]", then "ab c", and finally "abc"; commas or
        // spaces inside the strings are removed as well.
        String str = list.toString().replaceAll(",", "");
        str = str.substring(1, str.length() - 1);
        return str.replaceAll(" ", "").toCharArray();
    }

}
