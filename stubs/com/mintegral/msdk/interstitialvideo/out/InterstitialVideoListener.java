/* Stand-in for the ad SDK: what its interstitial video reports. */
package com.mintegral.msdk.interstitialvideo.out;

import com.mintegral.msdk.VideoAdListener;

public interface InterstitialVideoListener extends VideoAdListener {
    void onAdClose(boolean isCompleteView);

    void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus);
}
