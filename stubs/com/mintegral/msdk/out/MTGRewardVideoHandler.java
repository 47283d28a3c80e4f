/* Stand-in for the ad SDK's rewarded video: a closed ad counts as watched and rewards 1 of the reward id shown. */
package com.mintegral.msdk.out;

import android.content.Context;

import com.mintegral.msdk.VideoAdHandler;

public class MTGRewardVideoHandler extends VideoAdHandler<RewardVideoListener> {
    private String rewardId;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void show(String rewardId) {
        this.rewardId = rewardId;
        showAd();
    }

    @Override
    protected void closed() {
        listener.onAdClose(true, rewardId, 1);
    }
}
