/*
 * Shows the puzzles of one collection in a two-column grid. newInstance stores the collection id
 * as the "xwordId" argument, and onCreate injects the CrosswordRepository and reads the id back.
 * onViewCreated binds the views, builds the adapter and calls fetchCollection, and the reply
 * arrives through EventBus as a CollectionXwordResult. awaitingResult and resultMissed make
 * onStart fetch again when a reply was pending at onStop, because the fragment is unregistered
 * while stopped. Tapping a puzzle swaps in a CrosswordFragment unless the puzzle is locked, in
 * which case a subscription is offered.
 */
package com.pelravo.android.crosswordgame.model;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.crosswordgame.CrosswordFragment;
import com.pelravo.android.crosswordgame.CrosswordRepository;
import com.pelravo.android.crosswordgame.adapter.DailyCrosswordAdapter;
import com.pelravo.android.crosswordgame.result.CollectionXwordResult;
import com.pelravo.android.util.AdUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionCrosswordFragment extends Fragment implements Callback2<CrosswordSelection> {
    @Inject
    public CrosswordRepository presenter;
    /**
     * Null when the fragment has no arguments; it is passed to fetchCollection unchanged.
     */
    private String collectionId;
    private ProgressBar progressBar;
    private TextView errorText;
    private DailyCrosswordAdapter adapter;
    private RecyclerView recyclerView;
    private boolean awaitingResult;
    private boolean resultMissed;

    public CollectionCrosswordFragment() {
        // Required empty public constructor
    }

    /**
     * Stored under "xwordId", the key that onCreate reads back.
     */
    public static CollectionCrosswordFragment newInstance(String ollectionId) {
        CollectionCrosswordFragment fragment = new CollectionCrosswordFragment();
        Bundle args = new Bundle();
        args.putString("xwordId", ollectionId);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupGridAdapter() {
        // The last adapter argument is 0 here, where the daily screen passes half the screen
        // width.
        adapter = new DailyCrosswordAdapter(requireContext(), new ArrayList<>(), this, 0);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void showSubscribeDialog() {
        InAppPurchaseFragment fragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean subscribed) {

            }
        });
        fragment.show(requireActivity().getSupportFragmentManager(), null);
    }

    /**
     * Offline, the grid is hidden and the connection message is shown; nothing is marked pending,
     * so onStart will not retry.
     */
    private void loadCollection() {
        if(presenter.isNetworkAvailable()) {
            // Marked before the request so that onStop can see the fetch is still in flight.
            awaitingResult = true;
            presenter.fetchCollection(collectionId);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.crossword_list_rv);
        progressBar = view.findViewById(R.id.quiz_fetch_progress);
        errorText = view.findViewById(R.id.error_message);
    }

    /**
     * Callback of the confirm dialog; a true answer opens the purchase dialog.
     */
    private void onSubscribeResult(Boolean aBoolean) {
        if (aBoolean) {
            showSubscribeDialog();
        }
    }

    private void showError(String msg) {
        AdUtils.showText(errorText, msg);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelravoApplication application = (PelravoApplication) requireActivity().getApplicationContext();
        // Injection must finish before onViewCreated uses presenter, and the cast requires the
        // application object to be a PelravoApplication.
        application.getCrosswordComponent().injectModelFragment(this);
        if (getArguments() != null) {
            collectionId = getArguments().getString("xwordId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_collection_crossword, container, false);
    }

    /**
     * On success the grid is shown and filled with the collection's puzzle list; otherwise the
     * result's message is shown.
     */
    @Subscribe
    public void getCollectionCrosswordEvent(CollectionXwordResult result) {
        // Cleared first so that onStop does not schedule a second fetch for a reply that has
        // already been handled.
        awaitingResult = false;
        progressBar.setVisibility(View.GONE);
        if (result.isSuccess()) {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setCrosswords(result.getCollection().getxWordList());
        } else {
            showError(result.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the resultMissed check so the repeated fetch's reply can be received.
        EventBus.getDefault().register(this);
        if (resultMissed) {
            resultMissed = false;
            loadCollection();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A reply still pending here would arrive while unregistered, so it is recorded and
        // fetched again in onStart.
        resultMissed = awaitingResult;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound, then the adapter is attached, then the fetch starts, because each step
        // depends on the one before it.
        bindViews(view);
        setupGridAdapter();
        loadCollection();
    }

    @Override
    public void onResult(CrosswordSelection selection) {
        // A selection is gated only when its lock is non-zero and isXword is true; any other
        // selection opens directly.
        if (selection.getLock() != 0 && selection.isXword()) {
            AdUtils.showConfirmDialog(requireContext(),
                    getString(R.string.subscribe),
                    getString(R.string.unlock_puzzles),
                    getString(R.string.subscribe), this::onSubscribeResult);
        } else {
            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            // Replaces whatever is in R.id.container with a CrosswordFragment for the chosen id,
            // using the slide animations.
            transaction.replace(R.id.container, CrosswordFragment.newInstance(selection.getXwordId()));
            transaction.commit();
        }
    }
}
