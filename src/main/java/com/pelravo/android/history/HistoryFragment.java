/*
 * Screen listing the stored search history from the shared SearchHistory list. A long press starts
 * an action mode whose items the base class handles and routes back here: delete the selected
 * words, clear everything after a confirmation, or change the selection. A deletion removes the
 * entries from SearchHistory, rebuilds the rows and offers undo through a snackbar. Tapping a word
 * starts a search unless the app is offline without a ready database.
 */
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

    /**
     * Filled by field injection in onCreate; onCreateView and every history action read it.
     */
    @Inject
    SearchHistory searchHistory;
    RecyclerView recyclerView;
    private HistoryAdapter adapter;

    private void loadAds(FrameLayout fl) {
        AdUtils.showBannerAd(getActivity(), fl, true,aVoid -> {});
    }

    private void removeSelectedEntries(List<Word> deleted) {
        // An empty history leaves nothing to remove or undo.
        if(deleted.isEmpty())return;
        List<Word> items = new ArrayList<>();
        // Highest positions first so removing one entry does not shift the others
        Collections.sort(selectedPositions,Collections.reverseOrder());
        // Words are collected in the same descending order before any removal changes the list;
        // selections [1, 4] give [w4, w1].
        for (int position: selectedPositions) {
            try {
                items.add(deleted.get(position));
            }catch (Exception e){}
        }
        // Removes the entries from the history list in place and saves it, so deleted now holds
        // the shorter list.
        searchHistory.removeEntries(selectedPositions);
        try {
            ((HistoryAdapter) Objects.requireNonNull(recyclerView.getAdapter()))
                    .updateItems(deleted,getString(R.string.history_empty));
            // The positions are copied because selectedPositions is cleared on the next line; the
            // snackbar reads its size before that happens.
            showUndoSnackbar(recyclerView, items, new ArrayList<>(selectedPositions));
            // This is the adapter's own list, so clearing it also empties the adapter's record of
            // selected rows.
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
        // Rebuilds the rows from the current stored history.
        adapter.updateItems(searchHistory.getHistory(),getString(R.string.history_empty));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves handling of options items to other receivers.
        return false;
    }

    @Override
    public void onSelectionChanged(List<Integer> positions, List<Word> all, boolean fromAdapter) {
        // The word list argument is not used; only the positions and their origin are passed on.
        super.setSelectedItems(positions, fromAdapter);
    }

    /**
     * Injection must run before onCreateView, which reads searchHistory to build the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((PelravoApplication) getActivity().getApplicationContext()).getTranslationComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, container, false);
        loadAds((FrameLayout) rootView.findViewById(R.id.ads_container));
        recyclerView = rootView.findViewById(R.id.history_list);
        // -1 shows every entry, true enables long-press selection, and 0 is the source type passed
        // back in onWordClicked.
        adapter = new HistoryAdapter(searchHistory.getHistory(), this, -1, true, 0);
        recyclerView.setAdapter(adapter);
        // The swipe callback gets the adapter, the store and this fragment as its listener.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(adapter, getContext(), searchHistory, this,null));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        return rootView;
    }

    @Override
    public void onWordClicked(String original, String translated, int sourceType) {
        // With no network and no ready offline database a search cannot run, so a message is shown
        // instead.
        if (searchHistory.isOfflineOnly()) {
            Toast.makeText(getActivity(), getString(R.string.no_internet_and_offline_dictionary_error), Toast.LENGTH_LONG).show();
            return;
        }
        AppUtils.search(getContext(), original, "link");
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemLongPressed(SearchItem item, int position) {
        // A second long press during an active mode starts nothing new.
        if (actionMode != null) {
            return;
        }
        // This fragment is the mode's callback through the base class, so menu taps reach
        // handleMenuItem.
        actionMode =getActivity().startActionMode(this);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Leaving the mode clears all row marks, and resetting actionMode lets the next long press
        // start a new mode.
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
        // An empty history shows a short message instead of the dialog.
        if(!searchHistory.getHistory().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertStyle);
            builder.setMessage(getString(R.string.clear_all_history));
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // OK clears and saves the history, then rebuilds the rows so the empty message
                    // appears.
                    searchHistory.clearHistory();
                    ((HistoryAdapter) recyclerView.getAdapter()).updateItems(
                            searchHistory.getHistory(), getString(R.string.history_empty));
                }
            });
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else{
            Toast.makeText(getActivity(),getString(R.string.no_history_to_delete),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void deleteSelected() {
        // Passes the live history list, which removeSelectedEntries both reads from and shrinks.
        removeSelectedEntries(searchHistory.getHistory());
    }
}
