/*
 * Shows the synonym tab of a search through SynonymAdapter. It reads its language from the
 * arguments. When its view is created it replays SearchManager2's stored result or exception, and
 * later outcomes arrive through the base class's bus handler. On error it clears the host's
 * refreshing state and draws an empty result. The host must implement SearchResultListener.
 */
package com.pelravo.android.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.search.adapters.SynonymAdapter;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

public class SynonymFragment extends BaseSearchFragment {

  private String language;

  /**
   * The language is stored in the arguments under "whichLanguage". onCreate reads it back and uses
   * "kok" when the key is absent.
   */
  public static SynonymFragment newInstance(String language) {
    SynonymFragment synonymListFragment = new SynonymFragment();
    Bundle args = new Bundle();
    args.putString("whichLanguage", language);
    synonymListFragment.setArguments(args);
    return synonymListFragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The listener is taken from the host here and cleared again in the base class's onDetach.
    if (context instanceof SearchResultListener) {
      listener = (SearchResultListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnSearchResultListener");
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      language = bundle.getString("whichLanguage", "kok");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_synonym_list, container, false);
    resultList = v.findViewById(R.id.list);
    progressBar = v.findViewById(R.id.search_progress);
    resultList.setLayoutManager(new LinearLayoutManager(v.getContext()));

    // SearchManager2 is shared, so this view shows whatever the last search produced, including an
    // outcome stored while this fragment was stopped.
    if (searchManager.getException() == null) {
      showResult(searchManager.getResult());
    } else {
      showException(searchManager.getException());
    }

    return v;
  }

  /**
   * Every String posted on the default bus while the fragment is started replaces the language.
   * Adapters already set keep the old value until showResult or showException runs again.
   */
  @Subscribe
  public void getLanguage(String language) {
    this.language = language;
  }

  @Override
  public void showException(Exception error) {
    listener.setRefreshing(false);
    progressBar.setVisibility(View.GONE);
    resultList.setVisibility(View.VISIBLE);
    // An empty SearchResult lets the error case draw the list rather than the spinner.
    resultList.setAdapter(
        new SynonymAdapter(getContext(), new SearchResult(), listener, language));
  }

  @Override
  public void showResult(SearchResult result) {
    // A null result is treated as a search still in progress, so the spinner is shown. If
    // resultList is null, neither view is touched.
    if (resultList != null && result != null) {
      progressBar.setVisibility(View.GONE);
      resultList.setVisibility(View.VISIBLE);
      resultList.invalidate();
      resultList.setAdapter(new SynonymAdapter(getContext(), result, listener, language));
    } else if (resultList != null) {
      progressBar.setVisibility(View.VISIBLE);
      resultList.setVisibility(View.GONE);
    }
  }
}
