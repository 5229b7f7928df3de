package com.pelravo.android.appwide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.google.android.gms.ads.AdView;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.crosswordgame.CrosswordCollectionActivity;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.quiz.QuizActivity;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** Purchase screen and ads. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseAdsTest {

    static InAppPurchaseFragment openFromMenu(MainActivity main) {
        main.findViewById(R.id.btn_subscribe).performClick();
        AppStart.idle();
        return (InAppPurchaseFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InAppPurchaseFragment).findFirst().get();
    }

    @Test
    public void subscriptionScreenListsPlansAndEndsUnpaid() throws Exception {
        MainActivity main = AppStart.launch();
        InAppPurchaseFragment screen = openFromMenu(main);
        View root = screen.requireView();
        RecyclerView plans = root.findViewById(R.id.ads_subscription_rv);
        AppStart.waitUntil(() -> plans.getAdapter().getItemCount() == 2);
        plans.measure(0, 0);
        plans.layout(0, 0, 1000, 400);
        String shown = Screen.texts(root);
        assertTrue(shown, shown.contains("Premium monthly") && shown.contains("Premium yearly"));
        PrefsManager prefs = PrefsManager.getInstance(main);

        // Buy: the store's flow ends unpaid.
        plans.getChildAt(0).performClick();
        AppStart.idle();
        assertFalse(prefs.isPremiumUser());

        // Restore: the store holds nothing.
        root.findViewById(R.id.linear_layout_four).performClick();
        AppStart.idle();
        assertTrue(Screen.dialog().contains(main.getString(R.string.nothing_to_restored)));
        ShadowDialog.getLatestDialog().dismiss();

        // Manage: no subscription to manage.
        root.findViewById(R.id.linear_layout_three).performClick();
        AppStart.idle();
        assertTrue(Screen.dialog().contains(main.getString(R.string.you_do_not_have_subscription)));
        ShadowDialog.getLatestDialog().dismiss();

        // Feedback: a mail to the support address.
        root.findViewById(R.id.linear_layout_two).performClick();
        assertEquals(main.getString(R.string.feedback_url), Screen.started().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // A purchase handed to the app's own billing listener (test only): the server finds no such Play purchase,
        // so the verify dialog shows, and verifying again fails the same way; premium stays off.
        PurchasesUpdatedListener billing = ReflectionHelpers.getField(screen, "billingManager");
        Purchase bought = new Purchase("{\"productId\":\"premium_monthly\",\"purchaseToken\":\"tok-" + System.nanoTime()
                + "\",\"packageName\":\"" + main.getPackageName() + "\",\"purchaseState\":1}", "sig");
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(bought));
        AppStart.waitUntil(() -> Screen.dialog().contains(main.getString(R.string.server_error)));
        assertFalse(prefs.isPremiumUser());
        AlertDialog verify = (AlertDialog) ShadowDialog.getLatestDialog();
        verify.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.waitUntil(() -> ShadowDialog.getLatestDialog() != verify && Screen.dialog().contains(main.getString(R.string.server_error)));
        assertFalse(prefs.isPremiumUser());
    }

    @Test
    public void offlineTheScreenAsksForNetworkAndLoadsNoPlans() throws Exception {
        MainActivity main = AppStart.launch();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NetworkState.updateState(main);
        InAppPurchaseFragment screen = openFromMenu(main);
        View root = screen.requireView();
        assertEquals(main.getString(R.string.check_internet_connection), snackbar(main));
        assertEquals(View.GONE, root.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, ((RecyclerView) root.findViewById(R.id.ads_subscription_rv)).getAdapter().getItemCount());
        root.findViewById(R.id.linear_layout_four).performClick();
        AppStart.idle();
        assertEquals(screen.getDialog(), ShadowDialog.getLatestDialog());
    }

    @Test
    public void aStoredPurchaseIsCheckedAgainAtStartAndPremiumEnds() throws Exception {
        AppStart.freshProcess();
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setPremiumUser(true);
        prefs.savePurchaseDetails(new PurchaseDetails("tok-" + System.nanoTime(), "com.pelravo.dictionary.konkani.english", "premium_yearly"));
        prefs.setSubscriptionExpirationTime("premium_yearly", System.currentTimeMillis() + 86_400_000L);
        AppStart.launch();
        AppStart.waitUntil(() -> !prefs.isPremiumUser());
        assertEquals(0, prefs.getSubscriptionExpirationTime("premium_yearly"));
    }

    private static String snackbar(MainActivity main) {
        AppStart.idle();
        TextView bar = main.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return bar == null ? "" : bar.getText().toString();
    }

    /** Scrolls Home near its trending words (where the bottom native ad is asked for); returns the ad requests made. */
    private static int scrollHome(MainActivity main) {
        View scroll = main.findViewById(R.id.scroll_view);
        scroll.scrollTo(0, main.findViewById(R.id.trending_word_ll).getTop());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        return Screen.pendingAdCalls();
    }

    /** Opens a screen from Home by its button; returns the ad requests the screen made. */
    private static int open(MainActivity main, int button) {
        main.findViewById(button).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        int asked = Screen.pendingAdCalls();
        AppStart.idle();
        return asked;
    }

    /** Shares the first Quote of the Day and comes back from the share sheet; returns the ad requests made then. */
    private static int shareQuote(MainActivity main) {
        main.findViewById(R.id.title_quote).performClick();
        AppStart.idle();
        RecyclerView quotes = main.findViewById(R.id.quote_list);
        quotes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share).performClick();
        ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, null);
        int asked = Screen.pendingAdCalls();
        AppStart.idle();
        back(main);
        return asked;
    }

    private static void back(MainActivity main) {
        main.getSupportFragmentManager().popBackStackImmediate();
        AppStart.idle();
    }

    @Test
    public void adSlotsAskTheStandInAndHideOnNoFill() throws Exception {
        MainActivity main = AppStart.launch();
        assertEquals("top native slot hidden after no fill", View.GONE, main.findViewById(R.id.ads_ll).getVisibility());
        assertEquals("bottom native ad asked for", 1, scrollHome(main));
        AppStart.idle();
        assertEquals(View.GONE, main.findViewById(R.id.ads_ll2).getVisibility());

        assertEquals("interstitial asked for", 1, shareQuote(main));

        assertEquals("banner asked for", 1, open(main, R.id.btn_history));
        assertTrue(((FrameLayout) main.findViewById(R.id.ads_container)).getChildAt(0) instanceof AdView);
        back(main);

        // Rewarded: a crossword preloads the video that reveals a cell; no fill is reported to the player.
        RecyclerView games = main.findViewById(R.id.games_container).findViewById(R.id.recycler);
        games.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.quiz_ll).performClick();
        RecyclerView collections = Screen.next(QuizActivity.class).findViewById(R.id.xword_collections_rv);
        AppStart.waitUntil(() -> collections.getChildCount() > 0);
        collections.getChildAt(0).performClick();
        RecyclerView list = Screen.next(CrosswordCollectionActivity.class).findViewById(R.id.crossword_list_rv);
        AppStart.waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        AppStart.waitUntil(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void premiumMemberScreensAskForNoAds() throws Exception {
        AppStart.freshProcess();
        PrefsManager prefs = PrefsManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setPremiumUser(true);
        MainActivity main = AppStart.launch();
        assertEquals(View.GONE, main.findViewById(R.id.ads_ll).getVisibility());
        // The start-up check finds no purchase with Play (the billing stand-in holds none) and ends premium;
        // the member is made premium again (test only) as a validated purchase would.
        AppStart.waitUntil(() -> !prefs.isPremiumUser());
        prefs.setPremiumUser(true);
        assertEquals(0, scrollHome(main));
        assertEquals(0, shareQuote(main));
        assertEquals(0, open(main, R.id.btn_history));
        assertEquals(0, ((FrameLayout) main.findViewById(R.id.ads_container)).getChildCount());
    }
}
