/*
 * Loads the daily quote and word pair and hands it to subscribers by posting a QuoteAndWordHolder
 * on the event bus. load first rebuilds the pair from the newest stored quote and word and posts
 * it. A network request follows only when the device is connected and the stored pair is not dated
 * today. The response replaces the shared result, is written back to the store, and is posted
 * again. The loading flag, shared with the callback, stops a second request while one is pending.
 */
package com.pelravo.android.home;

import android.os.Handler;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.home.quote.QuoteAndWordHolder;
import com.pelravo.android.dao.AppDao;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyQuotePresenter {
    
    private final EventBus eventBus;
    private final OnlineService onlineService;
    private final AppDao dataStore;
    /**
     * Set just before a request and cleared in both callbacks, so any load call made while a
     * request is pending returns at once.
     */
    private boolean loading = false;
    /**
     * Holds the last pair built from the store or received from the network. It is what each
     * posted holder wraps and what getQuoteAndWord returns, so it can be null until some data has
     * been found.
     */
    private QuoteAndWordResult quoteAndWord;
    
    
    public DailyQuotePresenter(EventBus eventBus, OnlineService onlineService, AppDao dataStore) {
        this.eventBus = eventBus;
        this.onlineService = onlineService;
        this.dataStore = dataStore;
    }
    
    private void fetchQuoteAndWord() {
        onlineService.getQuoteAndWord("kok").enqueue(new Callback<QuoteAndWordResult>() {
            
            @Override
            public void onFailure(Call<QuoteAndWordResult> call, Throwable t) {
                t.printStackTrace();
                // Clearing the flag lets the next load retry. No holder is posted on failure, so
                // subscribers keep what was last posted.
                loading = false;
            }
            
            @Override
            public void onResponse(Call<QuoteAndWordResult> call, Response<QuoteAndWordResult> response) {
                // The body can be null on an error code; the stored result is then kept, and a
                // holder is still posted.
                QuoteAndWordResult body = response.body();
                if (body != null) {
                    quoteAndWord = body;
                    // Storing both parts lets a later offline load rebuild this pair. A store
                    // error is only printed and does not stop the post below.
                    try {
                        dataStore.insertQuote(quoteAndWord.getQuoteData());
                        dataStore.insertWord(quoteAndWord.getWordData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loading = false;
                eventBus.post(new QuoteAndWordHolder(quoteAndWord));
            }
        });
    }
    
    public void load() {
        if (loading) {
            return;
        }
        
        try {
            // If a store read throws, the previous result is kept. If only the id step throws, the
            // new object stays without an id, so the date check below fails and a request is sent.
            DailyQuote latestQuote = dataStore.getLatestQuote();
            DailyWordData latestDailyWord = dataStore.getLatestWord();
            quoteAndWord = new QuoteAndWordResult();
            quoteAndWord.setWordData(latestDailyWord);
            quoteAndWord.setQuoteData(latestQuote);
            quoteAndWord.setId(latestDailyWord.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (NetworkState.isConnected()) {
            // Show the stored data first; fetch again only if it is not the current one
            if (quoteAndWord != null) {
                // Going through a Handler delivers the event on a later turn of the calling
                // thread's message queue, after load has returned.
                new Handler().post(new Runnable() {
                    
                    @Override
                    public void run() {
                        eventBus.post(new QuoteAndWordHolder(quoteAndWord));
                    }
                });
                
                String id = quoteAndWord.getId();
                
                // The id is the stored word's date, so a match with today's date string means the
                // store is current and no request is sent. Otherwise a second holder is posted
                // when the response arrives.
                if (AppUtils.getCurrentDateString().equals(id)) {
                    return;
                }
                
            }
            
            loading = true;
            fetchQuoteAndWord();
            
        } else {
            // With no connection the holder is still posted, even when nothing was read from the
            // store, so it may carry null.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    eventBus.post(new QuoteAndWordHolder(quoteAndWord));
                }
            });
        }
        
    }
    
    
    public QuoteAndWordResult getQuoteAndWord() {
        return quoteAndWord;
    }
}
