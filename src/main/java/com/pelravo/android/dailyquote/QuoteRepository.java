/*
 * Reads all quotes from AppDao, caches them in memory and hands out new lists trimmed to a
 * requested count.
 */
package com.pelravo.android.dailyquote;

import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.dao.AppDao;

import java.util.ArrayList;
import java.util.List;

public class QuoteRepository {

    private final AppDao dataSource;
    private List<DailyQuote> cachedQuotes;

    public QuoteRepository(AppDao dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Get all quotes from db or cache.
     * @param limit number of quotes need. -1 for all
     * @return quotes
     */
    public List<DailyQuote> getQuotes(int limit) {
        List<DailyQuote> quotes = new ArrayList<>();
        // A null or empty cache is reloaded on every call.
        if(cachedQuotes == null || cachedQuotes.size() == 0) {
            cachedQuotes = dataSource.getAllQuotes();
        }
        if(cachedQuotes == null || cachedQuotes.size() == 0 || limit == 0) return quotes;
        // With five cached quotes, limit 3 returns the first three, while limit 8 or -1 returns
        // all five.
        if(limit == -1 || limit > cachedQuotes.size()) {
            quotes.addAll(cachedQuotes);
        } else {
            quotes.addAll(cachedQuotes.subList(0, limit));
        }
        return quotes;
    }
}
