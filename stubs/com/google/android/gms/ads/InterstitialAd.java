package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the mobile ads service's full-screen ad (the ad service is not rebuilt): every load
 * succeeds at once and is reported to its listener.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Always succeeds at once; the real ad loads asynchronously and can fail.
     */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }
}
