// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener (not served here). Never called: no
// rewarded ad is ever shown, so no reward is ever earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
