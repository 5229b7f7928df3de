package com.pelravo.android.widget;

import android.os.Handler;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.home.quote.QuoteAndWordHolder;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the daily word and quote, first from the local database and then from the server, and
 * posts the result on the event bus.
 */
public class QuoteAndWordFetcher {

    private final EventBus eventBus;
    private final OnlineService onlineService;
    private final AppDao repository;
    private QuoteAndWordResult result;
    /**
     * Set while a remote request is in flight so repeated load calls do not start another.
     */
    private boolean fetching =false;

    public QuoteAndWordFetcher(EventBus eventBus, OnlineService onlineService, AppDao repository) {
        this.eventBus = eventBus;
        this.onlineService = onlineService;
        this.repository = repository;
    }

    private void postCachedResult() {
        eventBus.post(new QuoteAndWordHolder(result));
    }

    public void load() {
        // Calls made while fetching produce no event at all.
        if (fetching) return;
        // For offline support we first read the result from the local database.

        try {
            DailyQuote dailyQuote = repository.getLatestQuote();
            DailyWordData dailyWordData = repository.getLatestWord();
            // When no result exists yet, a new one is created if a stored word is available.
            if (result == null && dailyWordData != null) {
                result = new QuoteAndWordResult();
            }
            result.setWordData(dailyWordData);
            result.setQuoteData(dailyQuote);
            result.setId(dailyWordData.getDate());
        }catch (Exception e){
            e.printStackTrace();
        }

        // Online, a result for today's date is reposted; any other or missing result triggers a
        // server fetch.
        if (NetworkState.isConnected()) {


            // check if a result is already available
            if (result != null) {
                // a result for the current date is posted as it is,
                // otherwise a new result is fetched from the server
                if(result.getId().equals(AppUtils.getCurrentDateString())) {
                    // Posting through a Handler delivers the event after load returns, on the
                    // calling thread's looper.
                    new Handler().post(() -> postCachedResult());
                }

                else
                {
                    fetching = true;

                    fetchRemote();
                }
            } else {
                // no cached result - get remote
                fetching = true;

                fetchRemote();
            }
        } else {
            // Offline, the current result is posted even if it is null.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new QuoteAndWordHolder(result));
                }
            });
        }
    }

    public QuoteAndWordResult getResult() {
        return result;
    }

    public void fetchRemote() {

        // On failure no event is posted and only the fetching flag is cleared.
        onlineService.getQuoteAndWord("kok")
                .enqueue(new Callback<QuoteAndWordResult>() {
                    @Override
                    public void onFailure(Call<QuoteAndWordResult> call, Throwable t) {
                        t.printStackTrace();
                        fetching = false;
                    }

                    @Override
                    public void onResponse(Call<QuoteAndWordResult> call, final Response<QuoteAndWordResult> response) {

                        // Only a successful response with a body replaces the held result; the held
                        // result is posted.
                        if (response.isSuccessful() && response.body() != null) {
                            result = response.body();
                        }
                        fetching = false;
                        eventBus.post(new QuoteAndWordHolder(result));
                    }
                });


    }
}
