// Stand-in for Google Mobile Ads' LoadAdError (not served here): the error every ad load ends in.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every load in this stand-in reports: no ad is available. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL,
                "No ad: Google Mobile Ads is not available in this build", "com.google.android.gms.ads");
    }
}
