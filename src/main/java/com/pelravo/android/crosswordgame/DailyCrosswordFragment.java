/*
 * Shows the crossword home screen as two horizontal lists, one of daily puzzles and one of
 * collections, filled from a CrosswordTypeInfo delivered through EventBus after a
 * fetchCrosswordType call. onViewCreated binds the views, builds both adapters and starts the
 * fetch, and getCrosswordTypeEventResult handles the reply. The fragment is unregistered from
 * EventBus while stopped, so the awaitingResult and resultMissed flags make onStart fetch again
 * when a reply was still pending at onStop. A tap in either list comes back through onResult,
 * which either offers a subscription or opens CrosswordCollectionActivity.
 */
package com.pelravo.android.crosswordgame;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.crosswordgame.model.CrosswordSelection;
import com.pelravo.android.crosswordgame.adapter.CollectionAdapter;
import com.pelravo.android.crosswordgame.adapter.DailyCrosswordAdapter;
import com.pelravo.android.crosswordgame.result.CrosswordTypeInfo;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself to both adapters as their Callback2, so a selection in either list reaches
 * onResult.
 */
public class DailyCrosswordFragment extends RefreshableFragment implements Callback2<CrosswordSelection> {

    /**
     * Set by DailyCrosswordFragmentInjector during onCreate; it must stay non-private because that
     * injector writes the field directly.
     */
    @Inject
    public CrosswordRepository presenter;
    private RecyclerView dailyRecyclerView;
    private RecyclerView collectionRecyclerView;
    private ProgressBar progressBar;
    private TextView errorText;
    private View contentLayout;
    private DailyCrosswordAdapter dailyAdapter;
    private CollectionAdapter collectionAdapter;
    /**
     * True from the moment a fetch starts until its CrosswordTypeInfo has been handled.
     */
    private boolean awaitingResult;
    /**
     * Copied from awaitingResult in onStop; when true, onStart issues the fetch again because a
     * reply posted while the fragment is unregistered does not reach it.
     */
    private boolean resultMissed;

    public static DailyCrosswordFragment newInstance() {
        return new DailyCrosswordFragment();
    }

    private void showError(String msg){
        AdUtils.showText(errorText, msg);
    }

    @Override
    public void refresh() {

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    private void setupRecyclerViews() {
        DisplayMetrics dm = AdUtils.getDisplayMetrics(requireActivity());
        // Half the screen width in pixels, handed to both adapters; a display 1080 pixels wide
        // gives 540.
        int mNoOfColumns = dm.widthPixels/2;
        // Both adapters start with empty lists and are filled only when a CrosswordTypeInfo
        // arrives.
        dailyAdapter = new DailyCrosswordAdapter(requireContext(), new ArrayList<>(), this, mNoOfColumns);
        dailyRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        dailyRecyclerView.setAdapter(dailyAdapter);

        collectionAdapter = new CollectionAdapter(requireContext(), new ArrayList<>(), this, mNoOfColumns);
        collectionRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        collectionRecyclerView.setAdapter(collectionAdapter);
    }

    private void showSubscribeDialog(){
        InAppPurchaseFragment fragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean isSubscribed) {

            }
        });
        fragment.show(requireActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onResult(CrosswordSelection selection) {
        // Only a selection with a non-zero lock and isXword true is gated; a selection with
        // isXword false opens even when its lock is non-zero.
        if(selection.getLock() != 0 && selection.isXword()){
            AdUtils.showConfirmDialog(requireContext(),
                    getString(R.string.subscribe),
                    getString(R.string.unlock_puzzles),
                    getString(R.string.subscribe), this::onSubscribeResult);
        }else {
            // The activity gets the id and the isXword flag under the keys "xwordId" and
            // "isXword".
            Intent intent = new Intent(requireContext(), CrosswordCollectionActivity.class);
            intent.putExtra("xwordId", selection.getXwordId());
            intent.putExtra("isXword", selection.isXword());
            startActivity(intent);
        }
    }

    /**
     * Callback of the confirm dialog; only a true answer leads on to the purchase dialog.
     */
    private void onSubscribeResult(Boolean isSubscribe){
        if(isSubscribe){
            showSubscribeDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is PelravoApplication, and the injection has
        // to run before any presenter call in onViewCreated.
        PelravoApplication application = (PelravoApplication) requireActivity().getApplicationContext();
        application.getCrosswordComponent().injectCrosswordScreen(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_crossword, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run before setupRecyclerViews and loadCrosswords, which read these fields.
     */
    private void bindViews(View view){
        dailyRecyclerView = view.findViewById(R.id.daily_crossword_rv);
        collectionRecyclerView = view.findViewById(R.id.xword_collections_rv);
        progressBar = view.findViewById(R.id.quiz_fetch_progress);
        errorText = view.findViewById(R.id.error_message);
        contentLayout = view.findViewById(R.id.ll);
    }

    /**
     * EventBus handler; it receives events only between onStart and onStop, while the fragment is
     * registered.
     */
    @Subscribe
    public void getCrosswordTypeEventResult(CrosswordTypeInfo info){
        // Cleared first so that onStop does not schedule a second fetch for a reply that has
        // already been handled.
        awaitingResult = false;
        progressBar.setVisibility(View.GONE);
        if(info.isEnabled()){
            dailyAdapter.setCrosswords(info.getType().getDailyCrosswordDetailsList());
            collectionAdapter.setCollections(info.getType().getCollections());
            contentLayout.setVisibility(View.VISIBLE);
        }else if(info.isLocked()){
            AppUtils.checkRegistration(isRegistered -> onPrefsChecked(isRegistered), requireContext());
        }else{
            showError(info.getTitle());
        }
    }

    private void onPrefsChecked(Boolean isRegistered) {
        if(isRegistered){
            AppUtils.reloadPreferences(PrefsManager.getInstance(requireContext()));
        }
        loadCrosswords();
    }

    private void loadCrosswords() {
        // Offline, both lists are hidden and the connection message is shown; no fetch is marked
        // pending, so onStart will not retry.
        if(presenter.isNetworkAvailable()) {
            progressBar.setVisibility(View.VISIBLE);
            awaitingResult = true;
            presenter.fetchCrosswordType();
        }
        else
        {
            contentLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            showError(getString(R.string.check_internet_connection));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the resultMissed check lets the repeated fetch's reply reach this
        // fragment.
        EventBus.getDefault().register(this);
        if (resultMissed) {
            resultMissed = false;
            loadCrosswords();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // A reply still pending at this point would arrive while unregistered, so the flag is kept
        // for onStart.
        resultMissed = awaitingResult;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first, then the adapters are built, then the fetch starts, because each
        // step reads fields that the step before it set.
        bindViews(view);
        setupRecyclerViews();
        loadCrosswords();
    }
}
