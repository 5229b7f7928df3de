/*
 * Shows the definitions for a search as a RecyclerView list, using the list, spinner, listener and
 * searchManager held by its base class. The host activity must implement SearchResultListener. The
 * language comes from the newInstance arguments and can later be replaced by an EventBus String
 * event. When the view is created it renders whatever searchManager already holds, and later calls
 * to showResult or showException swap in a new adapter.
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
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment representing a list of Items.
 */
public class DefinitionFragment extends BaseSearchFragment {

    private String language;
    private final String className = DefinitionFragment.class.getSimpleName();

    /**
     * Puts the language into the arguments Bundle because the framework restores arguments when it
     * re-creates the fragment through the empty constructor.
     */
    public static DefinitionFragment newInstance(String language) {
        DefinitionFragment fragment = new DefinitionFragment();
        Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DefinitionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast if the host lacks SearchResultListener, because showException and every
        // DefinitionAdapter use it.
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
            // Falls back to kok when the key is missing; if there are no arguments at all,
            // language stays null.
            language = getArguments().getString("whichLanguage", "kok");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_definition_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        resultList = view.findViewById(R.id.list);
        progressBar = view.findViewById(R.id.search_progress);

        resultList.setLayoutManager(new LinearLayoutManager(context));


        // An exception takes precedence over any result. Otherwise the current result is shown,
        // and if that result is null the spinner stays visible.
        if (searchManager.getException() == null)
            showResult(searchManager.getResult());
        else
            showException(searchManager.getException());

        return view;
    }

    /**
     * Any String posted on EventBus reaches this subscriber once it is registered. The new
     * language only affects adapters created after the change.
     */
    @Subscribe
    public void getLanguage(String language) {
        this.language = language;
    }

    @Override
    public void showException(Exception exception) {
        listener.setProgressVisible(false);
        progressBar.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);

        // An empty SearchResult gives the adapter nothing to list. The adapter uses the 24sp
        // preferred text size here, against 18sp for real results.
        resultList.setAdapter(new DefinitionAdapter(getActivity(), new SearchResult(), listener, language, AdUtils.getPreferredTextSize(getActivity(), R.dimen.medium_text_size_24,"TEXT_SIZE_24sp")));
    }

    @Override
    public void showResult(SearchResult result) {
        // A null result is treated as still loading: the spinner is shown and the list is hidden.
        if (resultList != null && result != null) {
            progressBar.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            resultList.invalidate();
            resultList.setAdapter(new DefinitionAdapter(getActivity(), result, listener, language, AdUtils.getPreferredTextSize(getActivity(), R.dimen.small_text_size_18,"TEXT_SIZE_18sp")));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
        }
    }
}
