/*
 * Checks the user's subscription state against the billing service from an AsyncTask, using a
 * BillingManager built in doInBackground with the injected PurchaseManager. The checks start only
 * when the manager reports a successful connection through its subscribe callback.
 * checkSubscriptions then either resends purchase details already stored in preferences, or
 * fetches the product list, queries purchases for all of its listing ids and hands the result to
 * handlePurchase. The activity is held weakly and read through activityRef.get() when the manager
 * and preferences are created.
 */
package com.pelravo.android.app;

import android.os.AsyncTask;

import com.android.billingclient.api.Purchase;
import com.pelravo.android.MainActivity;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.purchase.model.ProductDetails;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.util.PrefsManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PurchaseVerifyTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = PurchaseVerifyTask.class.getSimpleName();

    @Inject
    public PurchaseManager repository;

    private final WeakReference<MainActivity> activityRef;
    private BillingManager billingManager;

    public PurchaseVerifyTask(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
        ((PelravoApplication) activity.getApplicationContext())
                .getWordListComponent().inject(this);
    }

    /**
     * Stored purchase details take precedence: when present they are sent again and no product or
     * purchase query is made.
     */
    private void checkSubscriptions() {
        PrefsManager prefs = PrefsManager.getInstance(activityRef.get());
        ArrayList<String> list = new ArrayList<>();
        if (prefs.getPurchaseDetails() != null) {
            billingManager.sendPurchase(prefs.getPurchaseDetails());
            billingManager.endConnection();
        } else {
            // The list is captured by the callback and filled in queryPurchases once the products
            // arrive.
            billingManager.fetchProducts(productDetails -> queryPurchases(list, prefs, productDetails));
        }
    }

    /**
     * Collects every product's listing id, so the purchase lookup covers all listed products at
     * once; an empty product list gives an empty id list.
     */
    private void queryPurchases(ArrayList<String> list, PrefsManager prefs, List<ProductDetails> productDetails) {
        for (ProductDetails details : productDetails) {
            list.add(details.getListingId());
        }
        billingManager.getPurchaseFor(list, purchase -> handlePurchase(prefs, purchase));
    }

    /**
     * A false status runs no check.
     */
    private void onConnected(Boolean connectionStatus) {
        if (connectionStatus) {
            checkSubscriptions();
        }
    }

    /**
     * A null purchase means none was found for the listed ids, so the premium flag is cleared;
     * both branches then end the billing connection.
     */
    private void handlePurchase(PrefsManager prefs, Purchase purchase) {
        if (purchase != null) {
            PurchaseDetails details = billingManager.toPurchaseDetails(purchase);
            billingManager.sendPurchase(details);
        } else {
            prefs.setPremiumUser(false);
        }
        billingManager.endConnection();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Only builds the manager and registers the callback; the checks run later from that
        // callback, so this method returns at once.
        billingManager = new BillingManager(activityRef.get(), repository);
        billingManager.setSubscribeCallback(connectionStatus -> {
            onConnected(connectionStatus);
        });
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The connection is ended once the checks are done (checkSubscriptions, handlePurchase).
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
