/*
 * Shows the game dashboard web page in a WebView, but only after it confirms network access, a
 * logged-in session with a non-empty session id, and a token that has not expired. When the token
 * is stale, it asks RegistrationController to log in again. A LoginResult posted to the EventBus
 * is then saved to PrefsManager, and the same check runs again. The login dialogs either open
 * RegistrationActivity, whose return re-runs the check, or close this screen. The check opens the
 * loading dialog, and it closes when DashboardWebViewClient reports that the page finished or when
 * an error path runs.
 */
package com.pelravo.android.gamedashboard;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ThemedActivity;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.registration.RegistrationController;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DashboardActivity extends ThemedActivity implements View.OnClickListener,
        Callback2<Boolean> {

    /**
     * Both injected fields are null until onCreate calls the dashboard component's inject. They
     * must be set before checkAndLoadDashboard reads sessionChecker.
     */
    @Inject
    RegistrationController userRepository;
    @Inject
    SessionChecker sessionChecker;
    private PrefsManager session;
    private WebView dashboardWebView;
    private TextView errorMessageView;
    private ProgressDialog loadingDialog;

    private void hideLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void hideView(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    private void createLoadingDialog() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.please_wait));
        loadingDialog.setCancelable(false);
    }

    private void bindViews() {
        dashboardWebView = findViewById(R.id.wb_statistic);
        errorMessageView = findViewById(R.id.tv_error_message);
    }

    /**
     * Result of AppUtils.checkRegistration after the user accepts the re-login dialog. Acceptance
     * clears the stored session through reloadPreferences and sends the user to log in. Refusal
     * runs the whole check again.
     */
    private void onLogoutResult(Boolean accepted) {
        if (accepted) {
            Toast.makeText(getApplicationContext(), getString(R.string.logout), Toast.LENGTH_SHORT).show();
            AppUtils.reloadPreferences(session);
            openLoginScreen();
        } else {
            checkAndLoadDashboard();
        }
    }

    /**
     * The logout flag is true only for the empty-session-id dialog, so a stale session is checked
     * before login. Declining either dialog closes the activity, because the dashboard cannot be
     * shown without a session.
     */
    private void onLoginDialogResult(boolean logout, Boolean accepted) {
        if (accepted) {
            if (logout) {
                AppUtils.checkRegistration(this::onLogoutResult, this);
            } else {
                openLoginScreen();
            }
        } else {
            finish();
        }
    }

    private void openLoginScreen() {
        // Request code 1 is the only code onActivityResult acts on. Any result from the login
        // screen, including a cancel, re-runs the check.
        startActivityForResult(new Intent(DashboardActivity.this,
                RegistrationActivity.class), 1);
    }

    /**
     * Copies a successful response into preferences: the screen name goes to setUserName and the
     * response user name to setUserEmail. It then re-enters the check, which now reads the new
     * expiration. A failed response ends loading and shows the server message.
     */
    private void saveSessionFromResponse(RegistrationResponse registrationResponse) {
        if (registrationResponse.isSuccess()) {
            PrefsManager prefs = PrefsManager.getInstance(DashboardActivity.this);
            prefs.setUserName(registrationResponse.getScreenName());
            prefs.setUserEmail(registrationResponse.getUserName());
            prefs.setLoggedIn(true);
            prefs.setJwt(registrationResponse.getJwt());
            prefs.setMemberId(registrationResponse.getMemberId());
            prefs.setSessionId(registrationResponse.getSessionId());
            prefs.setJwtExpiration(registrationResponse.getJwtExpiration());
            checkAndLoadDashboard();
        } else {
            hideLoading();
            showError(registrationResponse.getMessage());
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.nav_dash_board));
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Builds a new client on each load, so the page always receives the token and member id stored
     * at that moment. JavaScript must be on for the client's injected variables to run. Caching is
     * off, so the page is fetched fresh each time.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadDashboardPage() {
        WebSettings settings = dashboardWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        dashboardWebView.setWebViewClient(new DashboardWebViewClient(this,
                session.getJwt(), String.valueOf(session.getMemberId())));
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        dashboardWebView.loadUrl("https://www.dictionary.example/games/dashboard_mobile");
    }

    /**
     * Decision order: no network shows a text error; not logged in asks for login (logout false);
     * logged in with an empty session id asks to log in again (logout true); otherwise the loading
     * dialog opens and the code either refreshes the token, keeping the WebView hidden until the
     * event arrives, or shows and loads the page.
     */
    private void checkAndLoadDashboard() {
        if (AppUtils.isNetworkAvailable(this)) {
            if (session.isLoggedIn()) {
                if (session.getSessionId().equals("")) {
                    hideView(dashboardWebView);
                    showLoginDialog(getString(R.string.log_in), getString(R.string.login_again_to_continue), true);
                } else {
                    showLoading();
                    if (sessionChecker.needsRefresh()) {
                        hideView(dashboardWebView);
                        refreshJwt();
                    } else {
                        hideView(errorMessageView);
                        showView(dashboardWebView);
                        loadDashboardPage();
                    }
                }
            } else {
                hideView(dashboardWebView);
                showLoginDialog(getString(R.string.login_required), getString(R.string.please_login_for_dashboard), false);
            }
        } else {
            hideView(dashboardWebView);
            errorMessageView.setText(getString(R.string.check_internet_connection));
            errorMessageView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoginDialog(String title, String message, boolean logout) {
        AdUtils.showConfirmDialog(this, title, message, getString(R.string.log_in), accepted ->
                onLoginDialogResult(logout, accepted));
    }

    private void showLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void showView(View view) {
        if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty message also opens the re-login dialog, and the (empty) error view is still shown
     * behind it.
     */
    private void showError(String message) {
        if (message.equals("")) {
            showLoginDialog(getString(R.string.log_in), getString(R.string.login_again_to_continue), true);
        }
        hideView(dashboardWebView);
        errorMessageView.setText(message);
        showView(errorMessageView);
    }

    @Override
    public void onResult(Boolean pageLoaded) {
        if (!pageLoaded) {
            hideLoading();
        }
    }

    /**
     * Sends the stored session id, a paid flag (1 for premium, 0 otherwise) and the subscription
     * expiration of the stored purchase product to RegistrationController.logIn.
     */
    public void refreshJwt() {
        UserDetails userDetails = new UserDetails();
        userDetails.setSessionId(session.getSessionId());
        userDetails.setPaid(session.isPremiumUser() ? 1 : 0);
        userDetails.setExpTime(session.getSubscriptionExpirationTime(session.getPurchaseProductId()));
        userRepository.logIn(userDetails, this);
    }

    @Subscribe
    public void jwtRefrshTokenEvent(LoginResult loginResult) {
        if (loginResult != null && loginResult.getRegistrationResponse() != null) {
            saveSessionFromResponse(loginResult.getRegistrationResponse());
        } else {
            hideLoading();
            showError(getString(R.string.something_went_wrong));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                checkAndLoadDashboard();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Mirrors onOptionsItemSelected for views that report the home id.
        if (id == android.R.id.home) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: injection, the session, the views and the loading dialog must all exist
        // before checkAndLoadDashboard uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        PelravoApplication app = (PelravoApplication) getApplicationContext();
        app.getDashboardComponent().inject(this);
        session = PrefsManager.getInstance(this);
        setupToolbar();
        bindViews();
        createLoadingDialog();
        checkAndLoadDashboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so the token-refresh subscriber is active only while
        // the activity is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
