/*
 * Wraps a Play Billing client for subscription purchases, keeps a readiness flag in step with the
 * service connection, and hands completed purchases to a PurchaseManager for server validation.
 * connect builds the client lazily with this object as the purchase listener and starts the
 * connection; it is run by the three-argument constructor, start and setSubscribeCallback.
 * onBillingSetupFinished sets isReady and fires the subscribe callback, and
 * onBillingServiceDisconnected clears the flag. querySkuDetails must complete before subscribe,
 * because launchSubscription looks the SKU up in the list that query caches. Purchase lookups call
 * queryPurchases synchronously, while stored expiry times, product id and auto-renew flags come
 * from PrefsManager.
 */
package com.pelravo.android.app;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.purchase.model.ProductDetails;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener, AcknowledgePurchaseResponseListener {

    private static final String TAG = "m";
    private final Context context;

    private PrefsManager userPrefs;

    /**
     * Told true when a purchased item reaches handlePurchase; only the three-argument constructor
     * sets it.
     */
    private Callback2<Boolean> purchaseCallback;
    /**
     * Told true when billing setup succeeds; it is set through setSubscribeCallback.
     */
    private Callback2<Boolean> subscribeCallback;

    private final PurchaseManager listener;
    /**
     * True between a successful setup and a disconnect. connect and endConnection consult it
     * alongside the client's own state.
     */
    private boolean isReady;
    BillingClient billingClient;
    /**
     * Last list delivered to querySkuDetails, read by findSkuDetails; null until that response
     * arrives.
     */
    private List<SkuDetails> skuDetails;

    /**
     * Does not connect. Call start or setSubscribeCallback before anything that uses
     * billingClient, which stays null until connect runs.
     */
    public BillingManager(Context context, PurchaseManager listener) {
        this.context = context;
        this.listener = listener;
        this.userPrefs = PrefsManager.getInstance(context);
    }

    public BillingManager(Context context, PurchaseManager listener,
                          Callback2<Boolean> purchaseCallback) {
        this.context = context;
        this.listener = listener;
        this.userPrefs = PrefsManager.getInstance(context);
        this.purchaseCallback = purchaseCallback;
        connect();
    }

    /**
     * Opens the purchase flow for a cached SKU. It returns silently when the SKU is not in the
     * cached details, and shows a toast when the flow cannot be launched.
     */
    private void launchSubscription

            (Activity activity, String skuId) {

        String s = "subscribe: " + skuId;

        final SkuDetails skuDetails = findSkuDetails(skuId);

        if (skuDetails == null) {

            String s_2 = "SkuDetails not found for id:" + skuId;

            return;
        }

        String s_3 = "SkuDetails found for id:" + skuId;

        BillingFlowParams.Builder billingFlowParams = BillingFlowParams.newBuilder();
        billingFlowParams.setSkuDetails(skuDetails);

        final BillingFlowParams build = billingFlowParams.build();

        final BillingResult responseCode = billingClient.launchBillingFlow(activity, build);

        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            Toast.makeText(activity, "Opening subscription failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the client only once; a call while not ready starts the connection again, so a
     * disconnect is recovered from.
     */
    private void connect() {
        if (isReady) {
            return;
        }

        // The client registers this object as its PurchasesUpdatedListener, so new purchases
        // arrive in onPurchasesUpdated.
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build();
        }
        billingClient.startConnection(this);
    }

    @Override
    public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
        // Only a successful result with a non-null list is processed. Any other result, including
        // a user cancel, falls through with no action.
        if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {

        // Any non-OK setup result leaves isReady false and skips the callback, so the subscribe
        // callback only ever receives true.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            isReady = true;

            if (subscribeCallback != null) {
                subscribeCallback.onResult(true);
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only clears the flag; the next connect call starts a new connection on the existing
        // client.
        isReady = false;
    }

    /**
     * For acknowledging the purchase.
     *
     * @param sku productId
     */
    public void acknowledgePurchase(String sku) {
        // Looks the SKU up among current subscription purchases and acknowledges only a purchased,
        // unacknowledged match; the response goes to onAcknowledgePurchaseResponse.
        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.SUBS);
        if (queryResult == null
                || queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                || queryResult.getPurchasesList() == null) {
            return;
        }

        Purchase purchase = null;
        for (Purchase purchaseList : queryResult.getPurchasesList()) {
            if (purchaseList.getSku().equals(sku)) {
                purchase = purchaseList;
                break;
            }
        }
        if (purchase == null) {
            return;
        }
        if (purchase.getPurchaseState()
                == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams
                                .newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
            }
        }
    }

    /**
     * Returns the purchase from google-play for give productId list
     *
     * @param skuIds   productId
     * @param callback receives the matching purchase, or null if none matches
     */
    public void getPurchaseFor(List<String> skuIds, Callback2<Purchase> callback) {

        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.SUBS);
        // When the query fails, the callback is not called at all. When no purchase matches, it
        // receives null.
        if (queryResult == null
                || queryResult.getResponseCode() != BillingClient.BillingResponseCode.OK
                || queryResult.getPurchasesList() == null) {

            return;
        }

        Purchase purchase = null;
        for (Purchase purchaseList : queryResult.getPurchasesList()) {

            // The first purchased subscription whose SKU is in skuIds wins, and pending ones are
            // skipped. For example, with skuIds [a, b] and purchases listed b then a, both
            // purchased, the result is b, because list order decides.
            if (skuIds.contains(purchaseList.getSku())
                    && purchaseList.getPurchaseState()
                    == Purchase.PurchaseState.PURCHASED) {
                purchase = purchaseList;
                break;
            }
        }

        callback.onResult(purchase);
    }

    /**
     * FOR SUBSCRIBING TO A ITEM WHICH IS NOT CONSUMABLE OR CONSUMABLE.
     *
     * @param sku ProductId
     */
    public void subscribe(String sku) {
        String s = "checkPurchaseAvailability: " + sku;

        // Both the client's own isReady and this object's flag must hold; otherwise a snackbar is
        // shown and nothing is launched.
        if (!billingClient.isReady() || !isReady) {

            String s_2 = context.getString(R.string.can_not_subscribe);
            AppUtils.showDarkSnackbar(context, s_2);
            return;
        }

        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS_UPDATE);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The context is cast to Activity, so this object must have been built with an
            // Activity context or a ClassCastException follows.
            launchSubscription((Activity) context, sku);
        } else {
            String s_2 = context.getString(R.string.subscription_feature_not_supported);
            AppUtils.showDarkSnackbar(context, s_2);
        }
    }

    /**
     * Re-validates the stored purchase with the server when the user is premium
     * and the stored subscription has expired.
     */
    public void refreshUserPrefs() {
        userPrefs = PrefsManager.getInstance(context);

        // Example: a premium user whose stored details have an expiry one hour before the current
        // UTC time triggers validation; an expiry still in the future does nothing.
        if (userPrefs.isPremiumUser()
                && userPrefs.getPurchaseDetails() != null
                && userPrefs.getSubscriptionExpirationTime(userPrefs.getPurchaseProductId())
                < AppUtils.getUtcTimeMillis()) {
            listener.validatePurchase(userPrefs.getPurchaseDetails(), false);
        }
    }

    /**
     * Returns the current purchase state for give productId
     *
     * @param productId ProductId
     * @return the purchase state of the product, 0 if no purchase was found
     */
    public int getPurchaseState(String productId) {

        // When the stored product id matches and its stored expiry is earlier than now, the stored
        // payment state is returned without querying the client.
        if (userPrefs.getPurchaseProductId().equals(productId)
                && userPrefs.getSubscriptionExpirationTime(productId)
                < System.currentTimeMillis()) {
            return userPrefs.getPaymentState(productId);
        }

        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.SUBS);
        // Stays 0, which is Purchase.PurchaseState.UNSPECIFIED_STATE, when the query fails or no
        // purchase has this SKU. Otherwise it takes the first matching purchase's state.
        int purchaseState = 0;

        if (queryResult != null
                && queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && queryResult.getPurchasesList() != null) {
            for (Purchase purchase : queryResult.getPurchasesList()) {
                final String s =
                        "isSubscribed:"
                                + purchase.getSku()
                                + ':'
                                + "Purchased="
                                + purchase.getPurchaseState()
                                + ':'
                                + "Auto="
                                + purchase.isAutoRenewing();

                if (purchase.getSku().equals(productId)) {
                    purchaseState = purchase.getPurchaseState();
                    break;
                }
            }
        }
        return purchaseState;
    }

    /**
     * Returns a list of available products from the server
     *
     * @param c Callback
     */
    public void fetchProducts(Callback2<List<ProductDetails>> c) {
        // Delegates to the PurchaseManager's SKU list fetch. A missing purchase response reaches
        // the callback as an empty list.
        listener.fetchSkuList(context, result -> {
            if (result.getPurchaseResponse() == null) {

                c.onResult(new ArrayList<>());
            } else {
                c.onResult(result.getPurchaseResponse().getProductList());
            }
        });
    }

    /**
     * Copies purchase fields and locally stored account values into a new PurchaseDetails, with
     * both receipt and originalJson holding the purchase's original JSON. A NullPointerException
     * stops the copying and leaves later fields unset, and the partly filled object is still
     * returned.
     */
    public PurchaseDetails toPurchaseDetails(Purchase purchase) {
        PurchaseDetails details = new PurchaseDetails();
        try {
            details.setProductId(purchase.getSku());
            details.setPurchaseTime(purchase.getPurchaseTime());
            details.setPurchaseToken(purchase.getPurchaseToken());
            details.setOrderId(purchase.getOrderId());
            details.setPackageName(purchase.getPackageName());
            details.setAutoRenewing(purchase.isAutoRenewing());
            details.setSignature(purchase.getSignature());
            details.setPlatform("android");
            details.setReceipt(purchase.getOriginalJson());
            details.setOriginalJson(purchase.getOriginalJson());
            details.setExpirationTime(userPrefs.getSubscriptionExpirationTime(purchase.getSku()));
            details.setMemberId(userPrefs.getMemberId());
            details.setJwt(userPrefs.getJwt());
            details.setSessionId(userPrefs.getSessionId());
            details.setEmail(userPrefs.getUserEmail());
        } catch (NullPointerException e) {
            e.printStackTrace();

        }
        return details;
    }

    public void sendPurchase(PurchaseDetails detail) {
        listener.fetchExpiryTime(detail);
    }

    /**
     * Linear search over the cached list that returns null when no SKU equals the given id. It
     * requires querySkuDetails to have delivered a list first.
     */
    public SkuDetails findSkuDetails(String sku) {
        for (SkuDetails skuDetailsItem : skuDetails) {
            if (sku.equals(skuDetailsItem.getSku())) {
                return skuDetailsItem;
            }
        }
        return null;
    }

    /**
     * Queries subscription SKU details asynchronously. The response replaces the cached list
     * before the callback gets it, whatever the response code.
     */
    public void querySkuDetails(final ArrayList<String> skusList, final Callback2<List<SkuDetails>> callback) {
        SkuDetailsParams.Builder builder =
                SkuDetailsParams.newBuilder();
        builder.setSkusList(skusList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(
                    BillingResult billingResult,
                    List<SkuDetails> skuDetailsList) {

                String tag = TAG;
                String s = billingResult.getDebugMessage()
                        + ':'
                        + billingResult.getResponseCode();

                skuDetails = skuDetailsList;

                callback.onResult(skuDetails);
            }
        });
    }

    /**
     * Handles a newly purchased {@link Purchase}: notifies the purchase callback
     * and passes the purchase details to {@link PurchaseManager#validatePurchase}.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase == null) {
            return;
        }

        // Pending and unspecified purchases are skipped here, so only PURCHASED ones are
        // validated.
        if (purchase.getPurchaseState()
                == Purchase.PurchaseState.PURCHASED) {

            String s = "purchase_found:" + purchase.getSku();

            if (purchaseCallback != null) {
                purchaseCallback.onResult(true);
            }

            PurchaseDetails purchaseDetails = toPurchaseDetails(purchase);

            listener.validatePurchase(purchaseDetails, false);
        }
    }

    /**
     * Connects to the billing service if not connected yet.
     */
    public void start() {
        connect();
    }

    /**
     * Same lookup as getPurchaseState. It returns the stored flag when the stored product matches
     * and its expiry is past; otherwise it returns the first purchase with this SKU, or false.
     */
    public boolean isAutoRenewing(String productId) {

        if (userPrefs.getPurchaseProductId().equals(productId)
                && userPrefs.getSubscriptionExpirationTime(productId)
                < System.currentTimeMillis()) {
            return userPrefs.isAutoRenew(productId);
        }

        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.SUBS);
        boolean isAutoRenew = false;

        if (queryResult != null
                && queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && queryResult.getPurchasesList() != null) {
            for (Purchase purchase : queryResult.getPurchasesList()) {
                final String s =
                        "isSubscribed:"
                                + purchase.getSku()
                                + ':'
                                + "Purchased="
                                + purchase.getPurchaseState()
                                + ':'
                                + "Auto="
                                + purchase.isAutoRenewing();

                if (purchase.getSku().equals(productId)) {
                    isAutoRenew = purchase.isAutoRenewing();
                    break;
                }
            }
        }
        return isAutoRenew;
    }

    /**
     * Setting the callback also connects, so the callback fires once setup succeeds. If the
     * manager is already ready, connect returns at once and this callback is not called.
     */
    public void setSubscribeCallback(Callback2<Boolean> callback2) {
        this.subscribeCallback = callback2;

        connect();
    }

    public boolean isReady() {
        return isReady;
    }

    /**
     * Check whether the user purchased the product by verifying the locally stored expiration time
     *
     * @param sku productId
     * @return true if purchased
     */
    public boolean isSubscribedLocally(String sku) {

        String s = "isSubscribed:" + sku;

        // Example: a stored expiry equal to the current millisecond still counts as subscribed.
        return userPrefs.getSubscriptionExpirationTime(sku) >= System.currentTimeMillis();
    }

    /**
     * Returns item if found purchase in the list of given callLimitsItems
     *
     * @param callLimitsItem Limit products
     * @return id of the product
     */
    public String findSubscribedSku(ArrayList<String> callLimitsItem) {

        String s_2 = "isSubscribedAny:" + callLimitsItem;

        final Purchase.PurchasesResult queryResult = billingClient.queryPurchases(
                BillingClient.SkuType.SUBS);
        String result = null;

        if (queryResult != null
                && queryResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && queryResult.getPurchasesList() != null) {
            // A null list yields null only after a successful query. Pending purchases are
            // skipped, and the first purchased SKU found in the list is returned.
            if (callLimitsItem == null) {
                return null;
            }
            for (Purchase purchase : queryResult.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        && callLimitsItem.contains(purchase.getSku())) {
                    result = purchase.getSku();
                    break;
                }
            }
        }
        return result;
    }

    public void endConnection() {

        // The connection is ended only while ready, and isReady is not cleared here.
        if (isReady) {
            billingClient.endConnection();
        }
    }
}
