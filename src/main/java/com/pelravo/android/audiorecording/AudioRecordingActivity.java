/*
 * Hosts the audio contribution screen, letting the user in only after a chain of checks and then
 * showing one of three fragments under a tab bar. onCreate injects the repository and login
 * controller, binds views and starts checkUserStatus, which acts on the first check that fails. No
 * network shows an inline error, no login opens a prompt that leads to RegistrationActivity, and a
 * group id of -1 starts a token refresh whose LoginResult arrives through EventBus; otherwise the
 * permissions are checked. proceedWithPermissions is the common exit of these paths: it builds the
 * tabs and shows the review fragment once storage and microphone access are granted. From then on,
 * selecting a tab swaps the fragment by matching that tab's String tag.
 */
package com.pelravo.android.audiorecording;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.Callback2;
import com.pelravo.android.ConnectivityActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.registration.RegistrationController;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AudioRecordingActivity extends ConnectivityActivity implements TabLayout.OnTabSelectedListener {

    private static final String TAG = AudioRecordingActivity.class.getSimpleName();

    private TabLayout tabLayout;
    /**
     * Created in setupTabs; recordTab stays null unless the group id is 7.
     */
    TabLayout.Tab reviewTab, recordTab, dashboardTab;
    private Fragment currentFragment;
    @Inject
    AudioRepository session;
    @Inject
    RegistrationController loginHelper;
    private View container;
    TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getApplication()).getAudioComponent().inject(this);
        setContentView(R.layout.activity_contribute);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.tabs);
        // These three views are toggled by showError, so they must exist in activity_contribute or
        // setVisibility fails on null.
        errorText = findViewById(R.id.tv_error);
        container = findViewById(R.id.container);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        // Runs on every creation, so a recreated activity repeats the network, login and
        // permission checks.
        checkUserStatus();
    }

    private void onNavigationClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 861 is the request code passed by requestPermissions; results for other codes are
        // ignored here.
        if (requestCode == 861) {
            if (grantResults.length > 0) {

                // Both entries must be granted, in the order they were requested:
                // WRITE_EXTERNAL_STORAGE, then RECORD_AUDIO.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                    proceedWithPermissions();
                } else {
                    AppUtils.showConfirmDialog(this, getString(R.string.record_permission_confirm), "Permission", new Callback2<Boolean>() {
                        @Override
                        public void onResult(Boolean accepted) {
                            // A true result closes the activity; any other answer asks for the
                            // permissions again, so the cycle repeats until both are granted or
                            // the activity ends.
                            if (accepted)
                                finish();
                            else
                                requestPermissions();
                        }
                    }, "Ok", "No");
                }
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is tied to the started state, so a LoginResult posted while the activity is
        // stopped is not delivered to jwtRefrshTokenEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 132 with RESULT_OK continues to the permission check; a cancelled
        // registration, or a result for any other request code, closes the activity.
        if (requestCode == 132 && resultCode == AppCompatActivity.RESULT_OK)
            proceedWithPermissions();
        else
            finish();
    }

    @Override
    public void onConnectivityChanged(boolean isConnected) {
        // Only informs the user; it does not rerun checkUserStatus when the connection returns.
        if (!isConnected)
            Toast.makeText(this, "Device is offline", Toast.LENGTH_SHORT).show();
    }

    private void requestPermissions() {
        AppUtils.showAcceptDialog(this, getString(R.string.storage_microphone),
                "Permission", new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean clicked) {
                        // A false result leaves the screen without tabs or a fragment, since
                        // setupTabs never runs.
                        if (clicked)
                            androidx.core.app.ActivityCompat.requestPermissions(AudioRecordingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO},
                                    861);
                    }
                });
    }

    private void proceedWithPermissions() {
        // Rechecks both permissions, so a call after a partial grant falls back to asking again.
        if (hasStoragePermissions()) {
            setupTabs();
            // Set directly because the listener is added after the tabs: the Review tab, selected
            // automatically as the first tab added, never reaches onTabSelected.
            currentFragment = AudioRecordingFragment.newInstance();
            showCurrentFragment();
        } else
            requestPermissions();
    }

    /**
     * The text is passed to both calls on tab. Tab selection in onTabSelected switches on the String value
     * read back from the tab, so the labels here must match the case labels there exactly.
     */
    private void addTab(TabLayout.Tab tab, @DrawableRes int icon, String text) {
        // Inflated without a parent, so the root layout params of tab_item are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.tab_item, null);
        ImageButton ibIcon = view.findViewById(R.id.ib_icon);
        TextView textView = view.findViewById(R.id.tv_title);
        ibIcon.setImageResource(icon);
        textView.setText(text);
        tab.setCustomView(view);
        tab.setTag(text);
    }

    private void setupTabs() {

        reviewTab = tabLayout.newTab();
        addTab(reviewTab, R.drawable.ic_thumb_up, "Review");
        tabLayout.addTab(reviewTab);

        // The Record tab exists only for group id 7, matching DashboardFragment, which shows its
        // contribution section only for that group.
        if (session.getGroupId() == 7) {
            recordTab = tabLayout.newTab();
            addTab(recordTab, R.drawable.ic_mic, "Record");
            tabLayout.addTab(recordTab);
        }

        dashboardTab = tabLayout.newTab();
        addTab(dashboardTab, R.drawable.ic_dashboard, "Dashboard");
        tabLayout.addTab(dashboardTab);
        // Registered last so that the tabs added above fire no selection callbacks while they are
        // being built.
        tabLayout.addOnTabSelectedListener(this);
    }


    private void handleRegistrationResponse(RegistrationResponse response) {
        // A failed response is not saved, yet the flow still goes on to the permission check.
        if (response.isSuccess())
            session.saveRegistration(response);
        proceedWithPermissions();

    }

    public boolean hasStoragePermissions() {
        // Both permissions are required; a grant of only one counts as missing.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    private void checkUserStatus() {
        // The checks run in this order and only the first failing one acts; for example, a
        // logged-in user who is offline sees the offline error rather than a token refresh.
        if (!AppUtils.isNetworkAvailable(this))
            showError("Device is offline Please check your internet connection");
        else if (!session.isLoggedIn())
            showLoginPrompt();
        else if (session.getGroupId() == -1)
            refreshJwtToken();
        else
            proceedWithPermissions();
    }

    private void showLoginPrompt() {
        // The decision arrives in handleLoginDecision: true opens registration, false finishes the
        // activity.
        AdUtils.showConfirmDialog(this, getString(R.string.log_in),
                getString(R.string.login_for_contribute), getString(R.string.log_in), this::handleLoginDecision);
    }

    private void handleLoginDecision(Boolean decisioin) {
        if (decisioin)
            openRegistration();
        else
            finish();
    }

    private void openRegistration() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        // 132 must match the code checked in onActivityResult.
        startActivityForResult(intent, 132);
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
        // Hides the tabs and fragment container so that only the message shows; nothing in this
        // class shows them again.
        tabLayout.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
    }

    public void refreshJwtToken() {
        // Sends the stored user details to the login controller; LoginResult events delivered to
        // jwtRefrshTokenEvent then either save the response and continue, or show an error.
        loginHelper.logIn(session.buildUserDetails(), this);
    }

    @Subscribe
    public void jwtRefrshTokenEvent(LoginResult result) {
        // A null result or a missing registration response counts as failure and shows the generic
        // error.
        if (result == null || result.getRegistrationResponse() == null)
            showError(getString(R.string.something_went_wrong));
        else
            handleRegistrationResponse(result.getRegistrationResponse());
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the label set in addTab; a label not listed keeps the previous fragment,
        // which is then put into the container again.
        switch ((String) tab.getTag()) {
            case "Review":
                currentFragment = AudioRecordingFragment.newInstance();
                break;
            case "Record":
                currentFragment = RecordPronounFragment.newInstance();
                break;
            case "Dashboard":
                currentFragment = DashboardFragment.newInstance();
                break;
        }
        showCurrentFragment();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void showCurrentFragment() {
        // Null only before proceedWithPermissions first runs, because tab callbacks start only
        // after setupTabs.
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever fragment is in the container, so only one tab's fragment is
            // attached at a time.
            fragmentTransaction.replace(R.id.container, currentFragment);
            fragmentTransaction.commit();
        }
    }
}
