// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served here). No interstitial or
// rewarded ad ever loads in this stand-in, so nothing ever calls these.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
