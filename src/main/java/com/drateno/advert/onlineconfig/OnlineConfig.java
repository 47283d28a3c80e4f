package com.drateno.advert.onlineconfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online config document that the app received from its config server: JSON keyed by the
 * PlatformType's name, then the platform name, then the key.
 */
public final class OnlineConfig {
    public enum PlatformType { Platform_VideoAd, Platform_InterstitialAd }

    /**
     * Starts empty, so lookups give null until setConfig succeeds.
     */
    private static JSONObject config = new JSONObject();

    private OnlineConfig() {
    }

    /** Hands over the document, as JSON text, that the app received. */
    public static void setConfig(String json) throws JSONException {
        // A parse failure throws before this assignment, so the old document stays.
        config = new JSONObject(json);
    }

    /** The value under the key, or null for a type, platform or key that the document lacks. */
    public static String getConfigValue(PlatformType type, String platformName, String key) {
        // Looked up by the enum constant's name, so renaming a constant breaks existing documents.
        JSONObject platforms = config.optJSONObject(type.name());
        JSONObject values = platforms == null ? null : platforms.optJSONObject(platformName);
        return values == null ? null : values.optString(key, null);
    }
}
