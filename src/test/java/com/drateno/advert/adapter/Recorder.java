/*
 * Implements all three framework callback interfaces so one object can be handed to any adapter
 * init, load or show method. Each call is appended to calls and printed with the recorder's name;
 * succeeded judges only the first record, and clickAndCloseAd plays the user's part on the latest
 * ad shown.
 */
package com.drateno.advert.adapter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.drateno.advert.AdvertInitCallback;
import com.drateno.advert.AdvertLoadCallback;
import com.drateno.advert.AdvertShowCallback;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Framework callbacks that print and record each call they get, as "name: call args". */
class Recorder implements AdvertInitCallback, AdvertLoadCallback, AdvertShowCallback {
    final List<String> calls = new ArrayList<>();
    private final String name;

    Recorder(String name) {
        this.name = name;
    }

    /** Clicks the ad on screen and closes it, as a user would. */
    static void clickAndCloseAd() {
        // Null when no dialog has been shown, which makes the next line throw; a show must have
        // succeeded first.
        Dialog ad = ShadowDialog.getLatestDialog();
        ad.findViewById(android.R.id.button1).performClick();
        ad.dismiss();
        // The dismiss listener runs from a main-looper message, so idling delivers the close
        // callbacks before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean succeeded() {
        // An empty list, meaning no callback yet, counts as failure.
        return !calls.isEmpty() && (calls.get(0).startsWith("onSuccess") || calls.get(0).startsWith("onLoaded"));
    }

    private void record(String call) {
        calls.add(call);
        System.out.println(name + ": " + call);
    }

    @Override
    public void onSuccess(String platformName) {
        record("onSuccess " + platformName);
    }

    @Override
    public void onFailure(int code, int subCode, String message, String platformName) {
        record("onFailure " + code + " " + subCode + " " + message + " " + platformName);
    }

    @Override
    public void onLoaded(String platformName) {
        record("onLoaded " + platformName);
    }

    @Override
    public void onLoadFailed(int code, int subCode, String message, String platformName) {
        record("onLoadFailed " + code + " " + subCode + " " + message + " " + platformName);
    }

    @Override
    public void onEvent(int event, String platformName) {
        record("onEvent " + event + " " + platformName);
    }

    @Override
    public void onShowFailed(int code, String message, String platformName) {
        record("onShowFailed " + code + " " + message + " " + platformName);
    }
}
