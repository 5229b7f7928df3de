package com.pelravo.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The account jobs, each from the start as a user goes. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private MainActivity main;
    private ActivityController<RegistrationActivity> screen;
    private RegistrationActivity reg;

    // ------------------------------------------------------------------ jobs

    @Test
    public void registerShowsTheServersMessageAndLeavesTheMemberUnconfirmed() throws Exception {
        String email = email();
        View form = openAccount(1);
        assertTrue(AppStart.screenTexts(reg).containsAll(java.util.Arrays.asList("LOGIN", "REGISTER")));
        fillRegistration(form, "Asha", email, "secret12", "secret12", true);
        form.findViewById(R.id.btn_registration).performClick();
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Activation link"));
        assertTrue(dialog, dialog.contains("activation link has been sent to " + email));
        assertFalse(PrefsManager.getInstance(reg).isLoggedIn());

        // The new member is not confirmed yet: logging in shows the code's activation dialog.
        typeLogin(tab(0), email, "secret12");
        assertTrue(waitForDialog().contains("Email not confirmed"));
    }

    @Test
    public void resendActivationFromTheNotConfirmedDialog() throws Exception {
        String email = member(false);
        login(email, "secret12");
        assertTrue(waitForDialog().contains("Activate account"));
        AlertDialog activation = (AlertDialog) ShadowDialog.getLatestDialog();
        activation.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(email, ((EditText) ask.findViewById(R.id.tie_email)).getText().toString());
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("An activation link has been sent to " + email));

        // The mail link (the stand-in's hook) activates; then the login goes through.
        assertTrue(StandInServer.confirmMember(email));
        tab(0).findViewById(R.id.btn_login).performClick();
        finishLogin();
    }

    @Test
    public void loginStoresTheSessionAndReturnsToTheCaller() throws Exception {
        String email = member(true);
        login(email, "secret12");
        finishLogin();
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        PrefsManager prefs = PrefsManager.getInstance(reg);
        assertTrue(prefs.isLoggedIn());
        assertEquals(email, prefs.getUserEmail());
        assertEquals("Asha", prefs.getUserName());
        assertEquals(3, prefs.getJwt().split("\\.").length);
        assertTrue(prefs.getMemberId() > 0);
        assertFalse(prefs.getSessionId().isEmpty());
        assertTrue(prefs.getJwtRefresh() != null && prefs.getJwtExpiration() > 0 && prefs.getGid() >= 0);
    }

    @Test
    public void forgotPasswordSendsTheResetLink() throws Exception {
        String email = member(true);
        View login = openAccount(0);
        ((EditText) login.findViewById(R.id.user_email)).setText(email);
        login.findViewById(R.id.forget_pass).performClick();
        AppStart.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("Reset password"));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Password reset link sent"));
        assertTrue(dialog, dialog.contains("A password reset link has been sent to " + email));
    }

    @Test
    public void googleSignInFailsWithoutAnAccountAndSignsInWithAHandedInToken() throws Exception {
        View login = openAccount(0);
        login.findViewById(R.id.btn_google_login).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(reg).getNextStartedActivityForResult();
        // No Google account under Robolectric: the sign-in activity ends without an account.
        shadowOf(reg).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        AppStart.idle();
        assertEquals("Google sign-in failed", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.btn_google_login).isClickable());

        // What Google's sign-in activity hands back for an account: its id token goes to api/v1/sso_member.
        String email = email();
        login.findViewById(R.id.btn_google_login).performClick();
        asked = shadowOf(reg).getNextStartedActivityForResult();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g" + SEQ.get(), idToken(email), email, "Ravi G", null, null,
                null, System.currentTimeMillis() / 1000 + 3600, "o", new java.util.HashSet<>());
        shadowOf(reg).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        finishLogin();
        PrefsManager prefs = PrefsManager.getInstance(reg);
        assertTrue(prefs.isLoggedIn());
        assertEquals(email, prefs.getUserEmail());
        assertEquals("Ravi G", prefs.getUserName());
    }

    @Test
    public void profileShowsTheMemberAndLogOutClearsTheSession() throws Exception {
        String email = member(true);
        login(email, "secret12");
        finishLogin();
        PrefsManager prefs = PrefsManager.getInstance(main);
        prefs.setAntsynTimeId(42);
        main.findViewById(R.id.btn_account).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.ib_profile).performClick();
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        String shown = texts(sheet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Asha") && shown.contains(email) && shown.contains("Subscription"));
        // Subscription (shown to a member who is not premium) opens the purchase screen in the sheet's place.
        sheet.findViewById(R.id.tv_subscribe).performClick();
        AppStart.idle();
        assertFalse(sheet.isShowing());
        assertTrue(fragment(main, InAppPurchaseFragment.class).isAdded());

        main.findViewById(R.id.ib_profile).performClick();
        AppStart.idle();
        sheet = ShadowDialog.getLatestDialog();

        // Feedback goes to a mail app, with the support address and the device details.
        ComponentName mailApp = new ComponentName("org.example.mail", "org.example.mail.Compose");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        sheet.findViewById(R.id.tv_feedback).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("support@dictionary.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: "));

        sheet.findViewById(R.id.tv_logout).performClick();
        AppStart.idle();
        assertEquals("Logged out", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getJwt());
        assertNull(prefs.getJwtRefresh());
        assertEquals(42, prefs.getAntsynTimeId());

        // Logged out, the profile button opens the login screen again.
        main.findViewById(R.id.ib_profile).performClick();
        assertEquals(RegistrationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextStartRefreshesTheTokenSilently() throws Exception {
        String email = member(true);
        login(email, "secret12");
        finishLogin();
        PrefsManager prefs = PrefsManager.getInstance(main);
        String jwt = prefs.getJwt();

        // The app is opened again: MainActivity starts its launch work, the session check among it.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.waitUntil(() -> !prefs.getJwt().equals(jwt));
        assertEquals(email, prefs.getUserEmail());
        assertTrue(prefs.isLoggedIn());
        // And at the start after that, with the refresh token kept from the login.
        String refreshed = prefs.getJwt();
        Robolectric.buildActivity(MainActivity.class).setup();
        AppStart.waitUntil(() -> !prefs.getJwt().equals(refreshed));
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void registrationFormRefusesEmptyMalformedAndMismatchedInput() throws Exception {
        View form = openAccount(1);
        EditText name = form.findViewById(R.id.user_name);
        EditText mail = form.findViewById(R.id.user_email);
        View register = form.findViewById(R.id.btn_registration);

        fillRegistration(form, "", "a@b.org", "secret12", "secret12", true);
        register.performClick();
        assertEquals("Please enter your name", String.valueOf(name.getError()));

        fillRegistration(form, "Asha", "not-an-email", "secret12", "secret12", true);
        register.performClick();
        assertEquals("Please enter a valid e-mail address", String.valueOf(mail.getError()));

        fillRegistration(form, "Asha", "a@b.org", "secret12", "secret13", true);
        register.performClick();
        assertTrue(snackbar().contains("The passwords do not match"));

        fillRegistration(form, "Asha", "a@b.org", "secret12", "secret12", false);
        register.performClick();
        AppStart.waitUntil(() -> snackbar().contains("Please accept the terms and conditions"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        // A refusal by the server (the email is taken) shows its message.
        String taken = member(true);
        fillRegistration(form, "Asha", taken, "secret12", "secret12", true);
        register.performClick();
        AppStart.waitUntil(() -> snackbar().contains("An account with this email already exists."));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPassword() throws Exception {
        View form = openAccount(0);
        EditText mail = form.findViewById(R.id.user_email);
        EditText password = form.findViewById(R.id.user_password);
        View button = form.findViewById(R.id.btn_login);

        button.performClick();
        assertEquals("Please enter your e-mail address", String.valueOf(mail.getError()));
        mail.setText("asha@");
        button.performClick();
        assertEquals("Please enter a valid e-mail address", String.valueOf(mail.getError()));
        mail.setText(member(true));
        button.performClick();
        assertEquals("Please enter a password", String.valueOf(password.getError()));

        password.setText("wrong-one");
        button.performClick();
        AppStart.waitUntil(() -> snackbar().contains("Invalid email or password."));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(reg.isFinishing());
        assertFalse(PrefsManager.getInstance(reg).isLoggedIn());
        // Up leaves the screen.
        shadowOf(reg).clickMenuItem(android.R.id.home);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void resetAndActivationForAnUnknownEmailShowTheServersRefusal() throws Exception {
        View login = openAccount(0);
        login.findViewById(R.id.forget_pass).performClick();
        AppStart.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = ask.findViewById(R.id.tie_email);
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter your e-mail address", String.valueOf(field.getError()));
        assertTrue(ask.isShowing());
        String unknown = email();
        field.setText(unknown);
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStart.waitUntil(() -> snackbar().contains("No account is registered with " + unknown));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedRefreshAsksToLogInAgain() throws Exception {
        String email = member(true);
        login(email, "secret12");
        finishLogin();
        PrefsManager prefs = PrefsManager.getInstance(main);

        prefs.setJwtRefresh("expired-" + email);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        String dialog = waitForDialog();
        assertTrue(dialog, dialog.contains("Your session has ended. Please log in again."));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        Intent next = shadowOf(again.getApplication()).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registrationAndLoginAnsweredWhileTheAppIsAwayCloseTheirProgressDialog() throws Exception {
        String email = member(true);
        View form = openAccount(1);
        fillRegistration(form, "Asha", email(), "secret12", "secret12", true);
        form.findViewById(R.id.btn_registration).performClick();
        awayUntilAnswered();
        assertTrue(waitForDialog().contains("Activation link"));

        typeLogin(tab(0), email, "secret12");
        awayUntilAnswered();
        assertTrue(reg.isFinishing());
        assertTrue(PrefsManager.getInstance(reg).isLoggedIn());
    }

    @Test
    public void profileSheetClosedByBackRefreshesTheScreenOnce() throws Exception {
        login(member(true), "secret12");
        finishLogin();
        main.findViewById(R.id.btn_vocab).performClick();
        AppStart.idle();
        // Offline, each refresh of the lists screen says so.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.ib_profile).performClick();
        AppStart.idle();
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().cancel(); // back, or a tap outside the sheet
        AppStart.idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Device is offline", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Launches the app, taps Home's account button and shows the tab (0 LOGIN, 1 REGISTER); returns its view. */
    private View openAccount(int tab) throws Exception {
        if (main == null) {
            main = AppStart.launch();
        }
        main.findViewById(R.id.btn_account).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        screen = Robolectric.buildActivity(RegistrationActivity.class, started).setup();
        reg = screen.get();
        return tab(tab);
    }

    /** Shows a tab of the account screen; returns its view. */
    private View tab(int tab) {
        ((ViewPager) reg.findViewById(R.id.view_pager)).setCurrentItem(tab);
        AppStart.idle();
        return fragment(reg, tab == 0 ? LoginFragment.class : RegistrationFragment2.class).getView();
    }

    private void login(String email, String password) throws Exception {
        typeLogin(openAccount(0), email, password);
    }

    private static void typeLogin(View form, String email, String password) {
        ((EditText) form.findViewById(R.id.user_email)).setText(email);
        ((EditText) form.findViewById(R.id.user_password)).setText(password);
        form.findViewById(R.id.btn_login).performClick();
    }

    /** With the progress dialog up, the app goes to the background until the answer is handled, then comes back. */
    private void awayUntilAnswered() {
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        screen.pause().stop();
        AppStart.waitUntil(() -> !progress.isShowing());
        screen.restart().resume();
        AppStart.idle();
    }

    /** Waits until the account screen finishes, and ends it as the system then does. */
    private void finishLogin() {
        AppStart.waitUntil(reg::isFinishing);
        screen.pause().stop().destroy();
    }

    private static void fillRegistration(View form, String name, String email, String pw, String again, boolean terms) {
        ((EditText) form.findViewById(R.id.user_name)).setText(name);
        ((EditText) form.findViewById(R.id.user_email)).setText(email);
        ((EditText) form.findViewById(R.id.user_password)).setText(pw);
        ((EditText) form.findViewById(R.id.user_confirm_password)).setText(again);
        ((CheckBox) form.findViewById(R.id.cb_term_and_condition)).setChecked(terms);
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for an alert dialog (not the progress dialog) and returns its texts. */
    private static String waitForDialog() {
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The text of the snackbar on the account screen, or "". */
    private String snackbar() {
        AppStart.idle();
        TextView bar = reg.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? "" : bar.getText().toString();
    }

    private static String texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return String.join(" | ", out);
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String email() {
        return "member" + SEQ.incrementAndGet() + "." + System.nanoTime() + "@example.org";
    }

    /** A member "Asha" with password secret12, registered on the stand-in (confirmed or not); returns the email. */
    private static String member(boolean confirmed) throws Exception {
        AppStart.startServer();
        String email = email();
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + "api/v1/member").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"email\":\"" + email + "\",\"password\":\"secret12\",\"screen_name\":\"Asha\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        if (confirmed) {
            assertTrue(StandInServer.confirmMember(email));
        }
        return email;
    }

    /** An unsigned id token with the claims Google puts in one (the stand-in reads the claims only). */
    private static String idToken(String email) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String claims = "{\"sub\":\"g" + SEQ.get() + "\",\"email\":\"" + email + "\",\"email_verified\":true,\"name\":\"Ravi G\",\"exp\":"
                + (System.currentTimeMillis() / 1000 + 3600) + "}";
        return enc.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + ".sig";
    }
}
