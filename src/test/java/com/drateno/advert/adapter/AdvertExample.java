/*
 * Runs the whole ad flow once, as the framework would, printing every callback and SDK log line to
 * standard output. The config document comes from the file named by the config system property,
 * privacy from the consent, child and doNotSell properties. All three inits run, then each format
 * whose SDK init and format init both succeeded is loaded, shown, clicked and closed. Every
 * callback must arrive during the call that triggers it, since success is judged right afterwards.
 */
package com.drateno.advert.adapter;

import android.app.Activity;

import com.drateno.advert.onlineconfig.OnlineConfig;
import com.drateno.sdk.kit.PrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BiConsumer;

/**
 * The start: plays the advert framework's part under Robolectric, printing every callback and log
 * line. Run it as the README says; surefire's default patterns leave it out of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // With no config property, Paths.get receives null and throws NullPointerException.
        OnlineConfig.setConfig(new String(Files.readAllBytes(Paths.get(System.getProperty("config")))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertAdaptermintegral_gp adapter = new AdvertAdaptermintegral_gp();
        System.out.println("platform: " + adapter.getPlatformName() + ", SDK version: " + adapter.getSdkVersion());

        String consent = System.getProperty("consent");
        String child = System.getProperty("child");
        String doNotSell = System.getProperty("doNotSell");
        // Privacy is set only if at least one property is given; the others parse as false, so
        // -Dconsent=true alone gives consent true, child false, doNotSell false.
        if (consent != null || child != null || doNotSell != null) {
            adapter.setPrivacy(new PrivacySettings(Boolean.parseBoolean(consent), Boolean.parseBoolean(child), Boolean.parseBoolean(doNotSell)), activity);
        }

        Recorder sdk = new Recorder("initSdk");
        Recorder interstitial = new Recorder("initInterstitial");
        Recorder rewarded = new Recorder("initRewarded");
        adapter.initSdk(activity, sdk);
        adapter.initInterstitial(activity, interstitial);
        adapter.initRewarded(activity, rewarded);

        if (sdk.succeeded() && interstitial.succeeded()) {
            play(activity, "Interstitial", adapter::loadInterstitial, adapter::showInterstitial);
        }
        if (sdk.succeeded() && rewarded.succeeded()) {
            play(activity, "Rewarded", adapter::loadRewarded, adapter::showRewarded);
        }
    }

    /** Loads one format and, once it is loaded, shows it, clicks the ad and closes it. */
    private static void play(Activity activity, String format, BiConsumer<Activity, ? super Recorder> load, BiConsumer<Activity, ? super Recorder> show) {
        Recorder loading = new Recorder("load" + format);
        load.accept(activity, loading);
        // Only a first record of onLoaded counts; a failed or still-pending load skips the show.
        if (loading.succeeded()) {
            show.accept(activity, new Recorder("show" + format));
            Recorder.clickAndCloseAd();
        }
    }
}
