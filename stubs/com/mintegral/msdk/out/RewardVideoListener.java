/* Stand-in for the ad SDK: what its rewarded video reports. */
package com.mintegral.msdk.out;

import com.mintegral.msdk.VideoAdListener;

public interface RewardVideoListener extends VideoAdListener {
    void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount);
}
