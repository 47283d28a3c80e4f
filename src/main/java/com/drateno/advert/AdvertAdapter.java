/*
 * Defines what an ad-network adapter must do and keeps the state its calls share. The abstract
 * methods cover the activity lifecycle, starting the SDK, per-format init, readiness, load and
 * show for interstitial and rewarded ads, each reporting through an init, load or show callback.
 * The concrete part only stores values: privacy settings, three init flags and the latest load and
 * show callback per format, so a subclass can reach a saved callback when an SDK event arrives
 * after the call that began it. Each field changes only through its setter.
 */
package com.drateno.advert;

import android.app.Activity;
import android.app.Application;

import com.drateno.sdk.kit.PrivacySettings;

/**
 * The base of every ad-network adapter: the advert framework creates one per network and calls
 * it. It keeps the privacy settings, the init state and the callbacks of the latest load and show.
 */
public abstract class AdvertAdapter {
    /**
     * Stays null until setPrivacy runs, so getPrivacySettings can return null.
     */
    private PrivacySettings privacySettings;
    private boolean sdkInitialized;
    /**
     * All three flags start false; the tests expect a format init that has succeeded once to
     * report nothing when called again.
     */
    private boolean interstitialInitialized;
    private boolean rewardedInitialized;
    /**
     * One slot per format and kind: setting a callback replaces the one before, so if a second
     * load starts before the first ends, only the newer callback is left to receive the SDK's
     * reply.
     */
    private AdvertLoadCallback interstitialLoadCallback;
    private AdvertLoadCallback rewardedLoadCallback;
    private AdvertShowCallback interstitialShowCallback;
    private AdvertShowCallback rewardedShowCallback;

    public abstract String getPlatformName();

    public abstract String getSdkVersion();

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void attachApplication(Application application);

    public abstract void initSdk(Activity activity, AdvertInitCallback callback);

    public abstract void initInterstitial(Activity activity, AdvertInitCallback callback);

    public abstract void initRewarded(Activity activity, AdvertInitCallback callback);

    public abstract boolean isInterstitialReady(Activity activity);

    public abstract boolean isRewardedReady(Activity activity);

    public abstract void loadInterstitial(Activity activity, AdvertLoadCallback callback);

    public abstract void loadRewarded(Activity activity, AdvertLoadCallback callback);

    public abstract void showInterstitial(Activity activity, AdvertShowCallback callback);

    public abstract void showRewarded(Activity activity, AdvertShowCallback callback);

    /**
     * Replaces any settings stored earlier, and null clears them; the activity is not kept.
     */
    public void setPrivacy(PrivacySettings privacySettings, Activity activity) {
        this.privacySettings = privacySettings;
    }

    public PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    public void setSdkInitialized(boolean sdkInitialized) {
        this.sdkInitialized = sdkInitialized;
    }

    public boolean isInterstitialInitialized() {
        return interstitialInitialized;
    }

    public void setInterstitialInitialized(boolean interstitialInitialized) {
        this.interstitialInitialized = interstitialInitialized;
    }

    public boolean isRewardedInitialized() {
        return rewardedInitialized;
    }

    public void setRewardedInitialized(boolean rewardedInitialized) {
        this.rewardedInitialized = rewardedInitialized;
    }

    public AdvertLoadCallback getInterstitialLoadCallback() {
        return interstitialLoadCallback;
    }

    public void setInterstitialLoadCallback(AdvertLoadCallback interstitialLoadCallback) {
        this.interstitialLoadCallback = interstitialLoadCallback;
    }

    public AdvertLoadCallback getRewardedLoadCallback() {
        return rewardedLoadCallback;
    }

    public void setRewardedLoadCallback(AdvertLoadCallback rewardedLoadCallback) {
        this.rewardedLoadCallback = rewardedLoadCallback;
    }

    public AdvertShowCallback getInterstitialShowCallback() {
        return interstitialShowCallback;
    }

    public void setInterstitialShowCallback(AdvertShowCallback interstitialShowCallback) {
        this.interstitialShowCallback = interstitialShowCallback;
    }

    public AdvertShowCallback getRewardedShowCallback() {
        return rewardedShowCallback;
    }

    public void setRewardedShowCallback(AdvertShowCallback rewardedShowCallback) {
        this.rewardedShowCallback = rewardedShowCallback;
    }
}
