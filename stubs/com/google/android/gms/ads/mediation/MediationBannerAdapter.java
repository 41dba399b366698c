package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the mobile ads service's banner adapter type (the ad service is not rebuilt).
 */
public interface MediationBannerAdapter {
}
