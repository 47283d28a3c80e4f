package com.drateno.advert;

/** How an adapter reports the end of an ad load to the advert framework. */
public interface AdvertLoadCallback {
    void onLoaded(String platformName);

    /**
     * A load before the SDK is started fails with the SDK's own message.
     */
    void onLoadFailed(int code, int subCode, String message, String platformName);
}
