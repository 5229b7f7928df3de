/*
 * Shared logic for a history list screen. It runs the contextual action mode's menu (delete
 * selected, clear all, toggle select-all) and passes each action to abstract hooks that a subclass
 * implements against its own list and store. The adapter reports selection changes through
 * setSelectedItems, which keeps the position list and updates the mode's "N Selected" title. After
 * a deletion, showUndoSnackbar offers an undo that puts the removed words back through
 * restoreDeleted and then rebuilds the list with refreshAdapter.
 */
package com.pelravo.android.history;

import android.graphics.Color;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.model.Word;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Collections;
import java.util.List;

public abstract class BaseHistoryFragment extends RefreshableFragment implements ActionMode.Callback {

    public static final String TAG = BaseHistoryFragment.class.getSimpleName();

    /**
     * Null while no action mode is active; title updates are skipped in that case.
     */
    protected ActionMode actionMode;

    /**
     * Null until setSelectedItems first runs, so showUndoSnackbar needs an earlier selection
     * report.
     */
    protected List<Integer> selectedPositions;

    /**
     * Flipped by each check_all tap; it chooses both the icon and whether selectAll or deselectAll
     * runs.
     */
    boolean allSelected = false;

    private void onUndoClicked(List positions, List oldEntries, Snackbar snack, View view) {
        if (actionMode != null) {
            actionMode.setTitle("0 Selected");
        }
        // Restoring before the refresh means the rebuilt list already holds the returned entries.
        restoreDeleted(positions, oldEntries);
        refreshAdapter();
        snack.dismiss();
    }

    public void showUndoSnackbar(RecyclerView recyclerView, List<Word> oldEntries, List<Integer> positions) {
        // The caller gathers the deleted words from the highest position down, and reversing puts
        // them in ascending order to match restoreEntries, which sorts positions ascending. For
        // positions 4 and 1 the words arrive as [w4, w1] and become [w1, w4].
        Collections.reverse(oldEntries);
        // The count is read from selectedPositions, so this must run before the caller clears that
        // list.
        Snackbar snack = Snackbar.make(recyclerView, selectedPositions.size() + " " +
                getString(R.string.word_with_space) + " " + getString(R.string.one_word_delete), Snackbar.LENGTH_LONG);
        View view1 = snack.getView();

        view1.setBackgroundColor(Color.BLACK);
        snack.setActionTextColor(Color.WHITE);
        // The listener captures the reversed list and the positions as given, so undo later uses
        // exactly these.
        snack.setAction(R.string.undo, v -> onUndoClicked(positions, oldEntries, snack, v));
        snack.show();
    }

    /**
     * Keeps the adapter's list by reference; a call not from the adapter deletes immediately when
     * isAdded() holds.
     */
    public void setSelectedItems(List<Integer> selectedPositions, boolean fromAdapter) {
        this.selectedPositions = selectedPositions;
        if (actionMode != null) {
            actionMode.setTitle(selectedPositions.size() + " Selected");
        }
        if(!fromAdapter && isAdded()) {
            deleteSelected();
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        handleMenuItem(mode, item);
        // Returning true marks every item click as handled, whether or not an id matched.
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_history, menu);
        mode.setTitle("0 Selected");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void refresh() {

    }

    /**
     * The stored list may have changed while another screen was on top (a word searched again
     * moves to the front, a heart taken off), so the screen shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    public void handleMenuItem(ActionMode mode, MenuItem item) {
        // The three checks are independent ifs on the item id, so an unknown id does nothing.
        if (item.getItemId() == R.id.action_delete_all) {
            confirmClearAll();
        }
        if (item.getItemId() == R.id.action_delete_multiple) {
            deleteSelected();
        }
        if(item.getItemId() == R.id.check_all){
            allSelected = !allSelected;
            if(allSelected){
                item.setIcon(R.drawable.ic_check_box_checked);
                selectAll();
            }
            else{
                item.setIcon(R.drawable.ic_check_box_unchecked);
                deselectAll();
            }
        }
    }

    protected abstract void deselectAll();

    // Restore deleted entries at their former positions
    public abstract void restoreDeleted(List<Integer> positions, List<Word> deleted);


    protected abstract void refreshAdapter();

    protected abstract void selectAll();

    protected abstract void confirmClearAll();

    protected abstract void deleteSelected();

}
