package com.google.android.gms.internal;

/**
 * Stand-in for the mobile ads service's internal click callback (the ad service is not rebuilt).
 */
public interface zzat {
    void onAdClicked();
}
