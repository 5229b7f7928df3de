/*
 * Shows the saved favorites for one language at a time, English or Konkani, chosen by two tabs,
 * and keeps each list in step with a list on the server. Local words come from FavoritesManager
 * and go into a FavoritesAdapter. Swipes delete through a SwipeToDeleteCallback, and a long press
 * starts an action mode whose delete and select actions arrive through the base-class hooks.
 * updateFavorite either asks for the list or, when a server id is already stored under the list
 * key, asks for its words. EventBus handlers then store ids, create missing lists and save
 * received words. These handlers run only between onStart and onStop.
 */
package com.pelravo.android.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.history.BaseHistoryFragment;
import com.pelravo.android.history.HistoryListener;
import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.util.SwipeToDeleteCallback;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.vocabulary.VocabularyRepository;
import com.pelravo.android.vocabulary.event.UniListEvent;
import com.pelravo.android.vocabulary.model.PostUniList;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabulary.results.DeleteWordsEvent;
import com.pelravo.android.vocabulary.results.InsertListResult;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesFragment extends BaseHistoryFragment
  implements HistoryListener, TabLayout.OnTabSelectedListener {

  private final String tag = FavoritesFragment.class.getSimpleName();
  /**
   * Set in onCreate by the favorites component; null before then.
   */
  @Inject FavoritesManager favoriteRepository;
  @Inject VocabularyRepository vocabularyServer;
  RecyclerView favoritesList;
  FavoritesAdapter adapter;
  PrefsManager prefsManager;
  private TabLayout tabLayout;
  /**
   * Preferences key for the server id of the shown list, always paired with currentLanguage:
   * "fave-en-kok" with "en", "fave-kok-en" with "kok".
   */
  private String currentListId = "fave-en-kok";
  private String currentLanguage = "en";
  private ItemTouchHelper itemTouchHelper;

  public FavoritesFragment() {
    // Required empty public constructor
  }

  private void setupItemTouchHelper() {
    // Detaching the old helper keeps two swipe handlers off one list; a new callback is needed
    // because it holds currentLanguage.
    if (itemTouchHelper != null) itemTouchHelper.attachToRecyclerView(null);
    itemTouchHelper = new ItemTouchHelper(
      new SwipeToDeleteCallback(adapter, getContext(), favoriteRepository, this,
        currentLanguage));
    itemTouchHelper.attachToRecyclerView(favoritesList);
  }

  private void checkFavoriteOnServer(String listId, String listLang) {

    vocabularyServer.requestList(listId, listLang, 2);
  }

  private void createListOnServer(String listName, String listLang) {

    // A type-2 list seeded with every local favorite of that language, with empty description and
    // reference.
    PostUniList postUniList = new PostUniList();
    postUniList.setListName(listName);
    postUniList.setListLang(listLang);
    postUniList.setListDes("");
    postUniList.setListRef("");
    postUniList.setListType(2);

    postUniList.setWords(favoriteRepository.getWordsForLanguage(listLang));

    vocabularyServer.createList(postUniList);
  }

  private void removeItems(List<Word> wordList) {

    // need to create a list here
    List<Word> newFavoritesItems = new ArrayList<>();

    // Positions are walked from highest to lowest, so the removed words are collected in that
    // order; a position whose lookup throws is skipped.
    Collections.sort(selectedPositions,
      Collections.reverseOrder());
    for (int delIx : selectedPositions)
      try {
        // collect the selected items
        newFavoritesItems.add(wordList.get(delIx));
      } catch (Exception ignored) {
      }

    // The returned ids go to the undo snackbar along with the removed words.
    final List<Integer> ids =
      favoriteRepository.deleteWords(newFavoritesItems);

    // create new list
    List<Word> newWords =
      favoriteRepository.getFavorites(currentLanguage);

    // pass the updated list to adapter
    ((FavoritesAdapter) favoritesList.getAdapter()).replaceItems(
      newWords);

    FavoritesFragment.this.showUndoSnackbar(favoritesList, newFavoritesItems,
      ids);

    // Cleared only after the snackbar has been given the removed words.
    this.selectedPositions.clear();
  }

  private void onLoginClick(View v) {
    try {
      openRegistration();
    } catch (Exception ex) {
      // A failure to open registration is printed and otherwise ignored.
      ex.printStackTrace();
    }
  }

  public static FavoritesFragment newInstance() {
    return new FavoritesFragment();
  }

  /**
   * Tab titles are also the keys read back in onTabSelected(), so a title change must be made in
   * both places.
   */
  private void setupTabs() {
    TabLayout.Tab tab1 = tabLayout.newTab();
    tab1.setText("English");
    tabLayout.addTab(tab1);
    final TabLayout.Tab tab2 = tabLayout.newTab();
    tab2.setText("Konkani");
    tabLayout.addTab(tab2);

    // Any code other than "en" opens on the Konkani tab.
    if (currentLanguage.equalsIgnoreCase("en")) {
      tabLayout.selectTab(tab1);
    } else {
      tabLayout.selectTab(tab2);
    }
    // The listener is added after the first selection, so opening the tabs does not run switchList
    // or send a second server request.
    tabLayout.addOnTabSelectedListener(FavoritesFragment.this);
  }

  private void showLoginSnackbar() {
    // Indefinite, so it stays until dismissed or until its Login action opens registration.
    Snackbar snackbar = AppUtils.makeSnackbar(getContext(),
      getContext().getString(R.string.login_for_server),
      Snackbar.LENGTH_INDEFINITE);
    snackbar.getView().setBackgroundColor(Color.BLACK);
    snackbar.setTextColor(Color.WHITE);
    snackbar.setActionTextColor(Color.WHITE);
    snackbar.setAction("Login", v -> onLoginClick(v));
    snackbar.show();
  }

  private void openRegistration() {

    Intent intent = new Intent(getContext(), RegistrationActivity.class);
    // Request code 4269 must match the check in onActivityResult, which syncs the English list
    // after a successful login.
    startActivityForResult(intent, 4269);
  }

  private void syncFavorites(String listId, String listName) {
    // With no server id there is nothing to fetch, so no request is sent.
    if (listId != null) {
      vocabularyServer.requestWords(listId,
        2, "time", -1, -1);
    }
  }

  private void switchList(String listId, String listLang) {
    // Both keys change together so the swipe helper and the sync below use the new language.
    this.currentListId = listId;
    this.currentLanguage = listLang;
    adapter.replaceItems(
      favoriteRepository.getFavorites(currentLanguage));
    setupItemTouchHelper();
    updateFavorite(listId, listLang);
  }

  private void updateFavorite(String listId, String listLang) {
    // No stored id means the server list is not known yet, so it is looked up; otherwise the
    // stored server id, not the key, is used to fetch words.
    if (prefsManager.getString(listId) == null) {
      checkFavoriteOnServer(listId, listLang);
    } else {
      syncFavorites(prefsManager.getString(listId), listId);
    }
  }

  private void refreshFavorites() {
    // Offline shows a toast and sends nothing; online but logged out offers login instead of
    // syncing.
    if (!AppUtils.isNetworkAvailable(getContext())) {
      Toast.makeText(getContext(), "Device is offline!",
        Toast.LENGTH_SHORT).show();
      return;
    }
    if (vocabularyServer.isLoggedIn()) {
      updateFavorite(currentListId, currentLanguage);
    } else {
      showLoginSnackbar();
    }
  }

  @Override
  protected void refreshAdapter() {
    adapter.replaceItems(
      favoriteRepository.getFavorites(currentLanguage));
  }

  @Override
  protected void selectAll() {
    if (adapter != null) adapter.selectAll();
  }

  @Override
  protected void deselectAll() {
    if (adapter != null) adapter.clearSelection();
  }

  @Override
  public void restoreDeleted(List<Integer> list, List<Word> list1) {
    favoriteRepository.restoreWords(list, list1);
  }


  @Override
  public void onActivityResult(int req, int res, Intent data) {
    super.onActivityResult(req, res, data);
    // Only a successful return from the registration request starts a sync.
    if (req == 4269 &&
      res == Activity.RESULT_OK) {
      updateFavorite("fave-en-kok", "en");
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Without this, the options-menu callbacks below are not called.
    setHasOptionsMenu(true);
  }

  @Override
  public void onDestroyActionMode(ActionMode mode) {
    // Runs however the action mode ends, including after deleteSelected. Turning selection mode
    // off clears the adapter's selection, and resetting actionMode lets the next long press start
    // a new one.
    if (adapter != null) adapter.setSelectionMode(false);
    this.actionMode = null;
  }

  @Override
  public void onSelectionChanged(List<Integer> list, List<Word> list1,
                                 boolean getItemToActionBar) {
    super.setSelectedItems(list, getItemToActionBar);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // false leaves every menu item for other handlers.
    return false;
  }

  @Override
  public void onItemLongPressed(SearchItem item, int position) {
    // A running action mode is kept, so repeated long presses don't start a second one.
    if (actionMode != null) return;
    actionMode = getActivity().startActionMode(this);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onWordClicked(String word, String from, int clickType) {
    // Without an available dictionary the word is not opened, and a toast says why.
    if (favoriteRepository.isDictionaryAvailable()) {
      AppUtils.search(getContext(), word, "link");
    } else {
      Toast.makeText(getActivity(),
        getString(R.string.no_internet_and_offline_dictionary_error), Toast.LENGTH_LONG)
        .show();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // component bind
    PelravoApplication application =
      (PelravoApplication) requireActivity().getApplicationContext();
    // Must come before refreshFavorites below, which uses both injected repositories.
    application.getFavoritesComponent().inject(this);

    FirebaseAnalytics.getInstance(getContext());
    prefsManager = PrefsManager.getInstance(getContext());
    // The first sync is of the list of the saved language, the one the tabs open on.
    currentLanguage = prefsManager.getFavoriteCode();
    currentListId = "en".equals(currentLanguage) ? "fave-en-kok" : "fave-kok-en";
    refreshFavorites();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_favorite_list,
      container, false);

    favoritesList =
      rootView.findViewById(R.id.history_list);
    tabLayout = rootView.findViewById(R.id.tabs);

    prefsManager = PrefsManager.getInstance(getContext());
    // Read again so the adapter, swipe helper and tabs built below all use the saved language.
    currentLanguage = prefsManager.getFavoriteCode();
    currentListId = "en".equals(currentLanguage) ? "fave-en-kok" : "fave-kok-en";

    adapter = new FavoritesAdapter(
      favoriteRepository.getFavorites(currentLanguage), this, getContext()
    );

    favoritesList.setAdapter(adapter);
    // Runs after the adapter exists, because the swipe callback is given the adapter.
    setupItemTouchHelper();

    setupTabs();
    return rootView;
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

  }

  @Override
  public void refresh() {
    refreshFavorites();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Server callbacks are resumed and the event subscription is made only while the fragment is
    // started; onStop undoes both in reverse order.
    vocabularyServer.setStopped(false);
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    vocabularyServer.setStopped(true);
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  protected void confirmClearAll() {
    // Offers to clear only when the current language has favorites; otherwise a toast says there
    // is nothing to delete.
    if (!favoriteRepository.getFavorites(currentLanguage)
      .isEmpty()) {
      final androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder =
        new androidx.appcompat.app.AlertDialog.Builder(getActivity(), R.style.AlertStyle);
      alertDialogBuilder.setMessage(getString(R.string.delete_all_favorite_words));
      alertDialogBuilder.setPositiveButton(
        getString(R.string.ok),
        new DialogInterface.OnClickListener() {
          public void onClick(
            DialogInterface dialog, int which) {
            // Clears only the current language, then reloads, which leaves the adapter showing its
            // empty-list header.
            favoriteRepository.deleteAllWords(currentLanguage);
            FavoritesAdapter favoritesAdapter =
              ((FavoritesAdapter) favoritesList.getAdapter());
            favoritesAdapter.replaceItems(
              favoriteRepository.getFavorites(currentLanguage)
            );
          }
        });
      alertDialogBuilder.setNegativeButton(
        "Cancel",
        new DialogInterface.OnClickListener() {
          public void onClick(
            DialogInterface dialog, int which) {

          }
        });
      alertDialogBuilder.create().show();
    } else {
      Toast.makeText(getActivity(),
        getString(R.string.no_favorite_to_delete),
        Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void deleteSelected() {
    // Positions are looked up in the repository's current list for the shown language, the same
    // source the adapter was filled from.
    removeItems(favoriteRepository.getFavorites(currentLanguage));

    if (this.actionMode != null) {
      // Finishing the action mode leads to onDestroyActionMode, which ends selection mode in the
      // adapter.
      this.actionMode.finish();
    }
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Compares against the titles set in setupTabs; any tab not titled English selects the Konkani
    // list.
    if (tab.getText().toString().equals("English")) {
      switchList("fave-en-kok", "en");
    } else {
      switchList("fave-kok-en", "kok");
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Subscribe
  public void onDeleteEvent(
    DeleteWordsEvent deleteWordsEvent) {
    String message = "onDeleteEvent " + currentListId
      + " " + deleteWordsEvent.getTitle();
    // Only enabled events start a re-sync, with the event title used as the server list id.
    if (deleteWordsEvent.isEnabled()) {
      syncFavorites(deleteWordsEvent.getTitle(), currentListId);
    }
  }

  @Subscribe
  public void onListDataReceived(
    ListDataEvent listDataEvent) {
    if (listDataEvent.isActive()) {
      String message = "onListDataReceived " + listDataEvent.getTitle()
        + " " + listDataEvent.getSubtitle();
      // The user has no list yet, so one is created from the local words. Otherwise the first
      // list's id is stored under the event title and its words are fetched.
      if (listDataEvent.getUser().getLists().isEmpty()) {
        createListOnServer(listDataEvent.getTitle(), listDataEvent.getSubtitle());
      } else {
        Vocab vocab =
          listDataEvent.getUser().getLists().get(0);
        prefsManager.setString(listDataEvent.getTitle(),
          vocab.getListId());
        prefsManager = PrefsManager.getInstance(getContext());
        syncFavorites(vocab.getListId(), listDataEvent.getTitle());
      }
    }
  }

  @Subscribe
  public void onInsertList(InsertListResult listOnServerEvent) {
    if (listOnServerEvent.isSuccess()) {
      String message = "onInsertList " + listOnServerEvent.getKey();
      // Stores the new server id, so a later updateFavorite for this key fetches words directly
      // instead of looking the list up.
      prefsManager.setString(listOnServerEvent.getKey(),
        listOnServerEvent.getListBody().getListId());
      prefsManager = PrefsManager.getInstance(getContext());
    }
  }

  @Subscribe
  public void onWordListReceived(
    UniListEvent wordListEvent) {
    if (wordListEvent.isSuccess()) {
      String message = "onWordListReceived " + wordListEvent.getUniList().toString();
      String listLang = wordListEvent.getUniList().getList().getListLang();
      // Saved whatever the language, so switchList shows it on the other tab when it reloads from
      // the repository.
      favoriteRepository.saveServerList(wordListEvent.getUniList(), vocabularyServer);
      // Only refresh the shown list when it has the received language
      if (adapter != null && listLang.equals(currentLanguage)) {
        adapter.replaceItems(
          favoriteRepository.getFavorites(listLang));

      }
    }
  }
}
