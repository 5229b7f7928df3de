/*
 * Shows the sets under one collection label. newInstance stores the label under "text", and
 * onCreate reads it back after injecting dependencies. onViewCreated builds a SetsAdapter with
 * that label and starts the load. onSetsLoaded then attaches the adapter again, or shows "No sets
 * found!" when the load failed or came back empty. The adapter is registered on EventBus only
 * between onStart and onStop.
 */
package com.pelravo.android.vocabulary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.vocabulary.adapter.SetsAdapter;
import com.pelravo.android.vocabulary.results.SetsEvent;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

public class SetsFragment extends FavoriteVocabFragment implements SetsAdapter.SetsListener {

    /**
     * Stays null when no arguments were given, and is passed to the adapter as it is.
     */
    private String label;

    public static SetsFragment newInstance(String str) {
        SetsFragment fragment = new SetsFragment();
        Bundle args = new Bundle();
        args.putString("text", str);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    SetsAdapter adapter;


    /**
     * Injection runs here, before onViewCreated builds the adapter from repository.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getActivity().getApplicationContext()).getVocabularyComponent().injectSets(this);
        if (getArguments() != null) {
            label = getArguments().getString("text");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sets, container, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(adapter);
    }

    /**
     * The adapter is attached again only when the load succeeded with at least one set. A failure,
     * or a success with zero sets, shows the error text in place of the list.
     */
    @Override
    public void onSetsLoaded(SetsEvent response) {
        if (response.isSuccess() && !response.getResponse().getSets().isEmpty()) {
            recyclerView.setAdapter(adapter);
        } else {
            showErrorText(recyclerView, "No sets found!");
        }

    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    /**
     * Views must be bound before the adapter is attached and the load starts.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindButterKnife(view);

        adapter = new SetsAdapter(this, getContext(), repository, label);
        recyclerView.setAdapter(adapter);
        adapter.applyQuery();
    }
}
