/* Stand-in for the ad SDK: what both its video listeners report alike. */
package com.mintegral.msdk;

public interface VideoAdListener {
    void onLoadSuccess(String placementId, String unitId);

    void onVideoLoadSuccess(String placementId, String unitId);

    void onVideoLoadFail(String message);

    void onAdShow();

    void onShowFail(String message);

    void onVideoComplete(String placementId, String unitId);

    void onEndcardShow(String placementId, String unitId);

    void onVideoAdClicked(String placementId, String unitId);
}
