package com.drateno.sdk.kit;

/** The user's privacy choices, as the app hands them to the advert framework. */
public class PrivacySettings {
    private final boolean userConsent;
    private final boolean ageRestrictedUser;
    private final boolean doNotSell;

    /**
     * All three are booleans, so a swapped argument order still compiles. The order is consent,
     * age restriction, do-not-sell.
     */
    public PrivacySettings(boolean userConsent, boolean ageRestrictedUser, boolean doNotSell) {
        this.userConsent = userConsent;
        this.ageRestrictedUser = ageRestrictedUser;
        this.doNotSell = doNotSell;
    }

    public boolean hasUserConsent() {
        return userConsent;
    }

    public boolean isAgeRestrictedUser() {
        return ageRestrictedUser;
    }

    public boolean isDoNotSell() {
        return doNotSell;
    }
}
