/*
 * Shows quiz statistics for one list or across all lists. onCreate binds the views, injects the
 * shared QuizzApiClient and either shows an error (logged out or offline) or requests the summary,
 * whose result arrives on the default EventBus only while the activity is registered between
 * onStart and onStop. Selecting a tab requests the summary again for the list id or for null. A
 * request still outstanding at onStop is sent again on the next onStart, since a non-sticky event
 * posted while unregistered is never delivered to this subscriber.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.ConnectivityActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabularyquizz.model.QuizzNumbers;
import com.pelravo.android.vocabularyquizz.response.QuizzSummaryResult;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SummaryActivity extends ConnectivityActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.tv_total_correct)
    @SuppressLint("NonConstantResourceId")
    TextView tvTotalCorrect;
    @BindView(R.id.tv_total_question)
    @SuppressLint("NonConstantResourceId")
    TextView tvTotalQuestion;
    @BindView(R.id.tv_score)
    @SuppressLint("NonConstantResourceId")
    TextView tvScore;
    @BindView(R.id.tv_total_time)
    @SuppressLint("NonConstantResourceId")
    TextView tvTotalTime;
    @BindView(R.id.tv_longest_streak)
    @SuppressLint("NonConstantResourceId")
    TextView tvLongestStreak;
    @BindView(R.id.tv_words_learned)
    @SuppressLint("NonConstantResourceId")
    TextView tvWordsLearned;
    @BindView(R.id.lbl_total_question)
    @SuppressLint("NonConstantResourceId")
    TextView lblTotalQuestion;
    @BindView(R.id.toolbar)
    @SuppressLint("NonConstantResourceId")
    Toolbar toolbar;
    @BindView(R.id.tabs)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabs;
    @BindView(R.id.progress_bar)
    @SuppressLint("NonConstantResourceId")
    ProgressBar progressBar;

    @BindView(R.id.error_message)
    @SuppressLint("NonConstantResourceId")
    TextView tvErrorMessage;

    @BindView(R.id.layout_main)
    @SuppressLint("NonConstantResourceId")
    View viewMain;

    @Inject
    QuizzApiClient viewModel;

    /**
     * Read from the "list_id" extra; null if absent, in which case the current tab requests the
     * same as the other tab.
     */
    private String listId;

    /**
     * Id of the last request, null for the overall summary, replayed by onStart.
     */
    private String requestedListId;
    /**
     * True from loadSummary until any result arrives.
     */
    private boolean summaryPending;
    /**
     * Captured in onStop and consumed by the next onStart.
     */
    private boolean reloadOnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        // Must follow setContentView, since views are looked up in the inflated layout; injection
        // below must come before viewModel is read.
        ButterKnife.bind(this);
        ((PelravoApplication) getApplication())
                .getQuizComponent().injectSummaryActivity(this);

        setupToolbar();

        listId = getIntent().getStringExtra("list_id");

        // The logged-out check wins over the network check; no request is sent in either error
        // case, so nothing is replayed on restart.
        if (viewModel.isLoggedOut()) {
            showError(getString(R.string.login_to_continue));
        } else if (AppUtils.isNetworkAvailable(this)) {
            loadSummary(listId);
        } else {
            showError(getString(R.string.something_went_wrong));
        }
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadSummary(String listId) {
        showLoading();
        requestedListId = listId;
        // Set before the fetch so that a result delivered at once still clears it.
        summaryPending = true;
        viewModel.fetchSummary(listId);
    }

    private void showLoading() {
        viewMain.setVisibility(View.GONE);
        tvErrorMessage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @SuppressLint("DefaultLocale")
    private void showSummary(QuizzNumbers quizzNumbers) {
        progressBar.setVisibility(View.GONE);
        tvErrorMessage.setVisibility(View.GONE);
        viewMain.setVisibility(View.VISIBLE);

        // The tab listener is attached only once a summary is shown, so tab changes before the
        // first result trigger no loads.
        tabs.addOnTabSelectedListener(this);

        tvLongestStreak.setText(String.format("%d", quizzNumbers.getLongestStreak()));
        tvScore.setText(String.format("%d", quizzNumbers.getTotalScore()));
        tvTotalCorrect.setText(String.format("%d", quizzNumbers.getTotalCorrect()));
        tvTotalQuestion.setText(String.format("%d", quizzNumbers.getTotalQues()));
        tvTotalTime.setText(String.format("%d", quizzNumbers.getTotalTime()));
        tvWordsLearned.setText(String.format("%d", quizzNumbers.getWordsLearnt()));
    }

    private void showError(String message) {
        progressBar.setVisibility(View.GONE);
        viewMain.setVisibility(View.GONE);

        tvErrorMessage.setText(message);
        tvErrorMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // For example, stopping while a request is pending sets reloadOnStart in onStop, and here
        // the request for requestedListId is sent again.
        if (reloadOnStart) {
            reloadOnStart = false;
            loadSummary(requestedListId);
        }
    }

    @Override
    protected void onStop() {
        // Unregistering before super means no result is handled after the activity stops.
        EventBus.getDefault().unregister(this);
        reloadOnStart = summaryPending;
        super.onStop();
    }

    @Subscribe
    public void onSummaryReceived(QuizzSummaryResult result) {
        // Any result clears the flag and is shown; nothing ties it to requestedListId.
        summaryPending = false;
        if (result.isSuccess()) {
            showSummary(result.getSummary().getSummary());
        } else {
            showError(result.getMessage());
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The "current" tab shows this list's summary, the other one the overall summary.
        if (getString(R.string.current).equals(tab.getText())) {
            // Tabs are told apart by their text; a tab whose label isn't the current string falls
            // to the overall branch.
            loadSummary(listId);
        } else {
            loadSummary(null);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onConnectivityChanged(boolean connected) {

    }
}
