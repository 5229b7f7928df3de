package com.pelravo.android.history;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.PelravoApplication;
import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.SwipeToDeleteCallback;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class HistoryFragment extends BaseHistoryFragment implements HistoryListener {

    public final String tag = HistoryFragment.class.getSimpleName();

    @Inject
    SearchHistory searchHistory;
    RecyclerView recyclerView;
    private HistoryAdapter adapter;

    private void loadAds(FrameLayout fl) {
        AdUtils.showBannerAd(N(), fl, true,aVoid -> {});
    }

    /**
     * deleted is the live history list, so words are collected before the removal below changes
     * it.
     */
    private void removeSelectedEntries(List<Word> deleted) {
        if(deleted.isEmpty())return;
        List<Word> items = new ArrayList<>();
        // Highest positions first so removing one entry does not shift the others
        Collections.sort(selectedPositions,Collections.reverseOrder());
        for (int position: selectedPositions) {
            try {
                // Out-of-range positions are skipped silently, so items can be shorter than
                // selectedPositions.
                items.add(deleted.get(position));
            }catch (Exception e){}
        }
        searchHistory.removeEntries(selectedPositions);
        try {
            ((HistoryAdapter) Objects.requireNonNull(recyclerView.getAdapter()))
                    .updateItems(deleted,t0(R.string.history_empty));
            // The positions are copied because selectedPositions is cleared next, and the undo
            // callback still needs them.
            showUndoSnackbar(recyclerView, items, new ArrayList<>(selectedPositions));
            selectedPositions.clear();
            updateSelectionUi(false,true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment HistoryFragment.
     */
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    private void updateSelectionUi(boolean shouldExit, boolean refresh) {
    }

    @Override
    protected void deselectAll() {
        adapter.deselectAll();
    }

    @Override
    public void restoreDeleted(List<Integer> positions, List<Word> deleted) {
        searchHistory.restoreEntries(positions, deleted);
    }

    @Override
    protected void refreshAdapter() {
        adapter.updateItems(searchHistory.getHistory(),t0(R.string.history_empty));
    }

    @Override
    public void R0(Context context) {
        super.R0(context);
    }

    @Override
    public void X0(Menu menu,MenuInflater inflater) {
    }

    @Override
    public boolean j1(MenuItem item) {
        return false;
    }

    @Override
    public void onSelectionChanged(List<Integer> positions, List<Word> all, boolean fromAdapter) {
        super.setSelectedItems(positions, fromAdapter);
    }

    /**
     * Injection must run before Z0, which reads searchHistory to build the adapter.
     */
    @Override
    public void U0(Bundle savedInstanceState) {
        super.U0(savedInstanceState);
        e2(true);
        ((PelravoApplication) N().getApplicationContext()).getTranslationComponent().inject(this);
    }

    @Override
    public View Z0(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, container, false);
        loadAds((FrameLayout) rootView.findViewById(R.id.ads_container));
        recyclerView = rootView.findViewById(R.id.history_list);
        // The adapter copies the words into its own items, so history changes show only after
        // updateItems.
        adapter = new HistoryAdapter(searchHistory.getHistory(), this, -1, true, 0);
        recyclerView.setAdapter(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(adapter, Y(), searchHistory, this,null));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return rootView;
    }

    @Override
    public void onWordClicked(String original, String translated, int sourceType) {
        // With no connection and no ready local database a search cannot be served, so a toast is
        // shown instead.
        if (searchHistory.isOfflineOnly()) {
            Toast.makeText(N(), t0(R.string.no_internet_and_offline_dictionary_error), Toast.LENGTH_LONG).show();
            return;
        }
        AppUtils.search(Y(), original, "link");
    }

    @Override
    public void n1(Menu menu) {
        super.n1(menu);
    }

    @Override
    public void onItemLongPressed(SearchItem item, int position) {
        // Only one action mode is started; later long presses only toggle selection in the
        // adapter.
        if (actionMode != null) {
            return;
        }
        actionMode =N().startActionMode(this);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (adapter != null)
            adapter.setSelectionMode(false);
        actionMode = null;
    }

    @Override
    protected void selectAll() {
        adapter.selectAll();
    }

    @Override
    protected void confirmClearAll() {
        if(!searchHistory.getHistory().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(N(), R.style.AlertStyle);
            builder.k(t0(R.string.clear_all_history));
            // Clearing empties the shared list in place and then rebuilds the adapter, which shows
            // the empty message.
            builder.t(t0(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    searchHistory.clearHistory();
                    ((HistoryAdapter) recyclerView.getAdapter()).updateItems(
                            searchHistory.getHistory(), t0(R.string.history_empty));
                }
            });
            builder.m(t0(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.a();
            alert.show();
        }
        else{
            Toast.makeText(N(),t0(R.string.no_history_to_delete),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void deleteSelected() {
        removeSelectedEntries(searchHistory.getHistory());
    }
}
