/*
 * Connects one video-ad SDK to the app's AdvertAdapter contract for interstitial and rewarded
 * video ads. Calls must run in order: initSdk reads app credentials from OnlineConfig, applies
 * privacy flags and starts the SDK; initInterstitial and initRewarded build the two handlers and
 * attach the listener fields; loadX stores a load callback and asks its handler to load; showX
 * stores a show callback and plays the ad if it is ready. The two anonymous listeners turn SDK
 * events into calls on whichever callbacks the base class currently holds, so each new load or
 * show replaces the callback that later events reach.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.drateno.advert.AdvertAdapter;
import com.drateno.advert.AdvertInitCallback;
import com.drateno.advert.AdvertLoadCallback;
import com.drateno.advert.AdvertShowCallback;
import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.Logger;
import com.drateno.sdk.kit.PrivacySettings;

import java.util.Map;

public class AdvertAdaptermintegral_gp extends AdvertAdapter {
    /**
     * Stays null until initInterstitial succeeds; isInterstitialReady checks for null so it
     * reports false before then.
     */
    private MTGInterstitialVideoHandler interstitialVideoHandler;
    /**
     * Stays null until initRewarded succeeds; isRewardedReady checks for null in the same way.
     */
    private MTGRewardVideoHandler rewardVideoHandler;

    @Override
    public String getPlatformName() {
        return "mintegral_gp";
    }

    @Override
    public String getSdkVersion() {
        return "13.1.11";
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void attachApplication(Application application) {
    }

    /**
     * Reads the settings from the base class and pushes them to the SDK singleton. Consent maps to
     * 1 when given and 0 when not, and is sent both as the private-info level and as the consent
     * status. It runs before sdk.init and again before every load, so consent changed between
     * loads reaches the SDK on the next load.
     */
    private void applyPrivacySettings(Activity activity) {
        PrivacySettings privacySettings = getPrivacySettings();
        if (privacySettings != null) {
            Logger.log("[AdvertAdaptermintegral_gp] GDPR: " + privacySettings.hasUserConsent() + ", COPPA: " + privacySettings.isAgeRestrictedUser() + ", CCPA: " + privacySettings.isDoNotSell());
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            sdk.setUserPrivateInfoType(activity, "authority_all_info", privacySettings.hasUserConsent() ? 1 : 0);
            sdk.setConsentStatus(activity, privacySettings.hasUserConsent() ? 1 : 0);

            if (privacySettings.hasUserConsent()) {
                Logger.log("[AdvertAdaptermintegral_gp] (GDPR) The user has consented");
            } else {
                Logger.log("[AdvertAdaptermintegral_gp] (GDPR) The user has not consented");
            }

            // Do-not-track is only ever set to true here. When do-not-sell is false nothing is
            // sent, so this method never switches the flag back off.
            if (privacySettings.isDoNotSell()) {
                sdk.setDoNotTrackStatus(privacySettings.isDoNotSell());
                Logger.log("[AdvertAdaptermintegral_gp] (CCPA) The user has opted out of the sale of their personal information");
            } else {
                Logger.log("[AdvertAdaptermintegral_gp] (CCPA) The user has not opted out of the sale of their personal information");
            }
        } else {
            // With no settings, nothing is sent to the SDK and the caller carries on.
            Logger.log("[AdvertAdaptermintegral_gp] Privacy Settings was not obtained");
        }
    }

    @Override
    public void initSdk(Activity activity, AdvertInitCallback callback) {
        // With no callback there is nobody to tell the result, so the SDK is not started at all.
        if (callback == null) {
            return;
        }

        String appId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_VideoAd, "mintegral_gp", "ad_mintegral_gp_appid");
        String appKey = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_VideoAd, "mintegral_gp", "ad_mintegral_gp_appkey");

        // Fall back to the interstitial config when the video config has no credentials
        if (TextUtils.isEmpty(appId) && TextUtils.isEmpty(appKey)) {
            appId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_InterstitialAd, "mintegral_gp", "ad_mintegral_gp_appid");
            appKey = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_InterstitialAd, "mintegral_gp", "ad_mintegral_gp_appkey");
        }

        // Both values must be non-empty. The interstitial fallback above only runs when both video
        // values are empty. So if the video config has an appId but no appKey, the fallback is
        // skipped and init fails with code 5.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
            MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
            // Privacy goes in before init so the SDK starts with the consent state already set.
            applyPrivacySettings(activity);
            Map<String, String> metaDataMap = sdk.getMTGConfigurationMap(appId, appKey);
            sdk.init(metaDataMap, activity.getApplication());
            // The flag is set before onSuccess so code run from the callback sees the SDK as
            // initialized.
            setSdkInitialized(true);
            Logger.log("[AdvertAdaptermintegral_gp] Initialize sdk successful, AppID: " + appId + ", AppKey: ****");

            callback.onSuccess(getPlatformName());
        } else {
            Logger.log("[AdvertAdaptermintegral_gp] Initialize sdk failure, AppID or AppKey is null");
            callback.onFailure(5, 0, "", getPlatformName());
        }
    }

    @Override
    public void initInterstitial(Activity activity, AdvertInitCallback callback) {
        // A null callback leaves the handler uncreated, so later loads have nothing to work with.
        if (callback == null) {
            return;
        }

        // A repeat call returns without calling the callback, neither success nor failure.
        if (isInterstitialInitialized()) {
            return;
        }

        String interUnitId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_InterstitialAd, "mintegral_gp", "ad_mintegral_gp_interstitialUnitId");
        String interPlacementId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_InterstitialAd, "mintegral_gp", "ad_mintegral_gp_interstitialPlacementId");

        // The unit id is checked first. When both ids are missing, only the unit-id failure is
        // reported.
        if (TextUtils.isEmpty(interUnitId)) {
            Logger.log("[AdvertAdaptermintegral_gp] Initialize interstitial video ad failure, interUnitId is null");
            callback.onFailure(5, 0, "interUnitId is null", getPlatformName());
            return;
        }

        if (TextUtils.isEmpty(interPlacementId)) {
            Logger.log("[AdvertAdaptermintegral_gp] Initialize interstitial video ad failure, interPlacementId is null");
            callback.onFailure(5, 0, "interPlacementId is null", getPlatformName());
            return;
        }

        // The constructor takes the placement id before the unit id, the reverse of the order they
        // are read in above.
        interstitialVideoHandler = new MTGInterstitialVideoHandler(activity, interPlacementId, interUnitId);
        interstitialVideoHandler.setInterstitialVideoListener(interstitialVideoListener);
        // The flag is set only after the listener is attached, so a handler marked initialized
        // always has its events routed.
        setInterstitialInitialized(true);

        Logger.log("[AdvertAdaptermintegral_gp] Initialize interstitial video ad successful, interPlacementId: " + interPlacementId + " interUnitId: " + interUnitId);

        callback.onSuccess(getPlatformName());
    }

    @Override
    public void initRewarded(Activity activity, AdvertInitCallback callback) {
        if (callback == null) {
            return;
        }

        // As with interstitials, a second call after success is silent.
        if (isRewardedInitialized()) {
            return;
        }

        // Rewarded ids come from the video platform config, while interstitial ids come from the
        // interstitial config.
        String videoUnitId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_VideoAd, "mintegral_gp", "ad_mintegral_gp_rewardUnitId");
        String videoPlacementId = OnlineConfig.getConfigValue(OnlineConfig.PlatformType.Platform_VideoAd, "mintegral_gp", "ad_mintegral_gp_rewardPlacementId");

        if (TextUtils.isEmpty(videoUnitId)) {
            Logger.log("[AdvertAdaptermintegral_gp] Initialize rewarded video ad failure, videoUnitId is null");
            callback.onFailure(5, 0, "videoUnitId is null", getPlatformName());
            return;
        }

        if (TextUtils.isEmpty(videoPlacementId)) {
            Logger.log("[AdvertAdaptermintegral_gp] Initialize rewarded video ad failure, videoPlacementId is null");
            callback.onFailure(5, 0, "videoPlacementId is null", getPlatformName());
            return;
        }

        rewardVideoHandler = new MTGRewardVideoHandler(activity, videoPlacementId, videoUnitId);
        rewardVideoHandler.setRewardVideoListener(rewardVideoListener);
        setRewardedInitialized(true);

        Logger.log("[AdvertAdaptermintegral_gp] Initialize rewarded video ad successful, videoPlacementId: " + videoPlacementId + " videoUnitId: " + videoUnitId);

        callback.onSuccess(getPlatformName());
    }

    @Override
    public boolean isInterstitialReady(Activity activity) {
        // True only when the handler exists and the SDK says an ad is loaded.
        return interstitialVideoHandler != null && interstitialVideoHandler.isReady();
    }

    @Override
    public boolean isRewardedReady(Activity activity) {
        return rewardVideoHandler != null && rewardVideoHandler.isReady();
    }

    /**
     * Needs initInterstitial to have succeeded first, because the handler used below is only
     * created there.
     */
    @Override
    public void loadInterstitial(Activity activity, AdvertLoadCallback callback) {
        Logger.log("[AdvertAdaptermintegral_gp] Loading interstitial video ad...");

        // The callback is stored before the load request so the listener can report the outcome of
        // this request.
        setInterstitialLoadCallback(callback);
        applyPrivacySettings(activity);

        // When an ad is already loaded, no new load is requested.
        if (!isInterstitialReady(activity)) {
            interstitialVideoHandler.load();
        }
    }

    /**
     * Needs initRewarded to have succeeded first. Otherwise it follows the same flow as
     * loadInterstitial.
     */
    @Override
    public void loadRewarded(Activity activity, AdvertLoadCallback callback) {
        setRewardedLoadCallback(callback);

        Logger.log("[AdvertAdaptermintegral_gp] Loading rewarded video ad...");

        applyPrivacySettings(activity);
        if (!isRewardedReady(activity)) {
            rewardVideoHandler.load();
        }
    }

    @Override
    public void showInterstitial(Activity activity, AdvertShowCallback callback) {
        // If no ad is ready, nothing is shown and this method itself calls no method on the
        // callback.
        setInterstitialShowCallback(callback);

        Logger.log("[AdvertAdaptermintegral_gp] Showing interstitial video ad...");

        if (isInterstitialReady(activity)) {
            interstitialVideoHandler.show();
        }
    }

    @Override
    public void showRewarded(Activity activity, AdvertShowCallback callback) {
        setRewardedShowCallback(callback);

        Logger.log("[AdvertAdaptermintegral_gp] Showing rewarded video ad...");

        if (isRewardedReady(activity)) {
            // The argument is passed to the SDK exactly as written.
            rewardVideoHandler.show("1");
        }
    }

    @Override
    public void setPrivacy(PrivacySettings privacySettings, Activity activity) {
        // The SDK is not updated here. The new values reach it the next time applyPrivacySettings
        // runs, during init or a load.
        super.setPrivacy(privacySettings, activity);

        Logger.log("[AdvertAdaptermintegral_gp] Set privacy, consent: " + privacySettings.hasUserConsent() + ", is child: " + privacySettings.isAgeRestrictedUser());
    }

    /**
     * Set when the adapter is built, so it already exists when initInterstitial attaches it.
     */
    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
        // Left empty on purpose: the loaded callback waits for onVideoLoadSuccess, when the video
        // itself is ready.
        @Override
        public void onLoadSuccess(String placementId, String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onVideoLoadSuccess");

            if (getInterstitialLoadCallback() != null) {
                getInterstitialLoadCallback().onLoaded(getPlatformName());
            }
        }

        @Override
        public void onVideoLoadFail(String message) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onInterstitialVideoLoadFail, message: " + message);
            if (getInterstitialLoadCallback() != null) {
                // The SDK message is passed through with codes 6 and 0. The rewarded listener uses
                // the same codes for the same failure.
                getInterstitialLoadCallback().onLoadFailed(6, 0, message, getPlatformName());
            }

        }

        @Override
        public void onAdShow() {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onAdShow");

            if (getInterstitialShowCallback() != null) {
                // Event code 4 goes out on show. The rewarded listener sends the same value for
                // the same event.
                getInterstitialShowCallback().onEvent(4, getPlatformName());
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView) {
            // isCompleteView is only logged, and the close event (code 0) is sent whether the
            // video was watched to the end or not.
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onAdClose, isCompleteView: " + isCompleteView);
            if (getInterstitialShowCallback() != null) {
                getInterstitialShowCallback().onEvent(0, getPlatformName());
            }
        }

        @Override
        public void onShowFail(String message) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onShowFail, message: " + message);
            if (getInterstitialShowCallback() != null) {
                // A show failure uses code 0 plus the SDK message and goes to the show callback,
                // not the load callback.
                getInterstitialShowCallback().onShowFailed(0, message, getPlatformName());
            }
        }

        // Unlike the rewarded listener, completion here only logs and sends no event.
        @Override
        public void onVideoComplete(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onVideoComplete");
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onEndcardShow");
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onVideoAdClicked");
            if (getInterstitialShowCallback() != null) {
                // A click sends event code 2, the same value the rewarded listener uses.
                getInterstitialShowCallback().onEvent(2, getPlatformName());
            }
        }

        // Only logged: the completion flag and the reward alert status are not passed to any
        // callback.
        @Override
        public void onAdCloseWithIVReward(boolean isComplete, int rewardAlertStatus) {
            Logger.log("[AdvertAdaptermintegral_gp] InterstitialVideo onAdCloseWithIVReward");
        }
    };

    /**
     * Mirrors the interstitial listener but reports through the rewarded load and show callbacks,
     * and adds a completion event.
     */
    private RewardVideoListener rewardVideoListener = new RewardVideoListener() {
        @Override
        public void onLoadSuccess(String placementId, String unitId) {
        }

        @Override
        public void onVideoLoadSuccess(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onVideoLoadSuccess");

            if (getRewardedLoadCallback() != null) {
                getRewardedLoadCallback().onLoaded(getPlatformName());
            }
        }

        @Override
        public void onVideoLoadFail(String message) {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onVideoLoadFail, message: " + message);
            if (getRewardedLoadCallback() != null) {
                getRewardedLoadCallback().onLoadFailed(6, 0, message, getPlatformName());
            }
        }

        @Override
        public void onAdShow() {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onAdShow");

            if (getRewardedShowCallback() != null) {
                getRewardedShowCallback().onEvent(4, getPlatformName());
            }
        }

        @Override
        public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
            // Reward name and amount only appear in the log. The show callback gets code 0 with no
            // reward data.
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onAdClose, isCompleteView:" + isCompleteView + ", rewardName: " + rewardName + ", rewardAmount: " + rewardAmount);

            if (getRewardedShowCallback() != null) {
                getRewardedShowCallback().onEvent(0, getPlatformName());
            }
        }

        @Override
        public void onShowFail(String message) {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onShowFail, message: " + message);
            if (getRewardedShowCallback() != null) {
                getRewardedShowCallback().onShowFailed(0, message, getPlatformName());
            }
        }

        // Code 5 is the only event this listener sends that the interstitial listener never sends.
        @Override
        public void onVideoComplete(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onVideoComplete");

            if (getRewardedShowCallback() != null) {
                getRewardedShowCallback().onEvent(5, getPlatformName());
            }
        }

        @Override
        public void onEndcardShow(String placementId, String unitId) {
            // End-card display is logged only, in both listeners.
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onEndcardShow");
        }

        @Override
        public void onVideoAdClicked(String placementId, String unitId) {
            Logger.log("[AdvertAdaptermintegral_gp] RewardVideo onVideoAdClicked");

            if (getRewardedShowCallback() != null) {
                getRewardedShowCallback().onEvent(2, getPlatformName());
            }
        }
    };
}
