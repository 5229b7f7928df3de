package com.pelravo.android.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.BaseActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.model.AutoCompleteResult;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.history.HistoryAdapter;
import com.pelravo.android.history.HistoryListener;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.search.exception.AutoCompleteSuggestionsException;
import com.pelravo.android.search.results.SuggestionList;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search box: the user types a word, gets suggestions (from the server's autocomplete, or from the
 * offline dictionary without a network), sees the recent searches, picks the dictionary language
 * and submits. Suggestions come back as SuggestionList events. Started from the widget and, with
 * "quick_search", from the quick-search notification; a quick search closes after submitting.
 */
public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, HistoryListener {

    private static final int SOURCE_RECENT = 0;
    private static final int SOURCE_SUGGESTION = 1;

    SearchManager2 searchManager;
    SharedPreferences sharedPreferences;
    OnlineService onlineService;
    SqliteService sqliteService;
    SearchHistory recentSearchStore;

    private final ExecutorService offlineExecutor = Executors.newSingleThreadExecutor();
    private SearchView searchView;
    private TextView languageBadge;
    private RecyclerView suggestionList;
    private TextView recentTitle;
    private RecyclerView recentList;
    private boolean quickSearch;
    private String currentQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((PelravoApplication) getApplicationContext()).getSearchComponent().injectSearchActivity(this);
        quickSearch = getIntent().getBooleanExtra("quick_search", false);

        searchView = findViewById(R.id.search_view);
        languageBadge = findViewById(R.id.tv_language);
        suggestionList = findViewById(R.id.suggestion_list);
        recentTitle = findViewById(R.id.title_recent_searches);
        recentList = findViewById(R.id.history_list);
        findViewById(R.id.ib_back).setOnClickListener(this);
        languageBadge.setOnClickListener(this);

        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        recentList.setLayoutManager(new LinearLayoutManager(this));
        suggestionList.setVisibility(View.GONE);
        showRecentSearches();
        showLanguage();

        searchView.setIconified(false);
        searchView.setOnQueryTextListener(this);
        searchView.requestFocus();
        if (quickSearch) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        offlineExecutor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_back) {
            finish();
        } else if (v.getId() == R.id.tv_language) {
            AppUtils.showLanguageChooser(this, sharedPreferences, unchanged -> {
                showLanguage();
                requestSuggestions(currentQuery);
            });
        }
    }

    private void showLanguage() {
        languageBadge.setText(searchManager.getSavedLanguage());
    }

    private void showRecentSearches() {
        List<Word> recent = recentSearchStore.getHistory();
        boolean empty = recent == null || recent.isEmpty();
        recentTitle.setVisibility(empty ? View.GONE : View.VISIBLE);
        recentList.setVisibility(empty ? View.GONE : View.VISIBLE);
        recentList.setAdapter(new HistoryAdapter(recent, this, -1, false, SOURCE_RECENT));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        submit(query, "ac");
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        currentQuery = newText == null ? "" : newText.trim();
        requestSuggestions(currentQuery);
        return true;
    }

    /**
     * Online the server is asked; offline the suggestions come from the downloaded dictionary.
     */
    private void requestSuggestions(final String query) {
        if (TextUtils.isEmpty(query)) {
            suggestionList.setVisibility(View.GONE);
            showRecentSearches();
            return;
        }
        if (NetworkState.isConnected()) {
            onlineService.getSuggestions(query, searchManager.getSavedLanguage())
                    .enqueue(new Callback<AutoCompleteResult>() {
                        @Override
                        public void onResponse(Call<AutoCompleteResult> call, Response<AutoCompleteResult> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                EventBus.getDefault().post(new SuggestionList(response.body().getSuggestions(), null));
                            } else {
                                EventBus.getDefault().post(new SuggestionList(null, new AutoCompleteSuggestionsException()));
                            }
                        }

                        @Override
                        public void onFailure(Call<AutoCompleteResult> call, Throwable t) {
                            EventBus.getDefault().post(new SuggestionList(null, new AutoCompleteSuggestionsException()));
                        }
                    });
        } else if (DatabaseHelper.isDatabaseReady(sharedPreferences)) {
            offlineExecutor.execute(() -> {
                try {
                    AutoCompleteResult result = sqliteService.getAutoCompleteSuggestions(query);
                    EventBus.getDefault().post(new SuggestionList(result.getSuggestions(), null));
                } catch (AutoCompleteSuggestionsException e) {
                    EventBus.getDefault().post(new SuggestionList(null, e));
                } catch (Throwable t) {
                    EventBus.getDefault().post(new SuggestionList(null, new AutoCompleteSuggestionsException()));
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSuggestions(SuggestionList list) {
        if (list.suggestions == null || list.suggestions.isEmpty() || TextUtils.isEmpty(currentQuery)) {
            suggestionList.setVisibility(View.GONE);
            return;
        }
        List<Word> words = new ArrayList<>();
        for (String suggestion : list.suggestions) {
            words.add(new Word(suggestion, searchManager.getSavedLanguage(), System.currentTimeMillis()));
        }
        suggestionList.setAdapter(new HistoryAdapter(words, this, -1, false, SOURCE_SUGGESTION));
        suggestionList.setVisibility(View.VISIBLE);
        recentTitle.setVisibility(View.GONE);
        recentList.setVisibility(View.GONE);
    }

    /**
     * Without a network and without an offline dictionary no search can run.
     */
    private void submit(String query, String src) {
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return;
        }
        if (searchManager.shouldSearchOnline()) {
            Toast.makeText(this, getString(R.string.no_internet_and_offline_dictionary_error), Toast.LENGTH_LONG).show();
            return;
        }
        AppUtils.search(this, query.trim(), src);
        if (quickSearch) {
            finish();
        }
    }

    @Override
    public void onWordClicked(String original, String translated, int sourceHistory) {
        submit(original, sourceHistory == SOURCE_SUGGESTION ? "ac" : "link");
    }

    @Override
    public void onItemLongPressed(SearchItem searchItem, int position) {
    }

    @Override
    public void onSelectionChanged(List<Integer> selectedPositions, List<Word> selectedWords, boolean fromAdapter) {
    }
}
