/*
 * Shows the vocabulary lists of one type, taken from the VOCAB_TYPE argument, in a two-column
 * grid. onCreate injects the repository and builds a VocabListAdapter, and onViewCreated starts
 * loading and attaches the adapter. The adapter is registered on the EventBus from onStart to
 * onStop. It reports back through updateEmptyState, openVocab, onVocabLocked and onQuizLocked. The
 * repository cache is switched off before a reload after login and back on when loading completes.
 */
package com.pelravo.android.vocabulary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

/**
 * Responsible for showing a vocab list with a type.
 */
public class AllVocabFragment extends RefreshableFragment implements VocabListAdapter.VocabListCallback {

    private static final String TAG = AllVocabFragment.class.getSimpleName();

    @Inject
    VocabularyRepository repository;

    private RecyclerView recyclerView;
    private TextView errorText;
    private VocabListAdapter adapter;

    @Override
    public void refresh() {

    }

    /**
     * Replaces the list with the message.
     */
    private void showError(String message) {
        errorText.setText(message);
        recyclerView.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the error text.
     */
    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
    }

    /**
     * Public, as the FragmentManager needs it to re-create the fragment; instances are made
     * through newInstance, which always sets the VOCAB_TYPE argument.
     */
    public AllVocabFragment() {
    }

    /**
     * The alert is closed before the purchase sheet opens, so the two are not stacked.
     */
    private void onSubscribeClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        showPremiumPrompt();
    }

    /**
     * Callback from VocabDetailsSheet. Only a true result with an adapter reloads, with the cache
     * switched off, and updateEmptyState switches it on again once loading completes.
     */
    private void refreshAfterLogin(Boolean aBoolean) {
        if (aBoolean && adapter != null) {
            repository.setUseCache(false);
            adapter.loadMore();
        }
    }

    /**
     * Create a new instance of vocab list
     * with values set inside the {@code bundle}
     **/
    public static AllVocabFragment newInstance(int vocabType) {

        AllVocabFragment fragment = new AllVocabFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads; a fragment built without it has no arguments
        // to read.
        bundle.putInt("VOCAB_TYPE", vocabType);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The purchase result is ignored, so nothing is reloaded after it.
     */
    public void showPremiumPrompt() {
        InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }
        }).show(getParentFragmentManager(), null);
    }


    /**
     * The callback does nothing, so either button only closes the dialog.
     */
    @Override
    public void onQuizLocked() {

        AppUtils.showConfirmDialog(getContext(),
                getContext().getString(R.string.list_locked),
                "Locked",
                new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {

                    }
                },
                "Ok",
                "Cancel");
    }


    @Override
    public void updateEmptyState(String emptyMessage, int itemCount, boolean success, boolean loadingCompleted) {

        // When loading is not complete, the fragment shows the no-internet text if offline,
        // otherwise the adapter's emptyMessage.
        if (loadingCompleted) {

            repository.setUseCache(true);

            // The adapter passes whether its list is empty: an empty list shows the "No items
            // found!" error, any other shows the list.
            if (success) {

                showError("No items found!");
            } else {

                showList();
            }
        } else {

            // Nothing is shown once the fragment is detached, because getContext is then null.
            if (getContext() != null) {

                if (!AppUtils.isNetworkAvailable(getContext())) {

                    showError(getResources().getString(R.string.no_internet));

                } else {

                    showError(emptyMessage);
                }
            }
        }
    }


    @Override
    public void openVocab(Vocab vocab) {
        // The sheet's result feeds refreshAfterLogin, so a login made inside it reloads this list.
        VocabDetailsSheet sheet = new VocabDetailsSheet(vocab, (success) -> refreshAfterLogin(success));
        sheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PelravoApplication) getActivity().getApplicationContext())
                .getVocabularyComponent()
                .injectAllVocab(this);

        // The cache starts on for the first load.
        repository.setUseCache(true);

        PrefsManager.getInstance(getContext());

        // The adapter is created once per fragment instance, so it survives view rebuilds.
        // onViewCreated reattaches it to each new recycler.
        adapter = new VocabListAdapter(getContext(), repository,
                getArguments().getInt("VOCAB_TYPE"), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_vocab, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        errorText = view.findViewById(R.id.tv_error);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter, not the fragment, receives bus events, and only while the fragment is
        // started.
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {

        // Unregistered before super.onStop, as the counterpart of the registration in onStart.
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }


    @Override
    public void onVocabLocked() {

        // Premium dialog: Cancel only closes it, Subscribe goes through onSubscribeClicked to the
        // purchase sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);
        builder.setTitle("Premium");
        builder.setMessage(getContext().getString(R.string.premium_list));
        builder.setNegativeButton("Cancel", (dialog1, which) -> dialog1.dismiss());
        builder.setPositiveButton("Subscribe", (dialog12, which) -> onSubscribeClicked(dialog12, which));
        builder.show();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Vocabulary");
        // A load is requested each time the view is created, before the adapter is attached to the
        // new recycler.
        adapter.loadMore();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2,
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
    }
}
