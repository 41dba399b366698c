package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the mobile ads service's banner mediation listener (the ad service is not rebuilt).
 */
public interface MediationBannerListener {
    void onAdClicked(MediationBannerAdapter adapter);

    void onAdClosed(MediationBannerAdapter adapter);

    void onAdFailedToLoad(MediationBannerAdapter adapter, int errorCode);

    void onAdLeftApplication(MediationBannerAdapter adapter);

    void onAdLoaded(MediationBannerAdapter adapter);

    void onAdOpened(MediationBannerAdapter adapter);
}
