/*
 * Hosts the forum screens: fragments are shown one at a time in R.id.container, each named on the
 * back stack by its class, along with a toolbar, a banner ad for non-premium users and an offline
 * error view. onCreate always starts with ForumMainFragment. When opened for topics, it then
 * pushes the new-topic screen on top or asks the user to log in. Fragments move forward through
 * pushFragment, which records them in fragmentStack and currentFragment, and the current one is
 * refreshed whenever connectivity returns.
 */
package com.pelravo.android.forum;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.pelravo.android.ConnectivityActivity;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Stack;

import javax.inject.Inject;

public class ForumActivity extends ConnectivityActivity {

    private static final String TAG = ForumActivity.class.getSimpleName();
    private ImageButton homeButton;


    @Inject
    ForumRepository forumRepository;
    /**
     * Holds the fragment last pushed; it is the one refreshed when the network comes back. It
     * stays null while the offline error is shown.
     */
    private RefreshableFragment currentFragment;
    private Toolbar toolbar;
    private TextView errorView;
    public final Stack<RefreshableFragment> fragmentStack = new Stack<>();

    /**
     * The dialog callback's value: true opens RegistrationActivity and false does nothing.
     */
    private void handleLoginResult(Boolean loggedIn) {
        if (loggedIn) {
            openRegistration();
        }
    }


    private void loadAds() {

        if (!PrefsManager.getInstance(this).isPremiumUser()) {
            FrameLayout bannerAdView = findViewById(R.id.ads_container);
            AdUtils.showBannerAd(this, bannerAdView, true, result -> {

            });
        }

    }

    /**
     * Runs after ForumMainFragment was pushed, so the new-topic screen sits above the main screen
     * and back returns to it. Logged-out users get the login prompt instead.
     */
    private void showTopicsOrLogin() {
        if (this.forumRepository.isLoggedIn()) {
            currentFragment = NewTopicFragment.newInstance(null);
            fragmentStack.add(currentFragment);
            showCurrentFragment();
        } else {
            showLoginPrompt();
        }
    }

    private void showCurrentFragment() {

        String backStateName = currentFragment.getClass().getName();
        FragmentManager manager = getSupportFragmentManager();
        try {
            // popBackStackImmediate with flags 0 pops down to the newest entry named after this
            // fragment's class, keeps that entry, and returns true if one existed. In that case
            // the existing instance is shown again and the new one is never attached. Example:
            // with back stack [ForumMainFragment, ForumFeedFragment], pushing a new
            // ForumMainFragment pops the feed and shows the old main fragment.
            if (!manager.popBackStackImmediate(backStateName, 0)) {

                androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.container, currentFragment);

                ft.addToBackStack(backStateName);
                ft.commit();
            }
        } catch (IllegalStateException e) {

        }

    }


    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        homeButton = toolbar.findViewById(R.id.toolbar_home);
        // The toolbar home button closes the whole forum, not just the top fragment.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void showLoginPrompt() {

        AdUtils.showConfirmDialog(ForumActivity.this, getString(R.string.log_in),
                getString(R.string.login_to_forum),
                getString(R.string.log_in), loginOK -> handleLoginResult(loginOK));
    }

    public static void startForum(Context context, String fragmentName) {

        Intent intent = new Intent(context, ForumActivity.class);
        intent.putExtra("FORUM_FRAGMENT", fragmentName);
        context.startActivity(intent);

    }

    private void openRegistration() {
        Intent intent = new Intent(ForumActivity.this, RegistrationActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the fragment container, so the error text is the only content.
     */
    private void showError(String message) {

        findViewById(R.id.container).setVisibility(View.GONE);
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onConnectivityChanged(boolean isNetworkAvailable) {

        // Only a regained connection triggers a refresh. After the offline error in onCreate no
        // fragment exists, so this does nothing.
        if (currentFragment != null && isNetworkAvailable) {
            currentFragment.refresh();
        }
    }

    public void pushFragment(RefreshableFragment fragment) {
        fragmentStack.add(fragment);
        currentFragment = fragment;
        showCurrentFragment();
    }

    @Override
    public void onBackPressed() {


        // With a single back-stack entry the activity finishes, which avoids popping the last
        // fragment and leaving an empty container. With zero or several entries the default
        // handling runs.
        int itemCount = getSupportFragmentManager().getBackStackEntryCount();
        if (itemCount == 1) {
            finish();
        } else {
            super.onBackPressed();
            return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getApplicationContext()).getForumComponent().injectActivity(this);
        setContentView(R.layout.activity_forum);

        toolbar = findViewById(R.id.toolbar);
        errorView = findViewById(R.id.error);

        setupToolbar();
        loadAds();
        // Without a network the container is hidden and no fragment is created.
        if (AppUtils.isNetworkAvailable(ForumActivity.this)) {
            String fragName = getIntent().getStringExtra("FORUM_FRAGMENT");
            pushFragment(ForumMainFragment.newInstance());
            if (!TextUtils.isEmpty(fragName)) {
                // Only "FORUM_TOPIC_FRAGMENT" is recognized; any other value of the extra just
                // shows the main screen.
                if ("FORUM_TOPIC_FRAGMENT".equals(fragName)) {
                    showTopicsOrLogin();
                }
            }
        } else {
            showError(getString(R.string.check_internet_connection));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.forum_menu, menu);

        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The up arrow acts like the back button, then still falls through to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
