/*
 * Holds the state of the latest search that is shared between screens: the query, the result and
 * the failure, plus the target language saved in preferences. search() clears the stored result,
 * records the query and sends the request through a new SearchService. The answer arrives
 * elsewhere, and the fragments store it through setResult and setException.
 */
package com.pelravo.android.search;

import android.content.SharedPreferences;
import android.os.Build;

import com.pelravo.android.api.SearchService;
import com.pelravo.android.api.SearchServiceFactory;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.search.exception.FailedToSearchException;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;

public class SearchManager2 {

  private final SearchServiceFactory apiProvider;
  private final SharedPreferences preferences;
  private SearchResult lastResult;
  private String lastQuery;
  private FailedToSearchException lastException;

  public SearchManager2(SearchServiceFactory apiProvider, SharedPreferences preferences) {
    this.apiProvider = apiProvider;
    this.preferences = preferences;
  }

  public boolean shouldSearchOnline() {
    return !NetworkState.isConnected() && !DatabaseHelper.isDatabaseReady(preferences);
  }

  public String getSavedLanguage() {
    return preferences.getString("whichLanguage", "kok");
  }

  public String getQuery() {
    return lastQuery;
  }

  public FailedToSearchException getException() {
    return lastException;
  }

  public SearchResult getResult() {
    return lastResult;
  }

  /**
   * Clearing lastResult first means a view created before the answer arrives reads null and shows
   * its progress bar.
   */
  public void search(String q, String target,
      int source, String search, int limit) {
    lastResult = null;

    setQuery(q);
    // A fresh service object is requested from the factory on each search. The call also sends the
    // device name and the Android SDK level.
    SearchService api = apiProvider.createSearchService();
    api.search(q, target, source, search, limit,
        AppUtils.getDeviceName(),
        Build.VERSION.SDK_INT);
  }

  public void setQuery(String query) {
    this.lastQuery = query;
  }

  public void setException(FailedToSearchException error) {
    lastException = error;
  }

  public void setResult(SearchResult result) {
    lastResult = result;
  }

  /**
   * apply() writes to disk asynchronously, but the in-memory preferences change at once, so a
   * following getSavedLanguage already returns the new value.
   */
  public void saveLanguage(String target) {
    SharedPreferences.Editor edit = preferences.edit();
    edit.putString("whichLanguage", target);
    edit.apply();
  }
}
