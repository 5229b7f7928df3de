/*
 * Dialog fragment that lists subscription products and handles buying, restoring and managing a
 * subscription. onCreateView injects PurchaseManager, wires the views and adapter, and creates a
 * BillingManager; loadProducts then fetches the product list, queries store SKU details for its
 * listing ids, and mergeProductDetails joins the two into adapter items. Buying goes through
 * BillingManager, while restore and retry go through PurchaseManager.validatePurchase, whose
 * outcome arrives later as a PurchasesValidateEvent on the EventBus and is handled in
 * onPurchaseValidation, which writes PrefsManager and reloads products. The fragment is registered
 * on the bus only between onStart and onStop, so events posted outside that window are not
 * delivered here. One shared progress dialog is shown and dismissed across all of these
 * asynchronous steps.
 */
package com.pelravo.android.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.dialog.ThemedDialogFragment;
import com.pelravo.android.registration.LoginSessionChecker;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.purchase.model.ProductDetails;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.purchase.model.PurchaseValidationResult;
import com.pelravo.android.purchase.model.PurchasesValidateEvent;
import com.pelravo.dictionary.konkani.english.R;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InAppPurchaseFragment extends ThemedDialogFragment implements View.OnClickListener {

    /**
     * Set during onCreateView by the application's component, so it must be injected before
     * loadProducts or any click handler calls isOnline or validatePurchase.
     */
    @Inject
    PurchaseManager purchaseManager;
    private static final String TAG7 = InAppPurchaseFragment.class.getSimpleName();
    private RecyclerView subscriptionRecycler;
    private ProgressDialog progressDialog;
    private LinearLayout manageLayout, purchaseLayout, feedbackLayout;
    /**
     * Product list from the first stage of loadProducts; mergeProductDetails matches SKU details
     * against it by listing id and updates these same objects in place.
     */
    private List<ProductDetails> productDetailsList;
    /**
     * Starts empty and is replaced with the fetched listing ids on each successful product fetch;
     * restore and the management link use whatever it holds at tap time.
     */
    private ArrayList<String> skuList = new ArrayList<>();
    /**
     * Created in onCreateView after injection and stays null until then, which is why onResume
     * checks it; its connection is ended in onDestroy.
     */
    private BillingManager billingManager;
    /**
     * Preferences store that holds the premium flag, the last product id, saved purchase details
     * and per-product expiry, payment and auto-renew values.
     */
    private PrefsManager subscriptionStore;
    private TextView errorText, subTitle;
    private ProgressBar progressBar;
    private View subStatusView, closeButton;
    private SliderView sliderView;

    /**
     * Chooses which SKU to manage by asking billing which fetched id is subscribed, then falls
     * back to the stored product id. If both are empty, it shows a no-subscription info dialog
     * instead of opening the store. Example: skuList is [a, b] and billing reports b, so the
     * store's subscription page opens with sku=b and this package name.
     */
    private void openSubscriptionManagement() {
        String packageName = getContext().getPackageName();
        String link;
        String skuprd;

        if (skuList != null && billingManager != null)
            skuprd = billingManager.findSubscribedSku(skuList);
        else
            skuprd = "";

        if (TextUtils.isEmpty(skuprd))
            skuprd = subscriptionStore.getPurchaseProductId();
        try {
            if (!TextUtils.isEmpty(skuprd))
                link = "https://play.google.com/store/account/subscriptions?sku=" + skuprd + "&package=" + packageName;
            else {
                AppUtils.showInfoDialog(getContext(), getString(R.string.you_do_not_have_subscription), "", false);
                return;
            }
            // No app may handle the view intent; that and any other exception here become a
            // generic toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * The adapter's current items; it starts empty when the adapter is built and is replaced with
     * a new list on every merge.
     */
    private List<ProductDetails> mergedProductDetails = new ArrayList<>();

    private SubscriptionAdapter productAdapter;

    /**
     * Two-stage asynchronous load: the product list first, then store SKU details for those
     * products. The progress bar is visible while loading. When offline, it shows a snackbar and
     * hides the bar without showing the retry text.
     */
    private void loadProducts() {
        progressBar.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        if (purchaseManager.isOnline()) {
            // First stage: the product list, whose listing ids become the new skuList before the
            // SKU details query runs.
            billingManager.fetchProducts(new Callback2<List<ProductDetails>>() {
                @Override
                public void onResult(List<ProductDetails> productDetailsList) {
                    InAppPurchaseFragment.this.productDetailsList = productDetailsList;
                    skuList = new ArrayList<>();

                    for (ProductDetails productDetails : InAppPurchaseFragment.this.productDetailsList) {
                        skuList.add(productDetails.getListingId());
                    }

                    // Second stage: a null list means the query failed and shows the tap-to-retry
                    // text; onClick maps a tap on that text back to loadProducts.
                    billingManager.querySkuDetails(skuList, new Callback2<List<SkuDetails>>() {
                        @Override
                        public void onResult(List<SkuDetails> modifiedProductDetailsList) {
                            // Closes the shared progress dialog whether the query succeeded or
                            // failed.
                            dismissProgressDialog();

                            if (modifiedProductDetailsList != null) {
                                errorText.setVisibility(View.GONE);
                                progressBar.setVisibility(View.GONE);
                                mergeProductDetails(modifiedProductDetailsList);
                            } else {
                                // The callback can arrive after the fragment is detached. isAdded()
                                // guards the view updates on failure only; the success path
                                // touches views unguarded.
                                if (isAdded()) {
                                    errorText.setText("Fetching details failed! Tap to retry..");
                                    progressBar.setVisibility(View.GONE);
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            });


        } else {
            AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed, so late callbacks and onCancel or
     * onDismiss can call this at any time.
     */
    private void dismissProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An ACTION_SENDTO intent with only the mailto scheme limits handlers to email apps; the
     * recipient and subject come from string resources. If no app can handle it, the exception is
     * printed and nothing is shown to the user.
     */
    private void sendFeedbackEmail() {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_url)});
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_feedback));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once in onCreateView and made non-cancelable so the user can't back out of it during
     * verification. Its text changes through updateProgressMessage, and it appears only through
     * showProgress.
     */
    private void createProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
    }

    /**
     * The close button and error text go to onClick here; the three action layouts are wired
     * separately in setClickListeners.
     */
    private void initViews(View view) {
        errorText = view.findViewById(R.id.tv_error);
        progressBar = view.findViewById(R.id.progress_bar);
        subscriptionRecycler = view.findViewById(R.id.ads_subscription_rv);
        manageLayout = view.findViewById(R.id.linear_layout_three);
        purchaseLayout = view.findViewById(R.id.linear_layout_four);
        feedbackLayout = view.findViewById(R.id.linear_layout_two);
        subStatusView = view.findViewById(R.id.view_sub_status);
        closeButton = view.findViewById(R.id.ib_close);
        subTitle = view.findViewById(R.id.sub_title);
        closeButton.setOnClickListener(this);
        errorText.setOnClickListener(this);

        sliderView = view.findViewById(R.id.slider);
        sliderView.setSliderAdapter(new PurchaseSliderAdapter(getContext()));
    }

    /**
     * Verify-button handler: when online, it closes the verify dialog, shows verification progress
     * and revalidates the purchase. When offline, it only toasts and leaves the dialog open so the
     * user can tap again.
     */
    private void verifyPurchase(AlertDialog dialog, PurchaseDetails purchaseDetails, boolean isRestore, View v) {
        if (purchaseManager.isOnline()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            updateProgressMessage(getString(R.string.verify_your_purchase));
            showProgress();

            purchaseManager.validatePurchase(purchaseDetails, isRestore);
        } else {
            Toast.makeText(getContext(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Completion of the billing lookup in startPurchase; it re-enables the purchase layout that
     * startPurchase disabled. A found purchase is validated as a restore and the progress stays up
     * until the event arrives. No purchase closes the progress, shows an info dialog and clears
     * the premium flag.
     */
    private void handleRestoredPurchase(Purchase purchase) {
        // purchase is null when no subscription was available to restore

        purchaseLayout.setClickable(true);

        if (purchase != null) {
            purchaseManager.validatePurchase(billingManager.toPurchaseDetails(purchase), true);
        } else {
            dismissProgressDialog();
            AppUtils.showInfoDialog(getContext(), getString(R.string.nothing_to_restored), getString(R.string.restore_subs), false);
            subscriptionStore.setPremiumUser(false);
        }
    }

    /**
     * Card tap from the adapter: subscribes only when billing is ready; otherwise this tap calls
     * start() and does not call subscribe.
     */
    private void startProductPurchase(String sku) {
        if (purchaseManager.isOnline()) {
            if (billingManager.isReady()) {
                billingManager.subscribe(sku);

            } else {
                billingManager.start();
            }
        } else {
            AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
        }
    }

    /**
     * The negative button of the verify dialog only shows a message; onPurchaseValidation already
     * cleared premium before the dialog was shown.
     */
    private void cancelVerification(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.showInfoDialog(getContext(), getString(R.string.cancel_purchase_verification), "", false);
    }

    /**
     * Called from the dialog's show listener because AlertDialog creates its buttons only when
     * shown. Replacing the positive button's click listener stops the default auto-dismiss, so
     * verifyPurchase decides whether the dialog closes.
     */
    private void setVerifyClickListener(final AlertDialog dialog, PurchaseDetails purchaseDetails,
                                        boolean isRestore, DialogInterface dialogInterface) {
        Button continueBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        continueBtn.setOnClickListener(v -> verifyPurchase(dialog, purchaseDetails, isRestore, v));
    }

    /**
     * Builds adapter items in SKU-details order. For each SKU, it scans every product for a
     * listing id equal to it ignoring case, then fills price, SKU details and billing's payment,
     * auto-renew and subscribed state. Products with no matching SKU are left out, and duplicate
     * listing ids are all added. Example: products [A, B, C] and SKUs [c, a] give items [C, A].
     */
    private void mergeProductDetails(List<SkuDetails> modifiedProductDetailsList) {
        String TAG = "modifiedProductDetailsList: ";
        String t = TAG + modifiedProductDetailsList;
        mergedProductDetails = new ArrayList<>();
        ProductDetails productDetails;
        for (int i = 0; i < modifiedProductDetailsList.size(); i++) {
            SkuDetails skuDetails = modifiedProductDetailsList.get(i);
            String sku = skuDetails.getSku();
            String price = skuDetails.getPrice();
            if (productDetailsList != null) {
                for (int j = 0; j < productDetailsList.size(); j++) {
                    productDetails = productDetailsList.get(j);
                    if (productDetails.getListingId().equalsIgnoreCase(sku)) {
                        productDetails.setPrice(price);
                        productDetails.setSkuDetails(skuDetails);
                        productDetails.setPaymentState(billingManager.getPurchaseState(sku));
                        productDetails.setAutoRenew(billingManager.isAutoRenewing(sku));
                        productDetails.setSubscribed(billingManager.isSubscribedLocally(productDetails.getListingId()));

                        mergedProductDetails.add(productDetails);
                    }
                    String log = skuDetails.getSku() + ":" + productDetails.getListingId() + ": Subscribed=" + productDetails.isSubscribed();
                }
            }
        }
        // Replaces the adapter's items with the new list; the adapter was created in onCreateView,
        // before loadProducts can reach this point.
        productAdapter.setItems(mergedProductDetails);
    }

    /**
     * The stored callback is called with true by the close button just before the fragment
     * dismisses itself.
     */
    public static InAppPurchaseFragment newInstance(com.pelravo.android.Callback2<Boolean> dismissCallback) {
        InAppPurchaseFragment subscriptionFragment = new InAppPurchaseFragment();
        subscriptionFragment.setDismissCallback(dismissCallback);
        return subscriptionFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Restore flow, run from the purchase layout tap. It disables that layout against repeat taps
     * and shows a wait progress. Saved purchase details are revalidated directly as a restore;
     * without them, billing is asked for an existing purchase among skuList, and the answer goes
     * to handleRestoredPurchase.
     */
    private void startPurchase() {
        if (skuList != null) {
            purchaseLayout.setClickable(false);
            updateProgressMessage(getString(R.string.please_wait));
            showProgress();

            if (subscriptionStore.getPurchaseDetails() != null) {
                purchaseManager.validatePurchase(subscriptionStore.getPurchaseDetails(), true);
            } else {
                billingManager.getPurchaseFor(skuList, purchase -> {
                    handleRestoredPurchase(purchase);
                });
            }

        } else {
            Toast.makeText(getContext(), "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
        }

    }

    private void setClickListeners() {
        purchaseLayout.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
    }

    /**
     * Horizontal product list whose adapter reports a tapped SKU back to startProductPurchase.
     */
    private void setupSubscriptionList(List<ProductDetails> mergedProductDetails) {
        subscriptionRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        subscriptionRecycler.setLayoutManager(layoutManager);
        productAdapter = new SubscriptionAdapter(sku -> startProductPurchase(sku), mergedProductDetails, this.getContext());
        subscriptionRecycler.setAdapter(productAdapter);
    }

    /**
     * The order here matters: injection before anything touches purchaseManager, the prefs store
     * before updateSubscriptionStatus, and views, adapter and billingManager before loadProducts,
     * because its callbacks use all three.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_in_app_purchase, container, false);

        ((PelravoApplication) getActivity().getApplicationContext()).getWordListComponent().inject(this);

        subscriptionStore = PrefsManager.getInstance(getContext());

        initViews(v);

        setClickListeners();


        createProgressDialog(getString(R.string.fetching_products));

        setupSubscriptionList(mergedProductDetails);


        // A true result shows the verifying progress, but only while the fragment is resumed;
        // false, or a call after the fragment stops being resumed, dismisses it instead.
        billingManager = new BillingManager(getContext(), purchaseManager, new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // isResumed() keeps the progress dialog from being shown once the fragment is no
                // longer resumed.
                if (result && isResumed()) {
                    updateProgressMessage(getString(R.string.verify_your_purchase));
                    showProgress();
                } else
                    dismissProgressDialog();
            }
        });
        updateSubscriptionStatus();
        loadProducts();

        return v;
    }

    /**
     * Ends the billing connection created in onCreateView before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        billingManager.endConnection();
        super.onDestroy();
    }

    /**
     * Does nothing if the dialog is already showing, so repeated calls during one flow don't show
     * it twice.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    private void updateProgressMessage(String message) {
        if (progressDialog != null)
            progressDialog.setMessage(message);
    }

    /**
     * Premium users see the status view and premium subtitle instead of the slider; everyone else
     * sees the slider.
     */
    private void updateSubscriptionStatus() {
        if (subscriptionStore.isPremiumUser()) {
            sliderView.setVisibility(View.GONE);
            subTitle.setText("You are a Premium user");
            subStatusView.setVisibility(View.VISIBLE);
        } else {
            subStatusView.setVisibility(View.GONE);
            sliderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the progress dialog too, so it doesn't stay on screen after the fragment's own dialog
     * is gone.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        dismissProgressDialog();
    }

    /**
     * Restore and manage require a connection and show a snackbar otherwise; feedback, close and
     * the retry text work offline.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_layout_four:
                if (purchaseManager.isOnline())
                    startPurchase();
                else
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                break;

            case R.id.linear_layout_three:
                if (purchaseManager.isOnline())
                    openSubscriptionManagement();
                else {
                    AppUtils.showDarkSnackbar(getContext(), getString(R.string.check_internet_connection));
                }
                break;

            case R.id.linear_layout_two:
                sendFeedbackEmail();
                break;

            case R.id.ib_close:
                dismissCallback.onResult(true);
                dismiss();
                break;

            case R.id.tv_error:
                loadProducts();
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dismissProgressDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Receives the events posted by PurchaseManager.validatePurchase. On success, a restore shows
     * an info dialog and a new purchase shows a toast. It then stores the product id, expiry,
     * payment state and auto-renew, sets premium only when the expiry is at or after now,
     * acknowledges the purchase, reloads products and rechecks the login session. Example: a valid
     * purchase whose expiry is one second in the past still leaves premium false.
     */
    @Subscribe
    public void onPurchaseValidation(PurchasesValidateEvent purchasesValidateEvent) {
        dismissProgressDialog();

        if (purchasesValidateEvent != null) {
            PurchaseValidationResult purchaseValidationResult = purchasesValidateEvent.getPurchaseValidationResult();
            PurchaseDetails purchaseDetails = purchasesValidateEvent.getPurchaseDetails();
            String msgTitle, msg;
            // Success needs a non-null result whose success flag is set; a null result goes to the
            // failure branch.
            if (purchaseValidationResult != null && purchaseValidationResult.getSuccess()) {
                if (purchasesValidateEvent.isRestore()) {
                    msgTitle = getString(R.string.subscription_restored);
                    msg = getString(R.string.restore_subs);
                    AppUtils.showInfoDialog(getContext(), msgTitle, msg, true);

                } else {
                    msgTitle = getString(R.string.subscription_updated);
                    msg = getString(R.string.subscription);

                    Toast.makeText(getContext(), msgTitle, Toast.LENGTH_SHORT).show();
                }

                String var = "onPurchaseValidation PURCHASE_ID: " + purchaseDetails.getProductId() + " " + purchaseValidationResult.getExpiryTimeMillis();

                subscriptionStore.setPurchaseProductId(purchaseDetails.getProductId());
                subscriptionStore.setSubscriptionExpirationTime(purchaseDetails.getProductId(), purchaseValidationResult.getExpiryTimeMillis());
                subscriptionStore.setPremiumUser(purchaseValidationResult.getExpiryTimeMillis() >= System.currentTimeMillis());
                subscriptionStore.setPaymentState(purchaseDetails.getProductId(), purchaseValidationResult.getPaymentState());
                subscriptionStore.setAutoRenew(purchaseDetails.getProductId(), purchaseValidationResult.isAutoRenewing());
                billingManager.acknowledgePurchase(purchaseDetails.getProductId());
                loadProducts();

                try {
                    // Any exception here, including a failed cast when the host activity isn't
                    // MainActivity, is printed and ignored, so the stored purchase state stays
                    // written.
                    LoginSessionChecker checker = new LoginSessionChecker((MainActivity) getActivity());
                    checker.checkLoginSession();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else { // verifition is failed
                // Failure branch: network failures and server rejections get different titles and
                // messages, and both offer a verify dialog for retry. Either way, the expiry is
                // zeroed, premium is cleared and products are reloaded. Details are null only for
                // non-network call failures, which show an info dialog alone.
                String msg1;
                PurchaseDetails failedPurchaseDetails = purchasesValidateEvent.getPurchaseDetails();

                if (failedPurchaseDetails != null) {
                    if (purchasesValidateEvent.isNetwokIssue()) {
                        msg1 = getString(R.string.remove_ads_temp);//as looks look user is ahving issue wih network
                        msgTitle = getString(R.string.error_in_purchase_token_validation);
                    } else {
                        msg = getString(R.string.error_in_purchase_token_validation);
                        msg1 = msg + ", " + getString(R.string.please_verify_purchase);
                        msgTitle = getString(R.string.server_error); // might be eeror from server or others
                    }
                    showVerifyDialog(purchasesValidateEvent.getPurchaseDetails(), purchasesValidateEvent.isRestore(), msg1, msgTitle);
                    subscriptionStore.setSubscriptionExpirationTime(purchaseDetails.getProductId(), 0);
                    subscriptionStore.setPremiumUser(false);
                    loadProducts(); // refershing prduct list;
                } else {// purchase null error occured ahead
                    AppUtils.showInfoDialog(getContext(), getString(R.string.error_in_purchase_token_validation), getString(R.string.cancel_purchase_verification), false);
                }

            }
        }
    }

    /**
     * Any product list posted on the bus only closes the progress dialog.
     */
    @Subscribe
    public void productDetails(List<ProductDetails> productDetails) {
        dismissProgressDialog();
    }

    /**
     * Refreshes billing's view of stored preferences and the premium display each time the
     * fragment resumes; this is skipped until onCreateView has created billingManager.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (billingManager != null) {
            billingManager.refreshUserPrefs();
            updateSubscriptionStatus();
        }
    }

    /**
     * Non-cancelable retry dialog. The positive button gets a null listener here because its real
     * handler is set on show; the negative button leads to cancelVerification.
     */
    public void showVerifyDialog(final PurchaseDetails purchaseDetails, final boolean isRestore, String msg, String msgTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);
        builder.setTitle(msgTitle);
        builder.setMessage(msg);
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.verify), null);
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> cancelVerification(dialog, which));
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(dialogInterface -> setVerifyClickListener(dialog, purchaseDetails, isRestore, dialogInterface));
        dialog.show();
    }

    /**
     * Registering only while started keeps validation events from reaching the fragment when it is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
