/*
 * Drives the adapter under Robolectric against the ad SDK classes, which log each setting and ad
 * they get under their own tag, and checks both the framework callbacks fired and what reached the
 * SDK. call hands a fresh Recorder to one adapter method and returns what it recorded, while
 * sdkLog reads and clears the SDK's log lines. Tests needing other ids or credentials rewrite the
 * static OnlineConfig document through config.
 */
package com.drateno.advert.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.PrivacySettings;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class AdvertAdapterTest {
    /**
     * Unquoted key:value members, which the JSON parser accepts, so config can join them with
     * commas into an object body.
     */
    private static final String APP_ID = "ad_mintegral_gp_appid:app";
    private static final String APP_KEY = "ad_mintegral_gp_appkey:key";
    private static final String REWARD = "ad_mintegral_gp_rewardUnitId:ru,ad_mintegral_gp_rewardPlacementId:rp";
    private static final String INTER = "ad_mintegral_gp_interstitialUnitId:iu,ad_mintegral_gp_interstitialPlacementId:ip";
    private static final List<String> OK = List.of("onSuccess mintegral_gp");

    private final AdvertAdaptermintegral_gp adapter = new AdvertAdaptermintegral_gp();
    private Activity activity;

    @Before
    public void setUp() throws JSONException {
        // Building and setting up the activity gives it the application that the SDK compares
        // against on each load.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // OnlineConfig is static, so every test first resets it: both credentials and the rewarded
        // ids under video, the interstitial ids under interstitial.
        config(APP_ID + "," + APP_KEY + "," + REWARD, INTER);
    }

    private static void config(String video, String interstitial) throws JSONException {
        // An empty argument leaves an empty object for that type.
        OnlineConfig.setConfig("{Platform_VideoAd:{mintegral_gp:{" + video + "}},Platform_InterstitialAd:{mintegral_gp:{" + interstitial + "}}}");
    }

    /**
     * The wildcard lets one helper take adapter methods whose second parameter is any of the three
     * callback interfaces; the recorder's own list is returned, so callbacks arriving later still
     * land in it.
     */
    private List<String> call(BiConsumer<Activity, ? super Recorder> method) {
        Recorder recorder = new Recorder("call");
        method.accept(activity, recorder);
        return recorder.calls;
    }

    /** What reached the stand-in SDK, as it logged it, without the settings it had kept so far; then clears it. */
    private static List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MIntegralSDK")) {
            // Cuts the settings map the SDK appends, so "consentStatus: 1 {authority_all_info=1,
            // consentStatus=1}" becomes "consentStatus: 1"; clearing afterwards means the next
            // call sees only newer lines.
            lines.add(item.msg.replaceAll(" \\{.*", ""));
        }
        ShadowLog.clear();
        return lines;
    }

    @Test
    public void initSdkStartsTheSdkWithTheAppIdAndNoPrivacyUnlessSet() {
        assertEquals(OK, call(adapter::initSdk));
        assertEquals(List.of("init appId: app"), sdkLog());
    }

    @Test
    public void consentReachesTheSdkBeforeInitAndEachLoad() {
        adapter.setPrivacy(new PrivacySettings(true, false, false), activity);
        call(adapter::initSdk);
        call(adapter::initInterstitial);
        call(adapter::initRewarded);
        // The privacy lines come before init, the per-format inits log nothing, and with doNotSell
        // false no doNotTrackStatus line appears.
        assertEquals(List.of("authority_all_info: 1", "consentStatus: 1", "init appId: app"), sdkLog());
        call(adapter::loadInterstitial);
        call(adapter::loadRewarded);
        // Each load sends both privacy settings again before the ad is readied.
        assertEquals(List.of("authority_all_info: 1", "consentStatus: 1", "ad ready, placementId: ip, unitId: iu",
                "authority_all_info: 1", "consentStatus: 1", "ad ready, placementId: rp, unitId: ru"), sdkLog());
    }

    @Test
    public void initInterstitialSucceedsFromItsIds() {
        assertEquals(OK, call(adapter::initInterstitial));
    }

    @Test
    public void initRewardedSucceedsFromItsIds() {
        assertEquals(OK, call(adapter::initRewarded));
    }

    @Test
    public void interstitialLoadsAndShows() {
        call(adapter::initSdk);
        call(adapter::initInterstitial);
        assertEquals(List.of("onLoaded mintegral_gp"), call(adapter::loadInterstitial));
        List<String> shown = call(adapter::showInterstitial);
        // The show itself records only the first event; the rest arrive once the dialog is clicked
        // and dismissed and the main looper idled, which is why shown is checked afterwards.
        Recorder.clickAndCloseAd();
        assertEquals(List.of("onEvent 4 mintegral_gp", "onEvent 2 mintegral_gp", "onEvent 0 mintegral_gp"), shown);
    }

    @Test
    public void rewardedLoadsAndShows() {
        call(adapter::initSdk);
        call(adapter::initRewarded);
        assertEquals(List.of("onLoaded mintegral_gp"), call(adapter::loadRewarded));
        List<String> shown = call(adapter::showRewarded);
        Recorder.clickAndCloseAd();
        // The rewarded flow records one event more than the interstitial one between the click and
        // the last event.
        assertEquals(List.of("onEvent 4 mintegral_gp", "onEvent 2 mintegral_gp", "onEvent 5 mintegral_gp", "onEvent 0 mintegral_gp"), shown);
    }

    @Test
    public void initSdkNeedsBothCredentialsAndFallsBackOnlyWhenVideoHasNeither() throws JSONException {
        List<String> failed = List.of("onFailure 5 0  mintegral_gp");
        // Video with neither credential falls back to the interstitial ones and succeeds; video
        // with only one of the two fails without falling back.
        config(REWARD, APP_ID + "," + APP_KEY);
        assertEquals(OK, call(adapter::initSdk));
        config(APP_ID, APP_ID + "," + APP_KEY);
        assertEquals(failed, call(adapter::initSdk));
        config(APP_KEY, APP_ID + "," + APP_KEY);
        assertEquals(failed, call(adapter::initSdk));
        // Drops the SDK lines from the successful init above, so the check below sees only what
        // the null-callback call sends: nothing.
        ShadowLog.clear();
        config(APP_ID + "," + APP_KEY, "");
        adapter.initSdk(activity, null);
        assertEquals(List.of(), sdkLog());
    }

    @Test
    public void privacyRules() {
        adapter.setPrivacy(new PrivacySettings(false, true, true), activity);
        call(adapter::initSdk);
        // Consent false, child true and doNotSell true give 0 for both consent settings plus a
        // doNotTrackStatus line; the child flag adds no line of its own.
        assertEquals(List.of("authority_all_info: 0", "consentStatus: 0", "doNotTrackStatus: true", "init appId: app"), sdkLog());
    }

    @Test
    public void initFailsOnAMissingIdAndCallsNothingOnceInitialized() throws JSONException {
        config("ad_mintegral_gp_rewardUnitId:ru", "ad_mintegral_gp_interstitialUnitId:iu");
        // The placement id is checked first: with only unit ids the message names the placement
        // id, and the next config, with only placement ids, names the unit id.
        assertEquals(List.of("onFailure 5 0 interPlacementId is null mintegral_gp"), call(adapter::initInterstitial));
        assertEquals(List.of("onFailure 5 0 videoPlacementId is null mintegral_gp"), call(adapter::initRewarded));
        config("ad_mintegral_gp_rewardPlacementId:rp", "ad_mintegral_gp_interstitialPlacementId:ip");
        assertEquals(List.of("onFailure 5 0 interUnitId is null mintegral_gp"), call(adapter::initInterstitial));
        assertEquals(List.of("onFailure 5 0 videoUnitId is null mintegral_gp"), call(adapter::initRewarded));
        config(REWARD, INTER);
        call(adapter::initInterstitial);
        call(adapter::initRewarded);
        // Once both inits have succeeded, calling them again records nothing.
        assertEquals(List.of(), call(adapter::initInterstitial));
        assertEquals(List.of(), call(adapter::initRewarded));
    }

    @Test
    public void loadBeforeTheSdkIsStartedFails() {
        call(adapter::initInterstitial);
        call(adapter::initRewarded);
        // initSdk never ran here, so the SDK's own message comes back through onLoadFailed with
        // code 6.
        List<String> failed = List.of("onLoadFailed 6 0 MIntegralSDK is not initialized mintegral_gp");
        assertEquals(failed, call(adapter::loadInterstitial));
        assertEquals(failed, call(adapter::loadRewarded));
    }

    @Test
    public void nothingIsShownOrReadyBeforeALoad() {
        call(adapter::initSdk);
        call(adapter::initInterstitial);
        call(adapter::initRewarded);
        assertFalse(adapter.isInterstitialReady(activity) || adapter.isRewardedReady(activity));
        // Showing with no loaded ad records no callback at all.
        assertEquals(List.of(), call(adapter::showInterstitial));
        assertEquals(List.of(), call(adapter::showRewarded));
        call(adapter::loadInterstitial);
        call(adapter::loadRewarded);
        assertTrue(adapter.isInterstitialReady(activity) && adapter.isRewardedReady(activity));
    }
}
