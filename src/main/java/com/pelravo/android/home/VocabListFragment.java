/*
 * Shows one type of vocabulary items in a single horizontally scrolling row, loaded page by page
 * through a VocabListAdapter backed by an injected VocabularyRepository. onCreate injects
 * dependencies, turns caching on and builds the adapter from the "VOCAB_TYPE" argument.
 * onViewCreated starts loading and attaches the adapter, and the adapter is registered on the
 * default EventBus between onStart and onStop. The adapter calls back into the fragment to show or
 * hide the list, open a detail sheet, or report locked items, which open premium and purchase
 * dialogs. When a detail sheet reports a change, the list reloads with caching switched off.
 */
package com.pelravo.android.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class VocabListFragment extends BaseHomeFragment implements VocabListAdapter.VocabListCallback {

    private static final String TAG = VocabListFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private VocabListAdapter adapter;
    @Inject
    VocabularyRepository vocabLoader;


    /**
     * Hides the list; updateEmptyState uses it for both the empty-list and the error case.
     */
    private void showMessage(String msg) {
        recyclerView.setVisibility(View.GONE);
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }


    /**
     * The type is read back from the arguments in onCreate, so it must be stored under the same
     * "VOCAB_TYPE" key.
     */
    public static VocabListFragment newInstance(int vocabType) {
        VocabListFragment fragment = new VocabListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VOCAB_TYPE", vocabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVocabLocked() {
        // The Subscribe button goes through onSubscribeClicked, which closes this dialog and opens
        // the purchase sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);
        builder.setTitle("Premium");
        builder.setMessage(getContext().getString(R.string.premium_list));
        builder.setNegativeButton("Cancel", (dialog, which) ->
            dialog.dismiss()
        );
        builder.setPositiveButton("Subscribe", (dialog, which) -> {
            onSubscribeClicked(dialog,which);
        });
        builder.show();
    }

    @Override
    public void onQuizLocked() {
        // Only tells the user the list is locked; unlike onVocabLocked, it offers no route to a
        // purchase.
        AppUtils.showConfirmDialog(getContext(),
                getContext().getString(R.string.list_locked),
                "Locked", sure -> {

            },
                "Ok",
                "Cancel");
    }

    private void onSubscribeClicked(DialogInterface dialog, int which) {
        // The premium dialog is closed first, so only the purchase sheet stays on screen.
        dialog.dismiss();
        showConfirmDialog();
    }

    /**
     * A null Boolean here would throw on unboxing; false means the sheet changed nothing and no
     * reload is needed.
     */
    private void onRefreshResult(Boolean result) {
        if(!result)
            return;

        if(adapter != null) {
            // Caching is switched off for this reload, and updateEmptyState switches it back on
            // once content arrives.
            vocabLoader.setUseCache(false);
            adapter.loadMore();
        }

    }

    public void showConfirmDialog() {
        // Shown in the child fragment manager, so the sheet is tied to this fragment's lifecycle;
        // the purchase result does not trigger any refresh here.
        InAppPurchaseFragment.newInstance(result -> {
        }).show(getChildFragmentManager(),null);
    }

    @Override
    public void openVocab(Vocab highlightVocab) {
        // The sheet's result feeds onRefreshResult, where true forces an uncached reload of the
        // list.
        new VocabDetailsSheet(highlightVocab,
                result -> onRefreshResult(result)).show(getChildFragmentManager(),null);
    }

    @Override
    public void refresh() {
        // No need to implement
    }

    @Override
    public void updateEmptyState(String msg, int current_page, boolean emptyList, boolean content) {

        // content true means a load finished: caching is restored and emptyList decides whether to
        // hide or show the list; content false is the error path.
        if (content) {
            vocabLoader.setUseCache(true);
            if (emptyList) {
                showMessage("No items found!");
            } else {
                showList();
            }
        } else {
            // getContext() can be null once the fragment is detached, and the network check needs a
            // context.
            if (getContext() != null) {
                if (AppUtils.isNetworkAvailable(getContext()))
                    showMessage(msg);
                else {
                    showMessage(getResources().getString(R.string.no_internet));
                }
            }
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the application object is a PelravoApplication, and injection has to
        // finish before vocabLoader is used on the next lines.
        PelravoApplication appApplication = (PelravoApplication) getActivity().getApplicationContext();
        appApplication.getVocabularyComponent().injectHome(this);
        vocabLoader.setUseCache(true);
        PrefsManager.getInstance(getContext());
        // Throws if the fragment was created without arguments, since getArguments() then has no
        // "VOCAB_TYPE".
        adapter = new VocabListAdapter(getContext(), vocabLoader,getArguments().getInt("VOCAB_TYPE") ,this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_vocab, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter, not the fragment, is the subscriber; EventBus throws if an object without
        // @Subscribe methods is registered or if one is registered twice, so each onStart must be
        // matched by the onStop below.
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {
        // Unregisters before calling super, mirroring the order used in onStart.
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts before the adapter is attached; the adapter then reports back through
        // updateEmptyState.
        adapter.loadMore();
        // A span count of 1 with HORIZONTAL orientation gives one row that scrolls sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1, RecyclerView.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        // With clipping off, items can scroll into the padding area instead of being cut at the
        // padded edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setAdapter(adapter);
    }

}
