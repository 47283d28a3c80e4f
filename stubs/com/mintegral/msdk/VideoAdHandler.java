/*
 * Stand-in for the ad SDK: what its two video handlers share. A load readies one ad once the SDK
 * is started for the app; a show puts it on screen as a plain dialog, to be clicked and closed.
 */
package com.mintegral.msdk;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.widget.Button;

import com.mintegral.msdk.out.MIntegralSDKFactory;

public abstract class VideoAdHandler<L extends VideoAdListener> {
    protected L listener;
    private final Context context;
    private final String placementId;
    private final String unitId;
    private boolean ready;

    protected VideoAdHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Reports before load returns in this stub; the real SDK fetches the ad over the network
     * first.
     */
    public void load() {
        if (!MIntegralSDKFactory.getMIntegralSDK().isStartedFor(context)) {
            listener.onVideoLoadFail("MIntegralSDK is not initialized");
            return;
        }
        Log.i(MIntegralSDK.TAG, "ad ready, placementId: " + placementId + ", unitId: " + unitId);
        ready = true;
        listener.onLoadSuccess(placementId, unitId);
        listener.onVideoLoadSuccess(placementId, unitId);
    }

    protected void showAd() {
        if (!ready) {
            listener.onShowFail("no ad is ready");
            return;
        }
        ready = false;
        Button ad = new Button(context);
        ad.setId(android.R.id.button1);
        ad.setText("Ad");
        ad.setOnClickListener(view -> listener.onVideoAdClicked(placementId, unitId));
        Dialog dialog = new Dialog(context);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            listener.onVideoComplete(placementId, unitId);
            closed();
        });
        dialog.show();
        listener.onAdShow();
    }

    /** Reports that the ad, watched to the end, was closed. */
    protected abstract void closed();
}
