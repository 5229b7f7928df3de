// Stand-in for Facebook Audience Network (com.facebook.ads.AudienceNetworkAds), which no registry
// here serves. Initialising does nothing: the app requests no Audience Network ad itself.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
