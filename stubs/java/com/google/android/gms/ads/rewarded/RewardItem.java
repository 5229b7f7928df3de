// Stand-in for Google Mobile Ads' RewardItem (not served here). The app only receives it, and in
// this stand-in never does: no reward is ever granted.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
