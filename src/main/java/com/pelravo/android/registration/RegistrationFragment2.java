/*
 * Sign-up screen that validates the name, email, password and confirmation fields, then asks the
 * injected controller to register the user and waits for the outcome on the default event bus. The
 * fragment subscribes in onCreate and unsubscribes in onDestroy. The controller is injected, and
 * the views, dialog and listeners are set up, in onCreateView, so clicks and results depend on
 * that setup having run. A tap on the register button shows a non-cancelable progress dialog that
 * is dismissed when a LoginResult arrives. Only results whose flag is false are then shown to the
 * user.
 */
package com.pelravo.android.registration;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.registration.model.LoginResult;
import com.pelravo.android.registration.model.UserDetails;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import javax.inject.Inject;

public class RegistrationFragment2 extends RegistrationFragment implements View.OnClickListener {
    private EditText emailInput;
    private EditText nameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView registerButton;
    private TextView termsText;
    private ImageView showPasswordButton;
    private ImageView showConfirmPasswordButton;
    private ProgressDialog progressDialog;
    private FirebaseAnalytics analytics;
    private CheckBox termsCheckBox;

    /**
     * Track which transformation each password field last received, so one icon tap toggles
     * between masked and shown text. Both start false, so the first tap on each icon shows that
     * field's text.
     */
    private boolean passwordVisible = false;
    private boolean confirmPasswordVisible = false;

    /**
     * Package-private so the members injector can assign it. It stays null until onCreateView runs
     * the injection.
     */
    @Inject
    RegistrationController registrationController;

    public static RegistrationFragment2 newInstance() {
        return new RegistrationFragment2();
    }

    private void setClickListeners() {
        showPasswordButton.setOnClickListener(this);
        showConfirmPasswordButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on the default bus for the whole fragment lifetime, so a result arriving while
        // the app is in the background still closes the progress dialog. This only receives
        // results if the injected controller posts to that same bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_registration, container, false);
        PelravoApplication application = (PelravoApplication) getActivity().getApplicationContext();
        // Injection, dialog creation and view binding must all come before setClickListeners and
        // any click, because the click paths use the controller, the dialog and the bound views.
        application.getRegistrationComponent().injectRegisterFragment(this);
        analytics = FirebaseAnalytics.getInstance(getContext());
        initProgressDialog();
        bindViews(rootView);
        setClickListeners();
        setLinkedHtml(termsText, R.string.terms_and_condition);
        return rootView;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each eye icon toggles only its own field and flag. The register button sends nothing
        // while offline and shows a connection message instead.
        switch (v.getId()) {
            case R.id.iv_show_pass:
                if (passwordVisible) {
                    hidePassword(showPasswordButton, passwordInput);
                    passwordVisible = false;
                } else {
                    showPassword(showPasswordButton, passwordInput);
                    passwordVisible = true;
                }
                // Puts the cursor back at the end after the transformation is swapped.
                moveCursorToEnd(passwordInput);
                break;
            case R.id.iv_show_confirm_pass:
                if (confirmPasswordVisible) {
                    hidePassword(showConfirmPasswordButton, confirmPasswordInput);
                    confirmPasswordVisible = false;
                } else {
                    showPassword(showConfirmPasswordButton, confirmPasswordInput);
                    confirmPasswordVisible = true;
                }
                moveCursorToEnd(confirmPasswordInput);
                break;
            case R.id.btn_registration:
                if (registrationController.isOnline()) {
                    attemptRegistration();
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
                break;
        }
    }

    /**
     * Moves the cursor only when the text has non-whitespace content. For example, a field holding
     * two spaces trims to length zero and the cursor stays put, while abc moves it to position 3.
     */
    private void moveCursorToEnd(EditText editText) {
        if (editText.getText() != null) {
            if (editText.getText().toString().trim().length() > 0) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * Called for every LoginResult posted while the fragment exists, login results included,
     * so the dialog is closed before filtering.
     */
    @Subscribe
    public void registerResponse(LoginResult loginResult) {
        // The dialog is created in onCreateView but the subscription starts in onCreate, so it may
        // not exist yet. Dismissing only while it is showing avoids acting on a closed dialog.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        if (!loginResult.isLogInEvent()) {
            handleRegistrationResult(loginResult);
        }
    }
    private void handleRegistrationResult(LoginResult loginResult) {
        // A result without a server response means a network failure or an error body; its message
        // is shown as a snackbar, as is the message of a response whose success flag is false.
        if (loginResult != null && loginResult.getRegistrationResponse() != null) {
            // On success the server message is shown in an info dialog, and an analytics event is
            // logged with the member id as text, so 42 becomes "42".
            if (loginResult.isSuccessful()) {
                AppUtils.showInfoDialog(getContext(), loginResult.getMessage(),
                        getString(R.string.activation_link), true);
                Bundle bundle = new Bundle();
                bundle.putString(getString(R.string.member_id), String.valueOf(loginResult.getRegistrationResponse().getMemberId()));
                analytics.logEvent(getString(R.string.user_registration), bundle);
            } else {
                AppUtils.showDarkSnackbar(getContext(), loginResult.getMessage());
            }
        } else {
            if (loginResult != null) {
                AppUtils.showDarkSnackbar(getContext(), loginResult.getMessage());
            } else {
                // With no result at all, the generic error text is shown.
                AppUtils.showDarkSnackbar(getContext(), getString(R.string.something_went_wrong));
            }
        }
    }

    /**
     * Removes masking so the text is shown and switches the icon to the visible drawable.
     * hidePassword does the reverse with password masking.
     */
    private void showPassword(ImageView imageView, EditText editText) {
        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_view_pass, getContext().getTheme()));
    }

