/*
 * Drives the login tab: email-and-password login, Google sign-in, and dialogs that request a
 * password reset or an account activation link. User actions go to the injected
 * RegistrationController. Its answers come back later as LoginResult and ActivationResult events
 * on the EventBus, handled in registerResponse and memberActivationResult. One progress dialog is
 * shown before each request and closed in the result paths. A completed login writes the returned
 * credentials into PrefsManager and finishes the host activity with RESULT_OK. onCreateView must
 * run injection and progress-dialog setup before any click can reach the controller.
 */
package com.pelravo.android.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.registration.model.ActivationResult;
import com.pelravo.android.registration.model.GmailAccountDetails;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.RegistrationResponse;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginFragment extends RegistrationFragment implements View.OnClickListener {

    private final String TAG = LoginFragment.class.getSimpleName();
    private TextView googleLoginButton, forgotPasswordView;
    private EditText emailEditText, passwordEditText;

    private GoogleSignInClient googleSignInClient;
    private ImageView showPasswordIcon;
    /**
     * Records which transformation the password field has now; it starts masked and only the
     * show-password icon flips it.
     */
    private boolean passwordVisible = false;
    private TextView termsTextView, loginButton;
    /**
     * Created once in onCreateView and reused for every request; startGoogleSignIn and
     * validateAndSubmitForgot replace its message before showing it.
     */
    private ProgressDialog progressDialog;
    private FirebaseAnalytics analytics;

    /**
     * Set by LoginFragmentMembersInjector through the component call in onCreateView; it is
     * package-private so that injector, in the same package, can assign it directly.
     */
    @Inject
    RegistrationController presenter;

    /**
     * Build GmailAccountDetails from GoogleSignInAccount.
     */
    private GmailAccountDetails buildGmailDetails(GoogleSignInAccount acc) {
        // A null account gives back an object with no fields set; a signed-in account carries an
        // ID token because the options from GoogleSignInHelper request one.
        GmailAccountDetails gd = new GmailAccountDetails();
        if (acc != null) {
            String idToken = acc.getIdToken();
            gd.setIdToken(idToken);
            gd.setPlatform("android");
            gd.setAuthorizationCode("");
            gd.setProvider("google");
            gd.setLc("kok");
        }
        return gd;
    }

    /**
     * Handle the result of the GoogleSignIn flow.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        // Re-enabled first because startGoogleSignIn disabled the button to block a second sign-in
        // intent while one is pending; this line runs on both success and failure.
        googleLoginButton.setClickable(true);
        try {
            // getResult throws ApiException for any failed sign-in status, which sends control to
            // the catch block instead of the registration call.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // signed in successfully
            dismissProgress();
            GmailAccountDetails gmailDetails = buildGmailDetails(account);
            // The server's answer arrives later as a LoginResult event, handled by
            // registerResponse and then handleRegisterResponse.
            presenter.registerWithGmail(getContext(), gmailDetails);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            dismissProgress();
            Toast.makeText(getContext(), getString(R.string.sign_in_failed), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            String message = "signInResult:failed code=" + e.getStatusCode();
        }
    }

    /**
     * Not cancellable, so the user cannot close it while a request is in flight; only
     * dismissProgress closes it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.logging));
        progressDialog.setCancelable(false);
    }

    private void bindViews(View view) {
        showPasswordIcon = view.findViewById(R.id.iv_show_pass);
        forgotPasswordView = view.findViewById(R.id.forget_pass);
        googleLoginButton = view.findViewById(R.id.btn_google_login);
        passwordEditText = view.findViewById(R.id.user_password);
        emailEditText = view.findViewById(R.id.user_email);
        loginButton = view.findViewById(R.id.btn_login);
        termsTextView = view.findViewById(R.id.tv_terms_condition);
        setLinkedHtml(termsTextView, R.string.terms_and_condition_google);
    }

    private void onForgotDialogSubmit(TextInputEditText textInputEditText, boolean forgotPassword, DialogInterface d, View v1) {
        validateAndSubmitForgot(textInputEditText, forgotPassword, d);
    }

    /**
     * Runs from the dialog's show listener because AlertDialog buttons exist only after show().
     * Replacing the positive button's listener here keeps the dialog open when validation fails,
     * since the builder's own positive action would dismiss it on every click.
     */
    private void setForgotDialogClickListener(AlertDialog alertDialog, TextInputEditText textInputEditText, boolean forgotPassword, DialogInterface d) {
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v12 -> onForgotDialogSubmit(textInputEditText, forgotPassword, d, v12));
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    /**
     * Reports RESULT_OK with an empty intent to whatever started the host activity, then closes
     * it; the fragment must still be attached when the result event arrives.
     */
    private void finishWithSuccess() {
        Toast.makeText(getContext(), getString(R.string.logging_successfully), Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Positive action of the activation dialog; it reuses the email dialog with forgotPassword
     * false, so the submit requests an activation link and not a password reset.
     */
    private void onActivationNext(DialogInterface dialogInterface, int i) {
        //Open Activation email input dialog
        showForgotPasswordDialog(getString(R.string.activation_link_email), getString(R.string.activation_link), false);
    }

    /**
     * Shared by the forgot-password and activation flows; forgotPassword picks which controller
     * call validateAndSubmitForgot makes once the email is valid.
     */
    private void showForgotPasswordDialog(String title, String details, boolean forgotPassword) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);

        builder.setMessage(title);
        builder.setTitle(details);

        builder.setCancelable(true);

        // Set up the input
        View view = getLayoutInflater().inflate(R.layout.forgot_pass_layout, null);
        builder.setView(view);
        TextInputEditText emailET = view.findViewById(R.id.tie_email);

        // Pre-fills the dialog's email field from the login form when that has text, so the user
        // need not type it twice.
        if (emailEditText.getText() != null && !emailEditText.getText().toString().isEmpty()) {
            emailET.setText(emailEditText.getText().toString());
        }
        // Set up the buttons
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setNegativeButton(getString(R.string.cancel), (d, which) -> d.dismiss());

        final AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener(d -> setForgotDialogClickListener(alertDialog, emailET, forgotPassword, d));

        alertDialog.show();
    }

    private void setClickListeners() {
        googleLoginButton.setOnClickListener(this);
        forgotPasswordView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to login and activation events for the whole fragment lifetime, so a result
        // arriving while the app is in the background still closes the progress dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The component call on the next line sets presenter; it runs before setClickListeners, so
        // no click can reach a null controller.
        View rootView = inflater.inflate(R.layout.fragment_log_in, container, false);
        ((PelravoApplication) getActivity().getApplicationContext()).getRegistrationComponent().injectLoginFragment(this);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // Created before the click listeners are set because showProgress, unlike dismissProgress,
        // does not check the dialog for null.
        initProgressDialog();
        bindViews(rootView);
        setClickListeners();
        initGoogleClient();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate; a fragment left registered would keep
        // receiving bus events after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        dismissProgress();
    }

    private void initGoogleClient() {
        googleSignInClient = GoogleSignInHelper.getGoogleSignInClient(getContext());
    }

    private void handleRegisterResponse(LoginResult registerResult) {
        if (registerResult != null) {
            RegistrationResponse response = registerResult.getRegistrationResponse();
            if (response != null) {
                if (registerResult.isSuccessful()) {
                    PrefsManager preferences = PrefsManager.getInstance(getContext());
                    // A successful response whose JWT is exactly the empty string carries only a
                    // session id. The fragment then logs in again with that session id plus the
                    // stored premium flag, expiry and product id, and the next LoginResult comes
                    // back into this method.
                    if ("".equals(response.getJwt())) {
                        UserDetails userDetails = new UserDetails();
                        userDetails.setSessionId(response.getSessionId());
                        userDetails.setPaid(preferences.isPremiumUser() ? 1 : 0);
                        userDetails.setExpTime(preferences.getSubscriptionExpirationTime(preferences.getPurchaseProductId()));
                        userDetails.setProduct_id(preferences.getPurchaseProductId());
                        presenter.logIn(userDetails, getContext());
                    } else {
                        // A non-empty JWT is a completed login. Every returned credential is saved
                        // before finishWithSuccess closes the activity, so the next screen reads a
                        // logged-in state.
                        dismissProgress();
                        String details = "DETAILS: " + response.getScreenName() + ":" + response.getUserName();
                        preferences.setUserName(response.getScreenName());
                        preferences.setUserEmail(response.getUserName());
                        preferences.setLoggedIn(true);
                        preferences.setJwt(response.getJwt());
                        preferences.setGid(response.getGid());
                        preferences.setMemberId(response.getMemberId());
                        preferences.setSessionId(response.getSessionId());
                        preferences.setJwtExpiration(response.getJwtExpiration());
                        preferences.setJwtRefresh(response.getJwtRefreshToken());
                        finishWithSuccess();
                    }
                } else {
                    // success false: the progress closes and the server message shows.
                    dismissProgress();
                    AppUtils.showDarkSnackbar(getContext(), registerResult.getMessage());
                }
            } else {
                // With no RegistrationResponse, the message decides the path. It is compared
                // case-insensitively with the email_not_confirmed text: an unconfirmed account is
                // offered an activation link, and any other failure signs the Google client out
                // before the message is shown.
                dismissProgress();
                if (registerResult.getMessage().equalsIgnoreCase(getString(R.string.email_not_confirmed))) {
                    showActivationDialog(registerResult.getMessage());
                } else {
                    GoogleSignInHelper.getGoogleSignInClient(getContext()).signOut();
                    AppUtils.showDarkSnackbar(getContext(), registerResult.getMessage());
                }
            }
        }
    }

    /**
     * Offers the activation-link flow: Next opens the email dialog through onActivationNext, and
     * Cancel only closes this dialog.
     */
    private void showActivationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);

        builder.setTitle(getString(R.string.activate_account));
        builder.setMessage(message);

        // Set up the buttons
        builder.setPositiveButton(getString(R.string.next), (dialog, which) -> onActivationNext(dialog, which));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * Receives every LoginResult posted on the bus, including ones meant for other subscribers.
     * Only results flagged as login events are handled; the rest just close the progress dialog.
     */
    @Subscribe
    public void registerResponse(LoginResult registerResult) {
        if (registerResult != null && registerResult.isLogInEvent()) {
            handleRegisterResponse(registerResult);
        } else {
            dismissProgress();
        }
    }

    /**
     * isMemberActivation tells an activation-link answer from a password-reset answer. On success
     * both show the server message in an info dialog; otherwise they show the event's own message
     * in a snackbar. Only a successful activation is logged to analytics, under the activate_acc
     * event name with an empty bundle.
     */
    @Subscribe
    public void memberActivationResult(ActivationResult activationResult) {
        dismissProgress();
        if (activationResult != null) {
            RegistrationResponse registrationResponse = activationResult.getRegistrationResponse();
            if (activationResult.isMemberActivation()) {
                if (registrationResponse != null && registrationResponse.isSuccess()) {
                    AppUtils.showInfoDialog(getContext(), registrationResponse.getMessage(), getString(R.string.activation_link), true);
                    Bundle bundle = new Bundle();
                    analytics.logEvent(getString(R.string.activate_acc), bundle);
                } else {
                    AppUtils.showDarkSnackbar(getContext(), activationResult.getMessage());
                }
            } else {
                hideKeyboard();
                if (registrationResponse != null && registrationResponse.isSuccess()) {
                    AppUtils.showInfoDialog(getContext(), registrationResponse.getMessage(), getString(R.string.reset_password_link), true);
                } else {
                    AppUtils.showDarkSnackbar(getContext(), activationResult.getMessage());
                }
            }
        }
    }

    /**
     * Dispatches by view id. The lint suppression covers switching on resource ids, which lint
     * flags because such ids are not always compile-time constants.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_show_pass:
                // Swaps between the masked and plain transformation and the matching icon;
                // passwordVisible flips with them so the next tap reverses the change.
                if (passwordVisible) {
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    showPasswordIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hide_pass, getContext().getTheme()));
                    passwordVisible = false;
                } else {
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    showPasswordIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_pass, getContext().getTheme()));
                    passwordVisible = true;
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end whenever the field has non-blank text.
                if (passwordEditText.getText() != null && passwordEditText.getText().toString().trim().length() > 0) {
                    passwordEditText.setSelection(passwordEditText.getText().length());
                }
                break;
            case R.id.btn_google_login:
                // Checked before the sign-in intent starts, so an offline tap shows a snackbar and
                // never disables the Google button.
                if (AppUtils.isNetworkAvailable(getContext())) {
                    startGoogleSignIn();
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.forget_pass:
                if (AppUtils.isNetworkAvailable(getContext())) {
                    showForgotPasswordDialog(getString(R.string.reset_password), getString(R.string.reset_password_title), true);
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
                break;
        }
    }

    /**
     * Checks for null because result events and onDestroy may call it; when nothing is showing it
     * does nothing, so each result path can call it without checking first.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Skips show() when the dialog is already visible, so overlapping requests share one dialog.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Request code 1 must match the check in onActivityResult. The Google button stays unclickable
     * until handleSignInResult re-enables it.
     */
    private void startGoogleSignIn() {
        progressDialog.setMessage(getString(R.string.please_wait));
        showProgress();
        googleLoginButton.setClickable(false);
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the Google sign-in intent, is handled; other results just pass to
        // the superclass.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * Validates in order: email present, email well-formed, password present. It shows one field
     * error at a time and stops at the first failure. Both values are trimmed before sending, and
     * the stored premium flag (1 or 0), subscription expiry and product id are sent with them.
     */
    private void attemptLogin() {
        if (isEmailEmpty()) {
            emailEditText.setError(getString(R.string.empty_email));
        } else if (isEmailInvalid()) {
            emailEditText.setError(getString(R.string.invalid_email));
        } else if (!hasPassword()) {
            passwordEditText.setError(getString(R.string.empty_password));
        } else {
            if (!isEmailEmpty() && !isEmailInvalid() && hasPassword()) {
                hideKeyboard();
                if (AppUtils.isNetworkAvailable(getContext())) {
                    PrefsManager preferences = PrefsManager.getInstance(getContext());
                    showProgress();
                    UserDetails userDetails = new UserDetails(emailEditText.getText().toString().trim(), passwordEditText.getText().toString().trim());
                    userDetails.setPaid(preferences.isPremiumUser() ? 1 : 0);
                    userDetails.setExpTime(preferences.getSubscriptionExpirationTime(preferences.getPurchaseProductId()));
                    userDetails.setProduct_id(preferences.getPurchaseProductId());
                    presenter.logIn(userDetails, getContext());
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
            }
        }
    }

    private boolean isEmailInvalid() {
        return !Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches();
    }

    private boolean isEmailEmpty() {
        return TextUtils.isEmpty(emailEditText.getText());
    }

    private boolean hasPassword() {
        return !TextUtils.isEmpty(passwordEditText.getText());
    }

    /**
     * The answers to both this and requestPasswordReset arrive as ActivationResult events,
     * separated by isMemberActivation in memberActivationResult.
     */
    private void requestActivationEmail(String email) {
        presenter.activate(new UserDetails(email), getContext());
    }

    private void requestPasswordReset(String email) {
        presenter.requestPasswordReset(new UserDetails(email), getContext());
    }

    /**
     * Empty input sets an error and returns early. A malformed address sets an error and leaves
     * the dialog open. Only a valid address closes the dialog, shows the progress dialog and sends
     * the request chosen by forgotPassword.
     */
    private void validateAndSubmitForgot(TextInputEditText tie_email, boolean forgotPassword, DialogInterface d) {
        if (TextUtils.isEmpty(tie_email.getText())) {
            tie_email.setError(getString(R.string.empty_email));
            return;
        }

        if (!Patterns.EMAIL_ADDRESS.matcher(tie_email.getText()).matches()) {
            tie_email.setError(getString(R.string.invalid_email));
        } else {
            d.dismiss();
            progressDialog.setMessage(getString(R.string.please_wait));
            showProgress();
            if (forgotPassword) {
                requestPasswordReset(tie_email.getText() != null ? tie_email.getText().toString() : "");
            } else {
                requestActivationEmail(tie_email.getText() != null ? tie_email.getText().toString() : "");
            }
        }
    }
}
