/*
 * Serves word data from the DAO, keeps the first non-empty result in memory and returns a fresh
 * list cut to the requested limit.
 */
package com.pelravo.android.dailyword;

import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.dao.AppDao;

import java.util.ArrayList;
import java.util.List;

public class WordRepository {
    private final AppDao wordDao;
    private List<DailyWordData> cachedWords;

    public WordRepository(AppDao wordDao) {
        this.wordDao = wordDao;
    }

    public List<DailyWordData> getWords(int limit) {
        List<DailyWordData> wordList = new ArrayList<>();

        // An empty cache counts as no cache, so the DAO is queried again on each call until it
        // returns words.
        if (cachedWords == null || cachedWords.size() == 0) {
            cachedWords = wordDao.getAllWordData();
        }

        if (cachedWords == null || cachedWords.size() == 0) {
            return wordList;
        }

        if (limit == 0) {
            return wordList;
        }

        // A limit of -1 means no limit. With five cached words, limit 3 gives the first three and
        // limit 10 gives all five.
        if (limit == -1 || limit > cachedWords.size()) {
            wordList.addAll(cachedWords);
        } else {
            wordList.addAll(cachedWords.subList(0,limit));
        }

        return wordList;
    }
}
