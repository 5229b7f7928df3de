package com.pelravo.android.search;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.BaseActivity;
import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.search.results.SearchOutcome;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Results screen for one word. It reads the query from the intent (or, for copied text, the list
 * of words in "search_word"), starts the lookup through SearchManager2 and hosts the Meaning,
 * Definitions, Inflections, Synonyms and Matches tabs. The outcome reaches the tabs as a
 * SearchOutcome event; each tab reports back whether it has data, and tabs without data are
 * hidden.
 */
public class SearchResultActivity extends BaseActivity
        implements BaseSearchFragment.SearchResultListener, Callback2<String> {

    private static final int TAB_MEANING = 0;
    private static final int TAB_DEFINITIONS = 1;
    private static final int TAB_INFLECTIONS = 2;
    private static final int TAB_SYNONYMS = 3;
    private static final int TAB_MATCHES = 4;

    SearchManager2 searchPresenter;
    SharedPreferences prefs;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private LinearLayout wordsLayout;
    private String language;
    private String src;
    private int nt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ((PelravoApplication) getApplicationContext()).getSearchComponent().injectSearchResultActivity(this);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        findViewById(R.id.ib_search).setOnClickListener(this);
        wordsLayout = findViewById(R.id.ll_words);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);

        readIntent(getIntent());
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new ResultPagerAdapter());
        tabLayout.setupWithViewPager(viewPager);
        // The tabs, which listen for the outcome, are made at the first layout: search after it.
        viewPager.post(() -> startFirstSearch(getIntent()));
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

    /**
     * Keeps the outcome in the search manager even when it arrives before the tabs exist; a tab
     * created later shows it from there.
     */
    @Subscribe
    public void onSearchOutcome(SearchOutcome outcome) {
        searchPresenter.setResult(outcome.result);
        searchPresenter.setException(outcome.error);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntent(intent);
        startFirstSearch(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
    }

    private void readIntent(Intent intent) {
        language = intent.getStringExtra("whichLanguage");
        if (language == null) {
            language = searchPresenter.getSavedLanguage();
        }
        src = intent.getStringExtra("src");
        nt = intent.getIntExtra("nt", 0);
    }

    /**
     * Copied text arrives as several words: each gets a button in the word bar and the first one
     * is searched.
     */
    private void startFirstSearch(Intent intent) {
        String[] words = intent.getStringArrayExtra("search_word");
        wordsLayout.removeAllViews();
        if (words != null && words.length > 0) {
            if (words.length > 1) {
                for (final String word : words) {
                    if (TextUtils.isEmpty(word)) continue;
                    TextView wordView = (TextView) getLayoutInflater().inflate(R.layout.item_search_word, wordsLayout, false);
                    wordView.setText(word);
                    wordView.setOnClickListener(v -> search(word, language, nt, src, words.length));
                    wordsLayout.addView(wordView);
                }
            }
            wordsLayout.setVisibility(words.length > 1 ? View.VISIBLE : View.GONE);
            search(words[0], language, nt, src, words.length);
        } else {
            wordsLayout.setVisibility(View.GONE);
            search(intent.getStringExtra("query"), language, nt, src, 1);
        }
    }

    private void search(String query, String language, int nt, String src, int qs) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        toolbar.setTitle(query);
        if (!language.equals(this.language)) {
            this.language = language;
            // The tabs pick up a changed language from this bare String event.
            EventBus.getDefault().post(language);
        }
        for (int i = TAB_MEANING; i <= TAB_MATCHES; i++) {
            setTabVisible(i, true);
        }
        searchPresenter.search(query.trim(), language, nt, src, qs);
    }

    private void setTabVisible(int position, boolean visible) {
        if (tabLayout == null) return;
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null || tab.view == null) return;
        tab.view.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A hidden tab that is showing hands the screen back to the meanings.
        if (!visible && viewPager.getCurrentItem() == position) {
            viewPager.setCurrentItem(TAB_MEANING);
        }
    }

    @Override
    public void setLoading(boolean refreshing) {
        // The meanings tab stays visible, it also shows the errors and "did you mean".
        setTabVisible(TAB_MEANING, true);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        setTabVisible(TAB_DEFINITIONS, visible);
    }

    @Override
    public void setInProgress(boolean inProgress) {
        setTabVisible(TAB_INFLECTIONS, inProgress);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setTabVisible(TAB_SYNONYMS, refreshing);
    }

    @Override
    public void setClearVisible(boolean visible) {
        setTabVisible(TAB_MATCHES, visible);
    }

    /**
     * A word tapped inside a result is looked up on this screen.
     */
    @Override
    public void onSearchRequested(String query, String language, int source) {
        viewPager.setCurrentItem(TAB_MEANING);
        search(query, language, source, "link", 1);
    }

    /**
     * A "did you mean" suggestion from the meanings tab.
     */
    @Override
    public void onResult(String suggestion) {
        onSearchRequested(suggestion, language, nt);
    }

    private class ResultPagerAdapter extends FragmentPagerAdapter {

        ResultPagerAdapter() {
            super(getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_DEFINITIONS:
                    return DefinitionFragment.newInstance(language);
                case TAB_INFLECTIONS:
                    return DefinitionFragment2.newInstance(language);
                case TAB_SYNONYMS:
                    return SynonymFragment.newInstance(language);
                case TAB_MATCHES:
                    return MatchesFragment.newInstance(language);
                default:
                    return MeaningFragment.newInstance(language);
            }
        }

        @Override
        public int getCount() {
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getStringArray(R.array.search_result_tabs)[position];
        }
    }
}
