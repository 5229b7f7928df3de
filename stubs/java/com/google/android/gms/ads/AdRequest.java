// Stand-in for Google Mobile Ads' AdRequest (not served here). A request carries no targeting;
// every load made with it ends in the no-fill error below.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code given to every load: there is no ad to fill the slot. */
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
