package com.drateno.advert;

/** How an adapter reports the end of an init to the advert framework. */
public interface AdvertInitCallback {
    void onSuccess(String platformName);

    /**
     * The message can be empty, as it is for a missing app id or key.
     */
    void onFailure(int code, int subCode, String message, String platformName);
}
