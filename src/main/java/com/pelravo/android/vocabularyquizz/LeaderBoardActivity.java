/*
 * Leaderboard screen that loads ranked scores through LeaderBoardAdapter, filtered by scope
 * (current list or all lists), by period (daily, monthly, yearly), and by a sub-filter that picks
 * the current or the previous period. Every tab change goes to onTabSelected, which updates
 * showCurrentList, periodType or subFilterIndex and calls refreshList. refreshList gets a date
 * query from buildFilterTitle, which also rebuilds the sub-filter tabs, and hands the query to the
 * chosen adapter. The adapter answers through onPageLoaded, onEmpty or onError, which switch
 * between the list, the play prompt and the error text.
 */
package com.pelravo.android.vocabularyquizz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ThemedActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.vocabularyquizz.model.LeaderBoardBody;
import com.pelravo.android.vocabularyquizz.model.NearUser;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class LeaderBoardActivity extends ThemedActivity
        implements LeaderBoardAdapter.Callback, TabLayout.OnTabSelectedListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = LeaderBoardActivity.class.getSimpleName();

    /**
     * Set by the injection in onCreate, which must run before setupList builds the adapters with
     * it.
     */
    @Inject
    QuizzApiClient repository;

    @BindView(R.id.toolbar)
    @SuppressLint("NonConstantResourceId")
    Toolbar toolbar;

    @BindView(R.id.recycler)
    @SuppressLint("NonConstantResourceId")
    RecyclerView recyclerView;

    @BindView(R.id.tab_filter)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabFilter;

    @BindView(R.id.tab_sub_filter)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabSubFilter;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.progress_bar)
    @SuppressLint("NonConstantResourceId")
    ProgressBar progressBar;

    @BindView(R.id.error_message)
    @SuppressLint("NonConstantResourceId")
    TextView tvError;

    @BindView(R.id.layout_main)
    @SuppressLint("NonConstantResourceId")
    View viewMain;

    @BindView(R.id.ll_play)
    @SuppressLint("NonConstantResourceId")
    View viewPlay;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.btn_play)
    @SuppressLint("NonConstantResourceId")
    TextView btnPlay;

    @BindView(R.id.view_login)
    View viewLogin;

    @BindView(R.id.view_user)
    View viewUser;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.tv_rank)
    TextView tvRank;

    @BindView(R.id.swipe_to_refresh)
    @SuppressLint("NonConstantResourceId")
    SwipeRefreshLayout refreshLayout;

    /**
     * Built only when the intent carried a list id; otherwise it stays null and the current-list
     * tab falls back to allListAdapter.
     */
    private LeaderBoardAdapter currentListAdapter;
    /**
     * Built with an empty list id for the all-lists view; it stays null until setupList runs, and
     * onRefresh checks for that.
     */
    private LeaderBoardAdapter allListAdapter;

    private String listId;
    /**
     * True while the Current List tab is selected; refreshList honours it only when
     * currentListAdapter exists.
     */
    private boolean showCurrentList = false;
    /**
     * 0 is daily, 1 monthly and 2 yearly; it is also the index of the tabFilter tab that setupList
     * selects.
     */
    private int periodType = 1; //Monthly default
    /**
     * 1 selects the previous period and 2 the current one; buildFilterTitle steps startCalendar
     * back one period only for 1.
     */
    private int subFilterIndex = 2; //Second default
    /**
     * Set by showUserRank; it decides whether tapping the login view opens registration or just
     * closes the screen.
     */
    private boolean needsLogin;
    /**
     * Display labels for the current period (startDate) and the previous one (endDate), written by
     * buildFilterTitle and used as the sub-filter tab texts.
     */
    private String startDate;
    private String endDate;
    /**
     * Both calendars are recreated on every buildFilterTitle call; endCalendar holds the previous
     * period and setupSubFilterTabs reads it.
     */
    Calendar startCalendar = Calendar.getInstance();
    Calendar endCalendar = Calendar.getInstance();

    /**
     * Builds the query for the selected period and, as a side effect, refreshes the period labels
     * and the sub-filter tabs. The result is the two-digit year followed by a zero-padded month
     * and day as the period needs: six digits for daily, four for monthly, two for yearly. With
     * subFilterIndex 1 the start steps back one period before formatting, and a start before the
     * cutoff timestamp is clamped to it. An unknown periodType returns an empty query.
     */
    private String buildFilterTitle() {

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();

        switch (periodType) {

            case 0: /* Daily */


                // The labels are computed before startCalendar may move, so here they always name
                // today and yesterday.
                endCalendar.add(Calendar.DAY_OF_MONTH, -1);

                startDate = AppUtils.formatTimestamp(startCalendar.getTimeInMillis(), "MMM dd, yyyy");
                endDate = AppUtils.formatTimestamp(endCalendar.getTimeInMillis(), "MMM dd, yyyy");

                // In the daily and monthly cases endCalendar is not clamped, so setupSubFilterTabs
                // leaves out the previous-period tab when endCalendar falls before the cutoff.
                setupSubFilterTabs(null, null);

                if (subFilterIndex == 1)
                    startCalendar.add(Calendar.DAY_OF_MONTH, -1);

                // never go before the earliest allowed date
                if (startCalendar.getTimeInMillis() < 1596460560000L)
                    startCalendar.setTimeInMillis(1596460560000L);

                // Day 5 becomes "05" after the year and month digits.
                return formatYear(startCalendar) + formatMonth(startCalendar) + formatDay(startCalendar);


            case 1: /* Monthly */


                endCalendar.add(Calendar.MONTH, -1);

                startDate = AppUtils.formatTimestamp(startCalendar.getTimeInMillis(), "MMM yyyy");
                endDate = AppUtils.formatTimestamp(endCalendar.getTimeInMillis(), "MMM yyyy");

                setupSubFilterTabs(null, null);

                if (subFilterIndex == 1)
                    startCalendar.add(Calendar.MONTH, -1);

                if (startCalendar.getTimeInMillis() < 1596460560000L)
                    startCalendar.setTimeInMillis(1596460560000L);

                // A zero-based month of 2 gives "03" after the year digits.
                return formatYear(startCalendar) + formatMonth(startCalendar);


            case 2: /* Yearly */

                endCalendar.add(Calendar.YEAR, -1);

                // Unlike the daily and monthly cases, endCalendar is clamped here, so in yearly
                // mode the previous-year tab is always added.
                if (endCalendar.getTimeInMillis() < 1596460560000L)
                    endCalendar.setTimeInMillis(1596460560000L);

                startDate = AppUtils.formatTimestamp(startCalendar.getTimeInMillis(), "yyyy");
                endDate = AppUtils.formatTimestamp(endCalendar.getTimeInMillis(), "yyyy");

                setupSubFilterTabs(null, null);

                if (subFilterIndex == 1)
                    startCalendar.add(Calendar.YEAR, -1);

                if (startCalendar.getTimeInMillis() < 1596460560000L)
                    startCalendar.setTimeInMillis(1596460560000L);

                return formatYear(startCalendar);
        }

        return "";
    }

    @SuppressLint("DefaultLocale")
    private String formatDay(Calendar calendar) {
        // Pads to two digits, so day 7 becomes "07".
        return String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
    }

    @SuppressLint("DefaultLocale")
    private String formatMonth(Calendar calendar) {
        // Calendar.MONTH counts from 0, so the +1 turns index 0 into "01" and index 11 into "12".
        return String.format("%02d", calendar.get(Calendar.MONTH) + 1);
    }

    private String formatYear(Calendar calendar) {
        // The substring keeps everything after the first two characters, so a four-digit year
        // yields its last two digits.
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        //strip the century
        return year.substring(2);
    }

    /**
     * Shows either the login prompt or the user's rank row, never both.
     */
    private void showUserView(boolean hasUser) {
        if (hasUser) {
            viewLogin.setVisibility(View.GONE);
            viewUser.setVisibility(View.VISIBLE);
        } else {
            viewLogin.setVisibility(View.VISIBLE);
            viewUser.setVisibility(View.GONE);
        }
    }

    /**
     * The adapters must exist before the tab selection at the end, because that selection runs
     * through onTabSelected and refreshList, which use them.
     */
    private void setupList() {

        if (listId != null) {
            currentListAdapter = new LeaderBoardAdapter(this, repository, listId);
        }

        allListAdapter = new LeaderBoardAdapter(this, repository, "");

        // Listeners go on before the selection below, so selecting the period tab triggers the
        // first load.
        registerTabListeners();
        tabFilter.selectTab(tabFilter.getTabAt(periodType));
    }

    /**
     * Starts the screen without a list_id extra, so only the all-lists leaderboard is available.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, LeaderBoardActivity.class);
        context.startActivity(i);
    }

    private void setupClickListeners() {
        btnPlay.setOnClickListener(this);
        // Both views go to the same onClick, which tells them apart by view id.
        viewLogin.setOnClickListener(this::onClick);
    }

    private void registerTabListeners() {
        tabFilter.addOnTabSelectedListener(this);
        tabs.addOnTabSelectedListener(this);
        tabSubFilter.addOnTabSelectedListener(this);
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // The up arrow is handled in onOptionsItemSelected.
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Uses the current-list adapter only when that tab is selected and a list id was supplied;
     * otherwise it uses the all-lists adapter. The query is set before the adapter is attached to
     * the RecyclerView.
     */
    private void refreshList(boolean resetScroll) {


        if (showCurrentList && currentListAdapter != null) {
            currentListAdapter.setQuery(buildFilterTitle());
            recyclerView.setAdapter(currentListAdapter);
        } else {
            allListAdapter.setQuery(buildFilterTitle());
            recyclerView.setAdapter(allListAdapter);
        }
    }

    /**
     * There are three outcomes. Logged in with a score of 0 shows a prompt to play more, and the
     * login view then closes the screen. Logged in with a score shows rank, name and score. Logged
     * out shows the login prompt, and the login view then opens registration.
     */
    private void showUserRank(NearUser u) {
        if (settings.isLoggedIn()) {
            if (u.getScore() == 0) {
                tvLabel.setText(R.string.play_more_to_rank_higher);
                needsLogin = false;
                showUserView(false);

            } else {
                // Concatenation makes a String, so setText takes it as text.
                tvRank.setText(u.getRank() + "");
                tvName.setText(u.getScreenName());
                tvScore.setText("Score: " + u.getScore());
                showUserView(true);
            }
        } else {
            needsLogin = true;
            tvLabel.setText(getString(R.string.login_to_join_the_leaderboard));
            showUserView(false);
        }
    }

    /**
     * Rebuilds the sub-filter tabs from the startDate and endDate fields: tab "one" shows the
     * previous period and tab "two" the current one. Tab "one" is added only when endCalendar is
     * at or after the cutoff, and the tab matching subFilterIndex is selected.
     */
    public void setupSubFilterTabs(String startDate, String endDate) {

        // The listener is off while tabs are rebuilt and selected; otherwise selectTab would call
        // onTabSelected, which runs refreshList and buildFilterTitle and comes back here in a
        // loop.
        tabSubFilter.removeOnTabSelectedListener(this);
        tabSubFilter.removeAllTabs();

        TabLayout.Tab tab = tabSubFilter.newTab();
        TabLayout.Tab tab2 = tabSubFilter.newTab();

        tab.setContentDescription(R.string.one);
        tab2.setContentDescription(R.string.two);

        if (endCalendar.getTimeInMillis() >= 1596460560000L) {
            tabSubFilter.addTab(tab);
        }


        tabSubFilter.addTab(tab2);
        tab.setText(this.endDate);
        tab2.setText(this.startDate);
        if (subFilterIndex == 1)
            tabSubFilter.selectTab(tab);
        else
            tabSubFilter.selectTab(tab2);

        tabSubFilter.addOnTabSelectedListener(this);
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once; the reload is skipped when setupList never ran because
        // there was no network.
        refreshLayout.setRefreshing(false);
        if (allListAdapter != null)
            refreshList(false);
    }

    /**
     * Shows the user's rank from the response, then makes the list the visible state; each of
     * these three callbacks leaves exactly one of viewMain, viewPlay and tvError showing.
     */
    @Override
    public void onPageLoaded(LeaderBoardBody res) {
        showUserRank(res.getNearUser());
        ArrayList<NearUser> list = res.getLb().getLbList();

        if (list == null || list.isEmpty())
            progressBar.setVisibility(View.GONE);

        progressBar.setVisibility(View.GONE);
        viewMain.setVisibility(View.VISIBLE);
        viewPlay.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onEmpty() {
        // No entries, so the play prompt replaces the list.
        viewPlay.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        viewMain.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        // Also called from onCreate when there is no network, before any adapter exists.
        progressBar.setVisibility(View.GONE);
        viewMain.setVisibility(View.GONE);
        viewPlay.setVisibility(View.GONE);
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        // The tap sound plays for every click, before the id is checked.
        AudioPlayer.playEffect(this, "tap");

        switch (v.getId()) {
            case R.id.btn_play:
                closeScreen();
                break;

            case R.id.view_login:
                // needsLogin starts false and is set only by showUserRank, so before a page loads
                // a tap just finishes.
                if (needsLogin)
                    AppUtils.startRegistrationActivity(this);
                else
                    finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);

        ((PelravoApplication) getApplication()).getQuizComponent().injectLeaderBoardActivity(this);

        // Binding needs the layout set above; the injection just before it readies repository for
        // setupList.
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setRefreshing(false);

        setupToolbar();
        setupClickListeners();

        // A null list_id, as sent by start(), leaves only the all-lists adapter.
        listId = getIntent().getStringExtra("list_id");

        // Without network the adapters are never built, so onStart registers nothing and onRefresh
        // does nothing.
        if (AppUtils.isNetworkAvailable(this))
            setupList();
        else
            onError(getString(R.string.no_internet));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar up arrow acts like the back button.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered here and removed in onStop, so the adapters receive events only while the
        // screen is started.
        if (currentListAdapter != null)
            EventBus.getDefault().register(currentListAdapter);

        if (allListAdapter != null)
            EventBus.getDefault().register(allListAdapter);
    }

    @Override
    protected void onStop() {

        // The null checks mirror onStart, so only adapters that were registered are removed, and
        // this runs before super.onStop.
        if (currentListAdapter != null)
            EventBus.getDefault().unregister(currentListAdapter);

        if (allListAdapter != null)
            EventBus.getDefault().unregister(allListAdapter);

        super.onStop();
    }

    /**
     * Tabs are matched by their content description, so renaming a tab string in the layout or
     * resources stops that tab from working.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A null description becomes the string "null" and matches no case.
        String t = String.valueOf(tab.getContentDescription());
        switch (t) {

            case "Current List":
                showCurrentList = true;
                refreshList(false);
                break;

            case "All Lists":
                showCurrentList = false;
                refreshList(false);
                break;

            case "Daily":
                periodType = 0;
                refreshList(false);
                break;

            case "Monthly":
                periodType = 1;
                refreshList(false);
                break;

            case "Yearly":
                periodType = 2;
                refreshList(false);
                break;

            case "One":
                // The sub-filter cases leave periodType and showCurrentList as they are, so only
                // the date window moves.
                subFilterIndex = 1;
                refreshList(true);
                break;

            case "Two":
                subFilterIndex = 2;
                refreshList(true);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
