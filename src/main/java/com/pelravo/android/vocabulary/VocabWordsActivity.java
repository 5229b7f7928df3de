/*
 * Shows the words of one vocabulary list through a paged WordListAdapter backed by the injected
 * repository. The list arrives as JSON in the intent. The adapter reports back through
 * WordListCallback with the paging end, empty state, selection count, deletions and the new
 * length. When the adapter enters selection mode, an ActionMode opens whose items delete the
 * selected words or toggle select-all. List owners get delete and edit options; a confirmed delete
 * goes to the repository, and its outcome arrives as a VocabValue on EventBus while the activity
 * is between onStart and onStop.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.pelravo.android.ConnectivityActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.adapter.WordListAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabulary.model.VocabValue;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VocabWordsActivity extends ConnectivityActivity implements View.OnClickListener, WordListAdapter.WordListCallback, ActionMode.Callback {

    private static final String TAG = VocabWordsActivity.class.getSimpleName();
    private WordListAdapter adapter;
    private TextView emptyView;
    private Vocab vocab;
    private TextView metaView;
    private ActionMode actionMode;
    private RecyclerView recyclerView;
    private AppBarLayout appBarLayout;
    private ProgressBar progressBar;
    /**
     * Tracks the select-all toggle inside the current action mode.
     */
    private boolean allChecked = false;
    /**
     * Filled by injectVocabWords in onCreate, which must run before the adapter is built because
     * the adapter receives this repository.
     */
    @Inject
    VocabularyRepository vocabRepository;

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        }
    }

    private void showDeleteConfirmation() {
        AdUtils.showConfirmDialog(
                this,
                "Delete",
                "Are you sure to delete the list?",
                "Delete",
                this::deleteList);
    }

    private void showEditDialog() {
        // The sheet gets the same Vocab instance this activity displays.
        EditListSheet fragment = new EditListSheet(this, vocab);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Only a true confirmation reaches the repository; success or failure comes back later through
     * onDeleteList, not here.
     */
    private void deleteList(Boolean confirm) {
        if (confirm) vocabRepository.deleteList(vocab.getListId());
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_vlist);
        (((PelravoApplication) getApplicationContext())).getVocabularyComponent().injectVocabWords(this);

        recyclerView = findViewById(R.id.recycler);
        metaView = findViewById(R.id.tv_meta);
        appBarLayout = findViewById(R.id.app_bar);
        emptyView = findViewById(R.id.tv_empty);
        progressBar = findViewById(R.id.progress_bar);

        // key_object holds the JSON written by createIntent, and the whole Vocab is rebuilt from
        // it, so the separate list_* extras are not read here.
        String content = getIntent().getStringExtra("key_object");
        vocab = new Gson().fromJson(content, Vocab.class);

        setupToolbar();
        updateMetaText();

        adapter = new
                WordListAdapter(this, vocab, vocabRepository);
        // Registered before the first page is requested; onStart runs right after and checks
        // EventBus registration so the adapter is not registered twice, which EventBus rejects.
        adapter.register();
        adapter.loadNextPage();

        if (!AppUtils.isNetworkAvailable(this))
            Toast.makeText(this, "Device is offline", Toast.LENGTH_SHORT).show();

        // The list is attached whether or not the device is online; the toast above is only a
        // warning.
        showList();
    }

    /**
     * Callers must use this so key_object is present for onCreate.
     */
    public static Intent createIntent(Context c, Vocab vocab) {
        Intent i = new Intent(c, VocabWordsActivity.class);
        i.putExtra("list_id", vocab.getListId());
        i.putExtra("list_name", vocab.getListName());
        i.putExtra("list_des", vocab.getListDes());
        i.putExtra("key_object", new Gson().toJson(vocab));
        return i;
    }

    @SuppressLint("SetTextI18n")
    private void updateMetaText() {
        // With a list length of 12, the first line reads "12 Words" and the second is the language
        // text followed by " Vocabulary".
        metaView.setText(vocab.getListLength() + " Words" + "\n" + AppUtils.getVocabLanguages(vocab) + " Vocabulary");
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(vocab.getListName());
        }
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        emptyView.setVisibility(View.GONE);

    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Runs on every change in either direction and simply reattaches the same adapter.
        showList();
    }

    public void handleActionItem(ActionMode mode, MenuItem item) {
        int id = item.getItemId();

        // When the adapter later calls onItemsDeleted, the action mode is finished.
        if (item.getItemId() == R.id.action_delete_multiple) {
            if (adapter != null) {
                adapter.deleteSelected();

            }
        }

        if (item.getItemId() == R.id.check_all) {
            // allChecked flips on every tap; onDestroyActionMode resets it for the next action mode.
            allChecked = !allChecked;
            // The icon mirrors the new state: checked after selectAll, unchecked after
            // clearSelection.
            if (allChecked) {
                item.setIcon(R.drawable.ic_check_box_checked);
                adapter.selectAll();

            } else {
                item.setIcon(R.drawable.ic_check_box_unchecked);
                adapter.clearSelection();

            }
        }

    }

    @Override
    public void setListEnd(boolean isLastPage) {
        // INVISIBLE keeps the bar's layout space while hiding it once the last page is loaded.
        if (isLastPage)
            progressBar.setVisibility(View.INVISIBLE);
        else
            progressBar.setVisibility(View.VISIBLE);


    }

    @Override
    public void updateSelectionCount(int selected) {
        if (actionMode != null)
            actionMode.setTitle("" + selected);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showEmptyState(boolean hasItems, String message) {
        // An empty result also removes the progress bar entirely (GONE), since no further page is
        // coming.
        if (!hasItems) {
            emptyView.setText("No items found!");
            emptyView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemsDeleted() {
        if (actionMode != null)
            actionMode.finish();
    }

    @Override
    public void updateListLength(int count) {
        // Writes into the deserialized Vocab so the header stays current; a count of 9 shows "9
        // Words".
        vocab.setListLength(count);
        updateMetaText();
    }

    @Override
    public void setSelectionMode(boolean isActive) {
        // Starts a mode only when none is active, so repeated calls do not stack modes; the mode
        // is ended through onDestroyActionMode.
        if (actionMode == null) {
            actionMode = startActionMode(this);
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_history, menu);
        // Stays at "0" until the adapter reports a count through updateSelectionCount.
        mode.setTitle("0");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        handleActionItem(mode, item);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Restores the app bar and takes the adapter out of selection mode. Clearing actionMode
        // lets the next setSelectionMode start a fresh mode, and resetting allChecked makes the
        // next check_all tap select all.
        appBarLayout.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.setSelectionMode(false);
        }
        actionMode = null;
        allChecked = false;
    }

    /**
     * The menu is inflated only when the list's uid matches the current user's id. Other users get
     * no delete or edit items, while the up button still works through onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //inflate options menu
        if (vocab.getUid() == vocabRepository.getUserId())
            getMenuInflater().inflate(R.menu.menu_vocab, menu);
        return true;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.delete:
                showDeleteConfirmation();
                break;
            case R.id.edit:
                showEditDialog();
                break;
        }

        // Returning true for every item marks all selections as handled here.
        return true;
    }

    /**
     * Delivered by EventBus while this activity is registered (between onStart and onStop) as the
     * result of deleteList.
     */
    @Subscribe
    public void onDeleteList(VocabValue nv) {
        // On success, caching is turned off so later loads fetch fresh data without the deleted
        // list, and the screen closes; on failure, the user stays on the list.
        if (nv.getAvailable()) {
            vocabRepository.setUseCache(false);
            finish();
        } else {
            Toast.makeText(this, "Failed to delete! Please try again", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. Caching is switched back on each time the activity
        // becomes visible.
        EventBus.getDefault().register(this);
        vocabRepository.setUseCache(true);
        if (adapter != null && !EventBus.getDefault().isRegistered(adapter)) {
            adapter.register();
        }

    }


    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // The adapter is unregistered alongside the activity so neither receives events while
        // stopped.
        if (adapter != null) adapter.unregister();
        super.onStop();
    }


}
