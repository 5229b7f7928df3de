/*
 * Shows the definition tab of a search. It reads its language from the arguments. When its view is
 * created it replays whatever the shared SearchManager2 holds, so an outcome stored while the
 * fragment was stopped is still drawn. Results render through InflectionAdapter at the 18sp text
 * size. Errors render an empty SearchResult through DefinitionAdapter at the 24sp size. The
 * hosting context must implement SearchResultListener.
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
import com.pelravo.android.search.adapters.DefinitionAdapter;
import com.pelravo.android.search.adapters.InflectionAdapter;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

public class DefinitionFragment2 extends BaseSearchFragment {

  private final String tag = DefinitionFragment2.class.getSimpleName();
  private String language;

  /**
   * The language goes into the arguments under "whichLanguage", the same key SearchManager2 uses
   * in preferences, and onCreate reads it back.
   */
  public static DefinitionFragment2 newInstance(String language) {
    DefinitionFragment2 fragment = new DefinitionFragment2();
    Bundle args = new Bundle();
    args.putString("whichLanguage", language);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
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
      // Without arguments the language stays null; with arguments that lack the key it becomes
      // "kok".
      language = bundle.getString("whichLanguage", "kok");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View v = inflater.inflate(R.layout.fragment_definition_list, container, false);
    resultList = v.findViewById(R.id.list);
    progressBar = v.findViewById(R.id.search_progress);
    resultList.setLayoutManager(new LinearLayoutManager(v.getContext()));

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
    // This clears setInProgress, whereas the synonym tab clears setRefreshing.
    listener.setInProgress(false);
    progressBar.setVisibility(View.GONE);
    resultList.setVisibility(View.VISIBLE);
    // An empty SearchResult is passed so that a failure draws the list rather than the spinner.
    resultList.setAdapter(
        new DefinitionAdapter(getContext(), new SearchResult(), listener, language,
            AdUtils.getPreferredTextSize(getContext(),
                R.dimen.medium_text_size_24,
                "TEXT_SIZE_24sp")));
  }

  @Override
  public void showResult(SearchResult result) {
    // A null result, which is what search() leaves behind while a request is pending, shows the
    // progress bar instead of the list.
    if (resultList != null && result != null) {
      progressBar.setVisibility(View.GONE);
      resultList.setVisibility(View.VISIBLE);
      resultList.invalidate();
      // specify an adapter
      resultList.setAdapter(new InflectionAdapter(getContext(), result, listener, language,
          AdUtils.getPreferredTextSize(getContext(),
              R.dimen.small_text_size_18,
              "TEXT_SIZE_18sp")));
    } else {
      progressBar.setVisibility(View.VISIBLE);
      resultList.setVisibility(View.GONE);
    }
  }
}
