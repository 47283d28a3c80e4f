/* Stand-in for the ad SDK's interstitial video: a closed ad counts as watched to the end. */
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;

import com.mintegral.msdk.VideoAdHandler;

public class MTGInterstitialVideoHandler extends VideoAdHandler<InterstitialVideoListener> {
    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void show() {
        showAd();
    }

    @Override
    protected void closed() {
        listener.onAdClose(true);
    }
}
