/*
 * Loads one rewarded ad at a time and shows it on demand, reporting through a callback whether the
 * user earned the reward. Construction starts a load. show records the callback and sets
 * showWhenLoaded, then showAd waits for the pending load, starts a new load, or displays the ad. A
 * progress dialog covers the wait, and the loaded ad is cleared after it closes or fails to show,
 * so the next show loads again.
 */
package com.pelravo.android.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.pelravo.android.Callback2;
import com.pelravo.dictionary.konkani.english.R;

public class RewardedAdManager {

    /**
     * Null until a load succeeds, and null again after a failed load, a dismissal or a failure to
     * show.
     */
    RewardedAd rewardedAd;
    private final Activity activity;
    /**
     * Set by show so that onAdLoaded displays the ad as soon as it arrives.
     */
    private boolean showWhenLoaded = false;
    /**
     * While true, showAd returns early and leaves the display to onAdLoaded.
     */
    private boolean isLoading = false;
    /**
     * Set by the reward listener and reported when the ad is dismissed.
     */
    private boolean rewardEarned = false;
    private Callback2<Boolean> callback;
    private ProgressDialog progressDialog;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        loadAd();
        progressDialog = new ProgressDialog(activity);
    }

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void onUserEarnedReward(RewardItem item) {
        rewardEarned = true;
        dismissProgress();
    }

    public static RewardedAdManager create(Activity activity) {
        return new RewardedAdManager(activity);
    }

    private void loadAd() {
        isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(
                activity,
                activity.getResources().getString(R.string.rewarded_ad_token),
                adRequest,
                new RewardedAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        loadAdError.getMessage();
                        rewardedAd = null;
                        Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        isLoading = false;
                        // The callback is null if show has not been called yet, hence the check.
                        if (callback != null) callback.onResult(false);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        RewardedAdManager.this.rewardedAd = rewardedAd;
                        isLoading = false;
                        // Shows the ad only if show was already called; otherwise the ad waits for
                        // show.
                        if (showWhenLoaded) {
                            showAd();
                        }
                    }
                });
    }

    private void showAd() {
        progressDialog.setMessage("Loading..");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Example: show right after create finds isLoading true, keeps the dialog up and returns;
        // onAdLoaded later sees showWhenLoaded and calls showAd again, which then dismisses the
        // dialog and shows the ad.
        if (isLoading) return;
        if (rewardedAd == null) {
            // With no ad and no load pending, a new load starts and the dialog stays up until it
            // finishes.
            loadAd();
            return;
        } else {
            dismissProgress();
        }
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        dismissProgress();
                        // Reports rewardEarned, which is true if the reward listener has run.
                        callback.onResult(rewardEarned);
                        showWhenLoaded = false;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        dismissProgress();
                        callback.onResult(false);
                        showWhenLoaded = false;
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
        rewardedAd.show(
                activity,
                item -> {
                    // Handle the reward.
                    onUserEarnedReward(item);
                });
    }

    public void show(Callback2<Boolean> callback) {
        this.callback = callback;
        showWhenLoaded = true;
        showAd();
    }
}
