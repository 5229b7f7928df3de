/*
 * Background service that refreshes the widget's daily word and quote. onHandleIntent builds a new
 * component to inject the fetcher, then either stores the fetcher's held result or calls load.
 * QuoteAndWordHolder events posted on the default EventBus reach onQuoteAndWordResult, which
 * stores them the same way. Such events are received only between registration in onCreate and
 * removal in onDestroy.
 */
package com.pelravo.android.widget;

import android.app.IntentService;
import android.content.Intent;

import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.di.AppModule;
import com.pelravo.android.home.quote.QuoteAndWordHolder;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.widget.quote.DailyResult;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WordService extends IntentService {

    public static final String TAG = WordService.class.getSimpleName();
    @Inject QuoteAndWordFetcher fetcher;
    PrefsManager settings;

    /**
     * Saves the result as a DailyResult in preferences before refreshing the widgets, so
     * updateWidget's getDailyResult reads the new value.
     */
    private void storeResult(QuoteAndWordResult result) {
        settings.saveDailyResult(new DailyResult(result));
        AppUtils.updateWordAndQuoteWidgets(this);
    }

    public WordService() {
        super("random");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        settings = PrefsManager.getInstance(this);
        DaggerWordComponent.builder()
                .appModule(new AppModule(getApplication()))
                .widgetModule(new WordModule())
                .build()
                .inject(this);

        if (fetcher.getResult() != null) storeResult(fetcher.getResult());
        else fetcher.load();
    }




    @Subscribe
    public void onQuoteAndWordResult(QuoteAndWordHolder holder)
    {
        storeResult(holder.result);
    }
}
