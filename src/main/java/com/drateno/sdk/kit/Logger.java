package com.drateno.sdk.kit;

import android.util.Log;

/** The advert framework's log: every line goes to android.util.Log under one tag. */
public final class Logger {
    private static final String TAG = "Advert";

    private Logger() {
    }

    public static void log(String message) {
        // Always info level; sdkLog in the tests never sees these lines.
        Log.i(TAG, message);
    }
}
