package com.drateno.advert;

/** How an adapter reports what happens to a shown ad to the advert framework. */
public interface AdvertShowCallback {
    /**
     * One show brings several events; those after the first come only once the user clicks or
     * closes the ad.
     */
    void onEvent(int event, String platformName);

    void onShowFailed(int code, String message, String platformName);
}
