/*
 * Shows the public vocabulary lists in a two-column grid, with buttons for the leaderboard and the
 * quiz search. onCreate builds the VocabListAdapter, so it exists before any view. onViewCreated
 * binds the views, wires the click handlers, attaches the adapter and starts loading. The adapter
 * then calls updateEmptyState, which either turns on cache use and reveals the layout, or shows an
 * error text. The adapter listens on EventBus only while the fragment is started.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

public class FeaturedListViewFragment extends FavoriteVocabFragment {

    public static FeaturedListViewFragment newInstance() {
        FeaturedListViewFragment fragment = new FeaturedListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_public)
    RecyclerView recyclerPublic;
    @BindView(R.id.tv_vm_public)
    View tvVMPublic;
    @BindView(R.id.ib_leaderboard)
    @SuppressLint("NonConstantResourceId")
    View btnLeaderboard;

    @BindView(R.id.ib_search)
    public ImageButton ibSearch;

    VocabListAdapter adapter;

    /**
     * The view from onViewCreated is kept so that showRootView can make the whole layout visible
     * once data has been fetched.
     */
    private View rootView;

    /**
     * This runs after ButterKnife.bind, so the bound views are already set when their listeners
     * are attached. All three listeners lead to the same onClick.
     */
    private void initViews(View view) {

        recyclerPublic = view.findViewById(R.id.recycler_public);
        TextView tvError = view.findViewById(R.id.tv_error);
        tvVMPublic.setOnClickListener(this::onClick);
        btnLeaderboard.setOnClickListener(this::onClick);
        ibSearch.setOnClickListener(this::onClick);


    }

    private void showRootView() {
        rootView.setVisibility(View.VISIBLE);
    }


    /**
     * The grid is sized from the adapter's item count at this moment, before loadMore has
     * returned. Results from the load come back later through updateEmptyState.
     */
    private void setUpList() {
        setGridLayout(recyclerPublic, adapter.getItemCount(), 2);
        recyclerPublic.setAdapter(adapter);
        adapter.loadMore();
    }

    /**
     * Leaderboard and search are handled here; a click on tvVMPublic goes to the hub, which opens
     * all featured lists.
     */
    private void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_leaderboard) {
            LeaderBoardActivity.start(getActivity());
        } else if (id == R.id.ib_search) {
            openQuizSearch();
        } else if (id == R.id.tv_vm_public) {
            ((VocabularyFragment) getParentFragment()).onClick(v);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int filter = getArguments().getInt("TYPE");
        }
        adapter = new VocabListAdapter(getContext(), repository, 1, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_featured_vocab, container, false);
    }


    /**
     * When fetchTime is true, the repository switches to cache use and the layout is shown. The
     * grid is rebuilt only when itemCount is exactly 1: with itemCount 1 the adapter is attached
     * again, with 5 the grid stays as it was. Otherwise an error text is shown: the given message
     * when the network is up, the no_internet string when it is down. Nothing is shown when
     * getContext() returns null.
     */
    @Override
    public void updateEmptyState(String message, int itemCount, boolean vm, boolean fetchTime) {
        if (fetchTime) {
            repository.setUseCache(true);
            showRootView();
            if (itemCount == 1) {
                setGridLayout(recyclerPublic, adapter.getItemCount(), 2);
                recyclerPublic.setAdapter(adapter);
            }
        } else {
            if (getContext() != null) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    showErrorText(recyclerPublic, message);
                } else {
                    showErrorText(recyclerPublic, getResources().getString(R.string.no_internet));
                }
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    /**
     * The order matters: initViews uses the views that bind has just set, and setUpList needs the
     * adapter made in onCreate.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindButterKnife(view);
        initViews(view);
        setUpList();


    }
}
