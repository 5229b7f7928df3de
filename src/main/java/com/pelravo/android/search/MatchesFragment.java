/*
 * Lists search matches in a RecyclerView with the same lifecycle as the definition list. The host
 * must implement SearchResultListener, the language comes from the whichLanguage argument or an
 * EventBus String event, and on creation the view renders the result or exception stored in
 * searchManager. Each show call builds a fresh MatchAdapter, which takes no text size.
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
import com.pelravo.android.search.adapters.MatchAdapter;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment representing a list of Items.
 */
public class MatchesFragment extends BaseSearchFragment {

    private String language;

    public static MatchesFragment newInstance(String language) {
        MatchesFragment fragment = new MatchesFragment();
        Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MatchesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host lacks SearchResultListener, since showException calls it and every
        // MatchAdapter receives it.
        if (context instanceof SearchResultListener) {
            listener = (SearchResultListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSearchResultListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Defaults to kok when the key is absent; language stays null if there are no
            // arguments.
            language = getArguments().getString("whichLanguage", "kok");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_matches_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        resultList = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.search_progress);

        resultList.setLayoutManager(new LinearLayoutManager(context));


        // Checks for an exception first and otherwise shows the stored result; a null result keeps
        // the spinner up.
        if (searchManager.getException() == null)
            showResult(searchManager.getResult());
        else
            showException(searchManager.getException());


        return view;
    }

    /**
     * Changing the language here does not rebuild the current adapter; the change takes effect on
     * the next show call.
     */
    @Subscribe
    public void getLanguage(String language) {
        this.language = language;
    }

    @Override
    public void showException(Exception exception) {
        // Hides the host's clear control, whereas the definition list hides the host's progress
        // indicator at this point.
        listener.setClearVisible(false);
        progressBar.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        // An empty SearchResult leaves the list with no matches to show.
        resultList.setAdapter(new MatchAdapter(getActivity(), new SearchResult(), listener, language));
    }

    @Override
    public void showResult(SearchResult result) {
        if (resultList != null && result != null) {
            progressBar.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // Each call replaces the old adapter with a new MatchAdapter rather than updating it
            // in place.
            resultList.invalidate();
            resultList.setAdapter(new MatchAdapter(getActivity(), result, listener, language));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
    }
}
