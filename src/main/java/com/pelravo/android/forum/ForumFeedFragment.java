/*
 * Shows a searchable list of forum topics, with a filter menu that switches between all topics and
 * the signed-in user's own topics. The fragment owns a TopicAdapter. Search requests go to
 * adapter.search, and scrolling asks adapter.loadMoreIfNeeded for further items. The adapter is
 * registered on the default EventBus only between onStart and onStop. onTopicsLoaded, the
 * adapter's callback, switches between the progress bar, the error text and the main list.
 * Injection in onCreate must come before the adapter is created, because the adapter is given the
 * injected repository.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.forum.adapter.TopicAdapter;
import com.pelravo.android.forum.event.TopicsResult;
import com.pelravo.android.forum.model.ForumTopic;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ForumFeedFragment extends RefreshableFragment
    implements TopicAdapter.TopicListener, SearchView.OnQueryTextListener, View.OnClickListener {

  private TextView errorText;
  private ProgressBar progressBar;
  private RecyclerView recyclerView;
  private TopicAdapter topicAdapter;
  private View mainView;
  /**
   * Menu item id of the last chosen filter, or -1 until the user picks one; it restores the check
   * mark whenever the menu is rebuilt or shown.
   */
  private int selectedFilterId = -1;
  private PopupMenu filterMenu;
  private ImageButton filterButton;
  /**
   * True while the "my topics" filter is active; loadTopics then clears the list instead of
   * searching.
   */
  private boolean showMyTopics = false;
  public static final String TAG = ForumFeedFragment.class.getSimpleName();
  /**
   * Reset to false in initViews and set true by any search, including a reset to null;
   * onQueryTextChange uses it to tell whether a search has run.
   */
  private boolean searching;
  /**
   * Last query given to searchTopics, or null after a reset; loadTopics reuses it, so a refresh or
   * a recreated view repeats the current search.
   */
  private String searchQuery;

  @Inject public ForumRepository forumRepository;

  public static ForumFeedFragment newInstance() {
    ForumFeedFragment fragment = new ForumFeedFragment();

    final Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  private void addScrollListener() {
    recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
          }

          @Override
          public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (topicAdapter == null) return;

            // The cast relies on the LinearLayoutManager installed in initViews.
            final LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();

            // These three values are the visible count, the total count and the first visible
            // position, in the order loadMoreIfNeeded takes them.
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            topicAdapter.loadMoreIfNeeded(visibleItemCount, totalItemCount, firstVisibleItem);
          }
        });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((PelravoApplication) requireActivity().getApplicationContext())
        .getForumComponent()
        .injectFeedFragment(this);

    // Created in onCreate rather than onCreateView, so the adapter and its list outlive view
    // recreation; it needs forumRepository, so it must follow the injection above.
    if (topicAdapter == null) topicAdapter = new TopicAdapter(this, getContext(), forumRepository);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_forum_feed, container, false);

    // initViews sets recyclerView and attaches the adapter, which the scroll listener and
    // loadTopics both rely on, so it must run first.
    initViews(view);

    addScrollListener();

    loadTopics();
    return view;
  }

  /**
   * "My topics" mode clears the list and requests the user's own topics.
   */
  private void loadTopics() {

    if (!showMyTopics) {
      // The default mode shows the spinner and repeats the last query.
      showLoading();
      topicAdapter.search(searchQuery);
    } else {
      topicAdapter.clearList();
    }
  }

  @Override
  public void onTopicsLoaded(TopicsResult topicsFound, ArrayList<ForumTopic> topics) {

    // An empty list replaces the progress bar with the error text.
    if (topics == null || topics.size() <= 0) {
      Toast.makeText(getContext(), "No topics found!", Toast.LENGTH_SHORT).show();
      progressBar.setVisibility(View.GONE);
      errorText.setText("No topics found!");
      errorText.setVisibility(View.VISIBLE);
      return;
    }

    // A non-empty list hides both the spinner and the error text and reveals the main view.
    showResults();
  }

  private void showResults() {

    progressBar.setVisibility(View.GONE);
    errorText.setVisibility(View.GONE);
    mainView.setVisibility(View.VISIBLE);
  }

  private void showLoading() {
    errorText.setVisibility(View.GONE);
    mainView.setVisibility(View.GONE);
    progressBar.setVisibility(View.VISIBLE);
  }

  private void initViews(View view) {
    searching = false;
    errorText = view.findViewById(R.id.tv_error);
    mainView = view.findViewById(R.id.main);
    progressBar = view.findViewById(R.id.progress_bar);
    recyclerView = view.findViewById(R.id.recycler);
    filterButton = view.findViewById(R.id.ib_filter);

    SearchView searchView = view.findViewById(R.id.search);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(topicAdapter);
    recyclerView.scheduleLayoutAnimation();

    searchView.setOnQueryTextListener(this);
    filterButton.setOnClickListener(this);
    setupFilterMenu();
  }

  @SuppressLint("NonConstantResourceId")
  private void setupFilterMenu() {

    final ContextThemeWrapper wrapper =
        new ContextThemeWrapper(
            getContext(),
            AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.popupMenu)
                .resourceId);
    // The popup takes its theme from the current theme's popupMenu attribute through the wrapper,
    // and is anchored to the filter button.
    filterMenu = new PopupMenu(wrapper, filterButton);
    filterMenu.getMenuInflater().inflate(R.menu.forum_filter, filterMenu.getMenu());
    filterMenu.setOnMenuItemClickListener(this::onFilterSelected);

    // selectedFilterId outlives the view, so a rebuilt menu gets its check mark back here.
    if (selectedFilterId != -1)
      filterMenu.getMenu().findItem(selectedFilterId).setChecked(true);
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {

    int id = v.getId();
    switch (id) {
      case R.id.ib_filter:
        showFilterMenu();
        break;
    }
  }

  private void showFilterMenu() {

    // Re-applied before each show so the checked item always matches selectedFilterId.
    if (selectedFilterId != -1)
      filterMenu.getMenu().findItem(selectedFilterId).setChecked(true);

    filterMenu.show();
  }

  private boolean onFilterSelected(MenuItem menuItem) {

    // Stored before the adapter check, so the choice is kept even when nothing is loaded.
    selectedFilterId = menuItem.getItemId();

    if (topicAdapter == null) return true;

    switch (selectedFilterId) {

      case R.id.all_topic:
        showMyTopics = false;
        searchTopics(null);
        break;

      case R.id.my_topic:
        // Without a login only the prompt is shown and showMyTopics keeps its current value.
        if (!forumRepository.isLoggedIn()) showLoginDialog(); // not logged in
        else {
          showMyTopics = true;
          topicAdapter.clearList();
        }
        break;
    }
    return true;
  }

  private void showLoginDialog() {
    AdUtils.showConfirmDialog(
        getContext(),
        getString(R.string.log_in),
        getString(R.string.login_to_my_topics),
        getString(R.string.log_in),
        this::onLoginResult);
  }

  private void onLoginResult(Boolean success) {
    // Opens the registration screen only when the dialog reports a confirmation; otherwise nothing
    // happens.
    if (success) AppUtils.startRegistrationActivity(getContext());
  }

  // Query submitted
  @Override
  public boolean onQueryTextSubmit(String query) {

    searchTopics(query);
    return true;
  }

  // Query text changed
  @Override
  public boolean onQueryTextChange(String newText) {

    // An emptied search box returns to the unfiltered list, but only once a search has run since
    // the view was created.
    if (TextUtils.isEmpty(newText) && searching) searchTopics(null);
    return true;
  }

  public void searchTopics(String query) {
    searching = true;
    searchQuery = query;
    // The query is saved even when no adapter exists, so a later loadTopics still uses it.
    if (topicAdapter != null) topicAdapter.search(query);
  }

  @Override
  public void refresh() {
    // Follows the current mode: it repeats the last search, or clears the list in my-topics mode.
    loadTopics();
  }

  @Override
  public void onStart() {
    super.onStart();

    // The adapter, not the fragment, is the subscriber, so posted result events are delivered to
    // it while the fragment is started.
    if (topicAdapter != null) EventBus.getDefault().register(topicAdapter);
  }

  @Override
  public void onStop() {
    // Unregisters before super.onStop() so that no result events reach the adapter after the fragment
    // stops.
    if (topicAdapter != null) EventBus.getDefault().unregister(topicAdapter);

    super.onStop();
  }
}