    private void hidePassword(ImageView imageView, EditText editText) {
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_hide_pass, getContext().getTheme()));
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        // Results are received until the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Showing only when hidden keeps repeated taps from showing the dialog again. Because it is
     * non-cancelable, it stays until registerResponse dismisses it.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.registering));
        progressDialog.setCancelable(false);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. For example, a filled name with the email abc sets invalid_email on the email
     * field and returns before any password check.
     */
    private void attemptRegistration() {
        if (isNameEmpty()) {
            nameInput.setError(getString(R.string.empty_name));
            return;
        }
        if (isEmailEmpty()) {
            emailInput.setError(getString(R.string.empty_email));
            return;
        }
        if (isEmailInvalid()) {
            emailInput.setError(getString(R.string.invalid_email));
            return;
        }
        if (!isNotEmpty(passwordInput)) {
            passwordInput.setError(getString(R.string.empty_password));
            return;
        }
        if (!isNotEmpty(confirmPasswordInput)) {
            confirmPasswordInput.setError(getString(R.string.empty_password));
            return;
        }
        // A mismatch has no single field to mark, so the keyboard is hidden and a snackbar is
        // shown instead.
        if (!arePasswordsValid()) {
            hideKeyboard();
            AppUtils.showDarkSnackbar(getContext(), getString(R.string.pass_not_matched));
            return;
        }
        // Every earlier check has passed by the time control gets here, so only the terms checkbox
        // decides whether the request is sent.
        if (!isNameEmpty() && !isEmailEmpty() && !isEmailInvalid()) {
            if (isNotEmpty(passwordInput) && isNotEmpty(confirmPasswordInput) && arePasswordsValid()) {
                hideKeyboard();
                if (termsCheckBox.isChecked()) {
                    String name = nameInput.getText().toString().trim();
                    String email = emailInput.getText().toString().trim();
                    String passw = passwordInput.getText().toString().trim();
                    UserDetails userDetails = new UserDetails(email, passw, name, email);
                    // The dialog is shown before the call is enqueued, so the later result finds
                    // it showing.
                    showProgress();
                    registrationController.register(userDetails, getContext());
                } else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.accept_terms_and_condition));
                }
            }

        }
    }


    /**
     * Matches the whole untrimmed text against the platform email pattern, so the value must be a
     * complete address with nothing around it.
     */
    private boolean isEmailInvalid() {
        return !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText()).matches();
    }

    private boolean isEmailEmpty() {
        return TextUtils.isEmpty(emailInput.getText());
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a name made of spaces counts as
     * filled.
     */
    private boolean isNameEmpty() {
        return TextUtils.isEmpty(nameInput.getText());
    }

    /**
     * Exact, case-sensitive comparison of the raw text, so Secret and secret do not match.
     */
    private boolean passwordsMatch() {
        String passw = passwordInput.getText().toString();
        String passw_again = confirmPasswordInput.getText().toString();
        return passw.equals(passw_again);
    }

    /**
     * Requires both fields to be non-empty and equal. attemptRegistration has already checked
     * emptiness by the time it calls this.
     */
    private boolean arePasswordsValid() {
        return isNotEmpty(passwordInput) && isNotEmpty(confirmPasswordInput) && passwordsMatch();
    }

    private boolean isNotEmpty(EditText editText) {
        return !TextUtils.isEmpty(editText.getText());
    }

    private void bindViews(View rootView) {
        emailInput = rootView.findViewById(R.id.user_email);
        nameInput = rootView.findViewById(R.id.user_name);
        showPasswordButton = rootView.findViewById(R.id.iv_show_pass);
        showConfirmPasswordButton = rootView.findViewById(R.id.iv_show_confirm_pass);
        passwordInput = rootView.findViewById(R.id.user_password);
        confirmPasswordInput = rootView.findViewById(R.id.user_confirm_password);
        termsText = rootView.findViewById(R.id.tv_terms_condition);
        registerButton = rootView.findViewById(R.id.btn_registration);
        termsCheckBox = rootView.findViewById(R.id.cb_term_and_condition);
    }
}
