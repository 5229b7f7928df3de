package com.pelravo.android.search;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.model.Word;
import com.pelravo.android.search.results.SearchOutcome;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shared base for the result tabs. It keeps the last outcome in the singleton SearchManager2 so
 * that every tab sees the same search.
 */
public abstract class BaseSearchFragment extends Fragment {

  @Inject SearchManager2 searchManager;
  @Inject FavoritesManager favoritesRepository;
  @Inject SearchHistory historyRepository;

  RecyclerView resultList;
  ProgressBar progressBar;
  SearchResultListener listener;

  /**
   * Injection runs in onCreate, so the injected fields are null before this point.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((PelravoApplication) getActivity().getApplicationContext())
        .getSearchComponent().injectBaseFragment(BaseSearchFragment.this);
  }

  public abstract void showResult(SearchResult result);

  public abstract void showException(Exception error);

  @Override
  public void onDetach() {
    super.onDetach();
    // The listener is dropped on detach so that the host context is not kept alive.
    listener = null;
  }


  /**
   * Stores the outcome before branching so that fragments created later can replay it in their
   * view setup.
   */
  @Subscribe
  public void onSearchCompletedEvent(SearchOutcome outcome) {
    searchManager.setResult(outcome.result);
    if (outcome.error == null) {
      searchManager.setException(null);
      //success
      //check the status code
      if (outcome.result != null) {
        // Statuses 0 and 1 are written to history and then fall through to case 2. Any other
        // status calls showException with a null error, because this branch only runs when error
        // is null.
        switch (outcome.result.getQ().getStatus()) {
          case 0:
          case 1:
            //history, then falls through to show the result
            historyRepository.addToHistory(new Word(outcome.result.getQ().getQuery(),
                outcome.getText(), System.currentTimeMillis()));
          case 2:
            //result
            showResult(outcome.result);
            break;
          default:
            //exception
            showException(outcome.error);
            break;
        }
      }
    } else {
      //failure
      //exception
      String msg = outcome.error.getMessage();

      // A failure in analytics must not stop the error from being stored and shown.
      try {
        Bundle bundle = new Bundle();
        bundle.putString("search", outcome.getQuery());
        bundle.putString("message", outcome.error.getMessage());
        bundle.putInt("code", outcome.error.getCode());
        FirebaseAnalytics.getInstance(getContext())
            .logEvent("search_exception", bundle);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Stored before it is shown, so the view-setup replay sees the error and not the result.
      searchManager.setException(outcome.error);
      showException(outcome.error);
    }
  }

  /**
   * Bus registration lasts from onStart to onStop, so outcomes are only delivered while the
   * fragment is started. Results missed in between are recovered from SearchManager2.
   */
  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    // Unregisters before calling super, which is the reverse of the order in onStart.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  public interface SearchResultListener {

    void setInProgress(boolean inProgress);

    void setClearVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void onSearchRequested(String query, String language, int source);

    void setRefreshing(final boolean refreshing);

    void setLoading(final boolean refreshing);
  }
}
