/*
 * The app's main screen, started by the splash screen, the widget and the notifications. It hosts
 * HomeFragment and the screens opened from it in content_frame, opens the screen named by the
 * extra "whichFragment" (handing the list id and leaderboard extras on to it as arguments), opens
 * camera translate from its toolbar button (nothing else starts that screen), opens the search box
 * from its search button, and starts the work
 * of each launch: notification channels, the clipboard service or quick-search notification, the
 * push token and purchase checks, the login session check, the remote copy-to-translate flag, the
 * in-app update check and the rating prompt thresholds.
 */
package com.pelravo.android;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelravo.android.app.PurchaseVerifyTask;
import com.pelravo.android.cameratranslate.CameraTranslateActivity;
import com.pelravo.android.fcm.NotificationHelper;
import com.pelravo.android.fcm.TokenUpdateTask;
import com.pelravo.android.home.HomeFragment;
import com.pelravo.android.ratings.RatePrompt;
import com.pelravo.android.registration.LoginSessionChecker;
import com.pelravo.android.registration.ProfileDialog;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.util.AppUpdateHelper;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

public class MainActivity extends BaseActivity {

    public static final String EXTRA_WHICH_FRAGMENT = "whichFragment";
    public static final String EXTRA_NOTIF_LEADERBOARD = "NOTIF_LEADERBOARD";

    @Inject
    Application appContext;

    @Inject
    FeatureFlags featureFlags;

    @Inject
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getApplication()).getSuggestionComponent().injectMainActivity(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.ib_profile).setOnClickListener(this);
        findViewById(R.id.ib_camera).setOnClickListener(this);
        findViewById(R.id.ib_search).setOnClickListener(this);

        // After a re-creation the fragment manager restores the screens itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, HomeFragment.newInstance())
                    .commit();
            openFragmentFromIntent(getIntent());
            startLaunchWork();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFragmentFromIntent(intent);
    }

    private void startLaunchWork() {
        NotificationHelper.createChannels(this);
        AppUtils.startClipboardService(this);
        new TokenUpdateTask(this).execute();
        new PurchaseVerifyTask(this).execute();
        new LoginSessionChecker(this).checkLoginSession();
        new RemoteConfigManager().fetchCopyTranslateFlag(enabled -> settings.setCopyToTranslateFeature(enabled));
        if (settings.shouldShowUpdatePopup()) {
            new AppUpdateHelper(this).startUpdateCheck();
        }
        RatePrompt.RatePromptConfig rateConfig = new RatePrompt.RatePromptConfig();
        rateConfig.setThreshold("search_count", 10);
        rateConfig.setThreshold("quiz_count", 5);
        RatePrompt.setConfig(rateConfig);
    }

    /**
     * Opens the screen an intent names in "whichFragment" (a title known to
     * AppUtils.getFragmentForTitle); the list id and leaderboard extras go into the screen's
     * arguments, where VocabularyFragment reads them.
     */
    private void openFragmentFromIntent(Intent intent) {
        String title = intent.getStringExtra(EXTRA_WHICH_FRAGMENT);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        RefreshableFragment fragment = AppUtils.getFragmentForTitle(title);
        if (fragment == null) {
            return;
        }
        Bundle arguments = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        String listIdKey = getString(R.string.listid);
        if (intent.hasExtra(listIdKey)) {
            arguments.putString(listIdKey, intent.getStringExtra(listIdKey));
        }
        if (intent.hasExtra(EXTRA_NOTIF_LEADERBOARD)) {
            arguments.putInt(EXTRA_NOTIF_LEADERBOARD, intent.getIntExtra(EXTRA_NOTIF_LEADERBOARD, 0));
        }
        fragment.setArguments(arguments);
        openFragment(fragment);
    }

    /**
     * Shows the fragment in place of the current screen; back returns to the previous one.
     */
    public void openFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens the screen at the given position of the app's navigation (R.array.main_navigation:
     * 0 is home, the others are titles known to AppUtils.getFragmentForTitle).
     */
    public void onNavigationItemSelected(int position) {
        String[] titles = getResources().getStringArray(R.array.main_navigation);
        if (position <= 0 || position >= titles.length) {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            return;
        }
        RefreshableFragment fragment = AppUtils.getFragmentForTitle(titles[position]);
        if (fragment != null) {
            openFragment(fragment);
        }
    }

    @Override
    public void onNetworkAvailable() {
        refreshCurrentScreen();
    }

    private void refreshCurrentScreen() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (current instanceof RefreshableFragment) {
            ((RefreshableFragment) current).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ib_profile) {
            openProfile();
        } else if (v.getId() == R.id.ib_camera) {
            CameraTranslateActivity.start(this);
        } else if (v.getId() == R.id.ib_search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
    }

    /**
     * Logged in: the profile sheet (feedback, logout, subscribe); the screen is refreshed when it
     * closes. Logged out: the login screen.
     */
    private void openProfile() {
        if (settings.isLoggedIn()) {
            new ProfileDialog(closed -> refreshCurrentScreen()).show(getSupportFragmentManager(), null);
        } else {
            startActivity(new Intent(this, RegistrationActivity.class));
        }
    }
}
