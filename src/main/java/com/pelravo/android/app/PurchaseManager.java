/*
 * Backend side of purchases: through OnlineService it validates purchase tokens, fetches the SKU
 * list and records purchase details, and it writes results into PrefsManager. validatePurchase
 * reports its outcome as a PurchasesValidateEvent on the EventBus rather than through a callback.
 * On success, it forwards the details with member id and expiry to sendPurchaseDetails, which
 * saves them locally only after the server accepts them. fetchExpiryTime runs the same validation
 * call but writes the preferences directly and posts no event. A flag drops overlapping
 * validatePurchase calls.
 */
package com.pelravo.android.app;

import android.app.Application;
import android.content.Context;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.purchase.model.PurchaseResponse;
import com.pelravo.android.purchase.model.PurchaseResult;
import com.pelravo.android.purchase.model.PurchaseValidationResult;
import com.pelravo.android.purchase.model.PurchasesValidateEvent;
import com.pelravo.dictionary.konkani.english.R;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseManager {
    private final PrefsManager prefsManager;
    private final EventBus eventBus;
    private final OnlineService onlineService;

    private final String TAG = PurchaseManager.class.getSimpleName();
    /**
     * Set before the validation request and cleared in both callbacks; a call made while it is set
     * returns at once and no event is ever posted for it.
     */
    private boolean validationInProgress = false;

    public PurchaseManager(Application app, EventBus eventBus, OnlineService onlineService) {

        this.prefsManager = PrefsManager.getInstance(app.getApplicationContext());
        this.eventBus = eventBus;
        this.onlineService = onlineService;
    }

    /**
     * Reads the success flag and message from the JSON error body. A missing body, bad JSON or
     * missing key falls back to a failed result with the generic error string.
     */
    private PurchaseResult parseErrorResult(Response<PurchaseResponse> response,
                                            boolean isRestore, Context context) {
        try {
            JSONObject jsonErrorResponse = new JSONObject(response.errorBody().string());

            return new PurchaseResult(jsonErrorResponse.getBoolean("success"), null,
                    isRestore, jsonErrorResponse.getString("message"));
        } catch (Exception e) {
            e.printStackTrace();
            return new PurchaseResult(false, null,
                    isRestore, context.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Only an HTTP 200 is handled: it stores payment state, auto-renew and expiry, sets premium
     * when the expiry is at or after now, then puts expiry and member id on the passed details and
     * sends them. Other codes and call failures are ignored.
     */
    public void fetchExpiryTime(PurchaseDetails purchaseDetails) {
        onlineService.validatePurchaseToken(purchaseDetails).enqueue(new Callback<PurchaseValidationResult>() {
            @Override
            public void onResponse(Call<PurchaseValidationResult> call, Response<PurchaseValidationResult> response) {
                if (response.code() == 200) {
                    PurchaseValidationResult result = response.body();
                    String TAG = PurchaseManager.this.TAG;
                    String t = "getPurchaseExpiryTime PURCHASE_ID: " + purchaseDetails.getProductId()
                            + " " + purchaseDetails.getExpirationTime();

                    prefsManager.setPurchaseProductId(purchaseDetails.getProductId());
                    prefsManager.setPaymentState(purchaseDetails.getProductId(), result.getPaymentState());
                    prefsManager.setAutoRenew(purchaseDetails.getProductId(), result.isAutoRenewing());
                    prefsManager.setSubscriptionExpirationTime(purchaseDetails.getProductId(), response.body().getExpiryTimeMillis());
                    prefsManager.setPremiumUser(result.getExpiryTimeMillis() >= System.currentTimeMillis());

                    purchaseDetails.setExpirationTime(response.body().getExpiryTimeMillis());
                    purchaseDetails.setMemberId(prefsManager.getMemberId());

                    sendPurchaseDetails(purchaseDetails);

                }
            }

            @Override
            public void onFailure(Call<PurchaseValidationResult> call, Throwable t) {
            }
        });
    }

    /**
     * Always answers through the callback on a response: a 200 wraps the body as a success, and
     * any other code is parsed from the error body. A call failure gives a plain failed result.
     */
    public void fetchSkuList(Context context, Callback2<PurchaseResult> callback) {
        onlineService.getSkuList("kok").enqueue(new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    PurchaseResponse purchaseResponse = response.body();

                    if (callback != null)
                        callback.onResult(new PurchaseResult(true, purchaseResponse, false));
                } else
                    callback.onResult(parseErrorResult(response, false, context));

            }

            @Override
            public void onFailure(Call<PurchaseResponse> call, Throwable t) {
                callback.onResult(new PurchaseResult(false, null, false));

            }
        });
    }

    public boolean isOnline() {
        return NetworkState.isConnected();
    }

    /**
     * Details are saved to preferences only when the server answers 200; other codes and call
     * failures leave local state unchanged.
     */
    public void sendPurchaseDetails(PurchaseDetails purchaseDetails) {
        onlineService.sendPurchaseDetails(purchaseDetails).enqueue(new Callback<PurchaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseResponse> call, Response<PurchaseResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    prefsManager.savePurchaseDetails(purchaseDetails);
                }
            }

            @Override
            public void onFailure(Call<PurchaseResponse> call, Throwable t) {
            }
        });
    }

    /**
     * The request carries a fresh PurchaseDetails with only token, package and product id, while
     * the event and follow-up use the caller's object. A 200 posts the event with the body, any
     * other code posts details with the network flag false, an IOException posts details with the
     * flag true, and any other failure posts null details.
     */
    public void validatePurchase(PurchaseDetails purchaseDetails, final boolean isRestore) {

        if (validationInProgress)
            return;

        validationInProgress = true;
        PurchaseDetails newPurchaseDetails = new PurchaseDetails(purchaseDetails.getPurchaseToken(),
                purchaseDetails.getPackageName(), purchaseDetails.getProductId());

        onlineService.validatePurchaseToken(newPurchaseDetails).enqueue(new Callback<PurchaseValidationResult>() {
            @Override
            public void onResponse(Call<PurchaseValidationResult> call, Response<PurchaseValidationResult> response) {
                validationInProgress = false;

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    String TAG = PurchaseManager.this.TAG;
                    // Under EventBus's default posting mode, subscribers such as the fragment run
                    // inside this post, before the product id, member id and expiry below are set.
                    eventBus.post(new PurchasesValidateEvent(purchaseDetails, response
                            .body(), isRestore));// post PurchasesValidateEvent msg to evetbus
                    String TAG1 = PurchaseManager.this.TAG;
                    String s = "validatePurchaseToken PURCHASE_ID: " + purchaseDetails.getProductId() + " "
                            + purchaseDetails.getExpirationTime();
                    prefsManager.setPurchaseProductId(purchaseDetails.getProductId());
                    purchaseDetails.setMemberId(prefsManager.getMemberId());
                    purchaseDetails.setExpirationTime(response.body().getExpiryTimeMillis());
                    sendPurchaseDetails(purchaseDetails);
                } else {
                    eventBus.post(new PurchasesValidateEvent(purchaseDetails, isRestore, false));// post PurchasesValidateEvent msg to event bus by adding parametar to denote netwok is avaialable or not
                }
            }

            @Override
            public void onFailure(Call<PurchaseValidationResult> call, Throwable t) {
                validationInProgress = false;

                if (t instanceof IOException)//network problem
                    eventBus.post(new PurchasesValidateEvent(purchaseDetails, isRestore, true));
                else
                    eventBus.post(new PurchasesValidateEvent(null, isRestore, false));
            }
        });
    }

}
